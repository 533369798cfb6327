package unnamed;

/**
 * A stop as served by one route in one direction, with its next arrivals (null when none).
 */
public final class RouteStop implements Comparable<RouteStop> {

	public String stopId;
	public String title;
	public double lat;
	public double lon;
	public String routeId;
	public String routeName;
	public String headsign;
	public Arrivals arrivals;

	/**
	 * Soonest next arrival first; rows without arrivals go last, ties by route name.
	 */
	@Override
	public int compareTo(RouteStop other) {
		int byTime = Integer.compare(next(), other.next());
		return byTime != 0 ? byTime : String.valueOf(routeName).compareTo(String.valueOf(other.routeName));
	}

	private int next() {
		return arrivals == null || arrivals.minutes.isEmpty() ? Integer.MAX_VALUE : arrivals.minutes.get(0);
	}
}
