/*
 * Turns raw route names and headsigns into display text; names are normalized first, so shortName
 * and formatRouteName always split on a single space.
 */
package unnamed;

/**
 * Display forms of route names and headsigns.
 */
public final class RouteNameUtil {

	/**
	 * Collapses runs of white space and trims; null gives the empty string.
	 */
	public static String normalize(String text) {
		return text == null ? "" : text.replaceAll("\\s+", " ").trim();
	}

	/**
	 * The first word of a route name, the number riders know it by: "720 Wilshire Rapid" gives
	 * "720".
	 */
	public static String shortName(String routeName) {
		String name = normalize(routeName);
		int space = name.indexOf(' ');
		return space < 0 ? name : name.substring(0, space);
	}

	/**
	 * Sets the route number apart from the rest of the name: "720 Wilshire Rapid" gives
	 * "720 - Wilshire Rapid"; a one-word name stays as it is.
	 */
	public static String formatRouteName(String routeName) {
		String name = normalize(routeName);
		String number = shortName(name);
		// Equal lengths mean no space was found. Otherwise the number's length plus one skips the
		// space: "720 Wilshire Rapid" has number "720", and substring(4) gives "Wilshire Rapid".
		// Null or blank input gives "".
		return number.length() == name.length() ? name : number + " - " + name.substring(number.length() + 1);
	}

	/**
	 * A headsign as a direction of travel: "Downtown LA" gives "toward Downtown LA".
	 */
	public static String formatDirection(String headsign) {
		// Unlike the methods above, the headsign is used as given, without normalize.
		return headsign.length() == 0 ? "" : "toward " + headsign;
	}
}
