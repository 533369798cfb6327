/*
 * Every query goes through get, which builds the URL from the server_url setting, the endpoint,
 * the rt mode flag, the set QueryParams fields and an optional point, then splits the answer into
 * tab-separated records. queryRoutes and parseStops check each record and build Routes or
 * RouteStops. The results land in static fields (result, predictions, routes, routeStops) that
 * AppState and the screens read back. Some calls throw DataFetchException to their caller; others
 * queue its message on AppState.toastMessages and leave an empty or null result.
 */
package unnamed;

import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Client of the transit data server. Each call is an HTTP GET whose plain-text answer holds one
 * record a line, its fields separated by tabs: "R" a route, "S" a stop of a route with the minutes
 * to its next arrivals. The server's address is the server_url setting. In real-time mode the
 * answers carry predictions, and remote route keys and names the "r_" prefix; in schedule mode
 * they carry scheduled times.
 */
public final class RequestClient {

	/**
	 * Answer of the last fetchStops (stops, nearest first) or fetchRoutes (routes by key).
	 */
	static Object result;

	/**
	 * Predictions of the last stop fetched, or the message of the error that stopped the fetch.
	 */
	static Object predictions;

	/**
	 * Set by fetchStop even when its fetch fails, so requestPredictions retries the same stop;
	 * null until the first fetchStop.
	 */
	private static RouteStop currentStop;

	/**
	 * The routes of the last query, nearest first when it was asked around a point.
	 */
	public static ArrayList<Route> routes = new ArrayList<Route>();

	/**
	 * The stops of the route loaded last, in the order it serves them.
	 */
	static ArrayList<RouteStop> routeStops = new ArrayList<RouteStop>();

	/**
	 * Stops near the point. An unreachable server leaves no result and queues its message.
	 */
	public static void fetchStops(Location point) throws DataParseException {
		// Cleared first, so a failure leaves null rather than an older answer.
		result = null;
		try {
			ArrayList<RouteStop> stops = parseStops(get("stops", new QueryParams(), point));
			// putStops runs before result is set, so a screen that sees the result also finds its
			// rows in AppState.stopRoutes.
			AppState.putStops(stops, true);
			result = stops;
		} catch (DataFetchException e) {
			AppState.toastMessages.push(e.getMessage());
		}
	}

	/**
	 * Routes near the point; the result maps them by key and getRoutes() lists them nearest first.
	 */
	public static void fetchRoutes(Location point) throws DataParseException {
		result = null;
		try {
			HashMap<String, Route> byKey = new HashMap<String, Route>();
			// queryRoutes also replaces routes, which keeps the nearest-first order; the map has
			// one entry per key, and on a repeated key the later route wins.
			for (Route route : queryRoutes(new QueryParams(), point)) {
				byKey.put(route.key, route);
			}
			result = byKey;
		} catch (DataFetchException e) {
			AppState.toastMessages.push(e.getMessage());
		}
	}

	public static Object getResult() {
		return result;
	}

	public static ArrayList<Route> getRoutes() {
		return routes;
	}

	public static ArrayList<RouteStop> getStops() {
		return routeStops;
	}

	public static Object getPredictions() {
		return predictions;
	}

	/**
	 * Loads the stops of the route, every direction.
	 */
	public static void fetchRoute(Route route) throws DataFetchException, DataParseException {
		QueryParams query = new QueryParams();
		query.route = route.key;
		queryRouteStops(query);
	}

	/**
	 * Loads the predictions of every route at the stop.
	 */
	public static void fetchStop(RouteStop stop) throws DataFetchException, DataParseException {
		currentStop = stop;
		QueryParams query = new QueryParams();
		query.stopId = stop.stopId;
		try {
			predictions = queryArrivals(query);
		} catch (DataFetchException e) {
			// The message is kept for the screen to show, and the exception still reaches the
			// caller.
			predictions = e.getMessage();
			throw e;
		}
	}

	/**
	 * Loads the predictions of the stop fetched last again.
	 */
	public static void requestPredictions() throws DataFetchException, DataParseException {
		fetchStop(currentStop);
	}

	/**
	 * The routes of the stored query: around the device for the nearby search (mode 2), the
	 * agency's whole list otherwise.
	 */
	public static void requestStops() throws DataFetchException, DataParseException {
		Location near = null;
		// Only mode 2 sends a point; otherwise near stays null and get adds no position.
		if (AppState.mode == 2) {
			near = AppState.lastKnownLocation(null);
			if (near == null) {
				throw new DataFetchException("Your position is not known yet");
			}
		}
		queryRoutes(AppState.queryParams, near);
	}

	/**
	 * The routes that match the stored query. An unreachable server leaves the list empty and
	 * queues its message.
	 */
	public static void fetchQuery() throws DataParseException {
		try {
			queryRoutes(AppState.queryParams, null);
		} catch (DataFetchException e) {
			// On failure the list is emptied, so no older routes show alongside the queued
			// message.
			routes = new ArrayList<Route>();
			AppState.toastMessages.push(e.getMessage());
		}
	}

