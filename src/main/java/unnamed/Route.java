/*
 * Holds one route's key, names and live-prediction flag as plain public fields, with no checks.
 */
package unnamed;

/**
 * A route of the agency. Remote keys and names carry the "r_" prefix.
 */
public final class Route {

	public String key;
	public String shortName;
	public String longName;
	/**
	 * True when the server has real-time predictions for this route.
	 */
	public boolean realTime;
}
