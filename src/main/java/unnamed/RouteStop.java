/*
 * Models a stop served by one route and direction, built from a run of seven fields and sorted for
 * display by next arrival, then route name. compareTo relies on next, which maps a missing or
 * empty arrival list to the largest int.
 */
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
	 * The stop whose fields, stopId to headsign in that order, stand in fields from index first:
	 * a server's stop record, or a stored favorite.
	 */
	static RouteStop of(String[] fields, int first) {
		RouteStop stop = new RouteStop();
		stop.stopId = fields[first];
		stop.title = fields[first + 1];
		// parseDouble throws NumberFormatException when a coordinate field is not a number, so one
		// bad record makes of throw.
		stop.lat = Double.parseDouble(fields[first + 2]);
		stop.lon = Double.parseDouble(fields[first + 3]);
		stop.routeId = fields[first + 4];
		stop.routeName = fields[first + 5];
		stop.headsign = fields[first + 6];
		return stop;
	}

	/**
	 * Soonest next arrival first; rows without arrivals go last, ties by route name.
	 */
	@Override
	public int compareTo(RouteStop other) {
		int byTime = Integer.compare(next(), other.next());
		// String.valueOf turns a null route name into "null", so a null name compares as text
		// instead of throwing.
		return byTime != 0 ? byTime : String.valueOf(routeName).compareTo(String.valueOf(other.routeName));
	}

	private int next() {
		// Integer.MAX_VALUE puts a stop with no minutes after any stop with one; two such stops
		// tie and are ordered by name.
		return arrivals == null || arrivals.minutes.isEmpty() ? Integer.MAX_VALUE : arrivals.minutes.get(0);
	}
}