	static ArrayList<Route> queryRoutes(QueryParams query, Location point)
			throws DataFetchException, DataParseException {
		ArrayList<Route> found = new ArrayList<Route>();
		// Each "R" record has five fields: type, key, short name, long name, and a real-time flag
		// that counts as true only when it is "1", so "0" or an empty field gives a scheduled
		// route.
		for (String[] record : get("routes", query, point)) {
			check(record, "R", 5);
			Route route = new Route();
			route.key = record[1];
			route.shortName = record[2];
			route.longName = record[3];
			route.realTime = "1".equals(record[4]);
			found.add(route);
		}
		// routes is replaced only once every record has passed check, so a bad record leaves the
		// previous list.
		routes = found;
		return found;
	}

	static void queryRouteStops(QueryParams query) throws DataFetchException, DataParseException {
		// Likewise, routeStops changes only on a fully parsed answer.
		routeStops = parseStops(get("route", query, null));
	}

	/**
	 * The arrivals at the stops that match the query, or null when the server knows none.
	 */
	static ArrayList<RouteStop> queryArrivals(QueryParams query) throws DataFetchException, DataParseException {
		ArrayList<RouteStop> stops = parseStops(get("stop", query, null));
		// An empty answer becomes null plus a queued message, and callers store that null as the
		// stop's arrivals.
		if (stops.isEmpty()) {
			AppState.toastMessages.push("No arrivals are known for this stop");
			return null;
		}
		return stops;
	}

	static ArrayList<RouteStop> parseStops(ArrayList<String[]> records) throws DataParseException {
		ArrayList<RouteStop> stops = new ArrayList<RouteStop>();
		try {
			for (String[] record : records) {
				// An "S" record has ten fields: RouteStop.of reads the stop from field 1 on, field
				// 8 is the real-time flag and field 9 the comma-separated minutes.
				check(record, "S", 10);
				RouteStop stop = RouteStop.of(record, 1);
				ArrayList<Integer> minutes = new ArrayList<Integer>();
				for (String minute : record[9].split(",")) {
					// Empty pieces are skipped, so "3,12" gives [3, 12] and an empty field gives
					// no minutes, which leaves arrivals null.
					if (minute.length() > 0) {
						minutes.add(Integer.parseInt(minute));
					}
				}
				stop.arrivals = minutes.isEmpty() ? null : new Arrivals(minutes, "1".equals(record[8]));
				stops.add(stop);
			}
		} catch (NumberFormatException e) {
			// A non-numeric minute fails the whole answer, not just its record.
			throw new DataParseException("The server sent a bad number: " + e.getMessage());
		}
		return stops;
	}

	static void check(String[] record, String type, int fields) throws DataParseException {
		// record[0] exists even for a line without a tab, since the split returns the whole line;
		// a "D" line handed to check(record, "R", 5) fails on its type.
		if (!record[0].equals(type) || record.length != fields) {
			throw new DataParseException("The server sent an unexpected record: " + String.join(" ", record));
		}
	}

	/**
	 * GETs the endpoint with the query's fields and the point, and splits the answer into records.
	 */
	static ArrayList<String[]> get(String endpoint, QueryParams query, Location point) throws DataFetchException {
		// The endpoint is appended right after server_url with no separator added; rt is 1 in
		// real-time mode and 0 in schedule mode.
		StringBuilder url = new StringBuilder(AppState.serverUrl()).append(endpoint)
			.append("?rt=").append(AppState.isRemoteMode() ? 1 : 0);
		String[][] params = {
			{"agency", query.agency}, {"route", query.route}, {"routeId", query.routeId},
			{"routeName", query.routeName}, {"stop", query.stop}, {"stopId", query.stopId},
			{"stopName", query.stopName}, {"direction", query.direction}};
		HttpURLConnection connection = null;
		try {
			for (String[] param : params) {
				if (param[1] != null) {
					// Values are URL-encoded as UTF-8, so "Union Station" is sent as
					// "Union+Station".
					url.append('&').append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
				}
			}
			if (point != null) {
				url.append("&lat=").append(point.getLatitude()).append("&lon=").append(point.getLongitude());
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Connecting and reading give up after 10 and 15 seconds; a timeout is an IOException
			// and becomes a DataFetchException.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			// Any status other than 200 is a fetch failure that carries the code.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new DataFetchException("The transit server could not answer (HTTP "
					+ connection.getResponseCode() + ")");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			ArrayList<String[]> records = new ArrayList<String[]>();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.length() > 0) {
					// A limit of -1 keeps trailing empty fields, so check counts them toward the
					// expected length.
					records.add(line.split("\t", -1));
				}
			}
			reader.close();
			return records;
		} catch (IOException e) {
			// Covers connection, timeout, URL and encoding failures alike.
			throw new DataFetchException("Could not reach the transit server");
		} finally {
			// The disconnect runs on every path, including the ones that throw.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
