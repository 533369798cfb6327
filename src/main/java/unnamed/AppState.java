/*
 * Holds the state the screens share in static fields: what the rider asks for (mode, the queries),
 * what they picked (selectedStop, selectedKey, routeKey) and the answers loaded, which
 * RequestClient also writes into. init must run first, since settings, connectivity and favorites
 * read appContext. A loader stores its query, then calls RequestClient, which reads the query
 * back. Failures either propagate as DataFetchException or DataParseException, or land on
 * toastMessages for the screen in front. Without a connection, fetchNearby answers from the stops
 * that loadNearby cached earlier.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Stack;

import org.dravilix.anystop.lametro.R;

/**
 * State the screens share, the settings, and the schedule-mode loaders, which ask the transit
 * data server for scheduled times through RequestClient's connection.
 */
public final class AppState {

	/**
	 * The application context, not a screen's, so it outlives any one screen; only init sets it,
	 * and it is null until then.
	 */
	public static Context appContext;

	/**
	 * What the screens are asking for: 0 stops near a point, 1 routes near a point, 2 a route list
	 * (the agency's, the nearby one, or the routes of a favorite), 3 the routes for the favorite
	 * routes, 4 the favorite stops, 5 a favorite stop, 6 a favorite route, 7 the map.
	 */
	public static int mode;

	public static int selectedIndex;

	/**
	 * Title of the stop whose arrivals are shown; it keys routeStops.
	 */
	public static String selectedKey;

	/**
	 * The stop the rider picked last, null when none.
	 */
	public static RouteStop selectedStop;

	/**
	 * The query of the route list on screen.
	 */
	public static QueryParams queryParams = new QueryParams();

	public static String agency;
	public static String routeKey;
	public static String routeShortName;
	public static String routeLongName;

	/**
	 * The rows of each stop title of the last stops answer, one per route direction, nearest first.
	 */
	public static HashMap<String, ArrayList<RouteStop>> stopRoutes = new LinkedHashMap<String, ArrayList<RouteStop>>();

	/**
	 * Schedule-mode arrivals by stop title.
	 */
	public static HashMap<String, ArrayList<RouteStop>> routeStops = new HashMap<String, ArrayList<RouteStop>>();

	public static ArrayList<RouteStop> favoriteStops = new ArrayList<RouteStop>();

	/**
	 * Messages for the rider; the screen in front shows them as toasts.
	 */
	public static Stack<String> toastMessages = new Stack<String>();

	/**
	 * When set, lastKnownLocation returns it without asking the providers.
	 */
	public static Location lastLocation;

	/**
	 * Set by startRequest and read back through getAddress.
	 */
	private static String requestAddress;
	/**
	 * Written by putStops: true for a server answer, false for the cached stops of fetchNearby.
	 */
	private static boolean fullRouteList;
	/**
	 * Filled by loadNearby while online and only copied by fetchNearby; it stays empty until a
	 * load succeeds.
	 */
	private static ArrayList<RouteStop> nearbyStops = new ArrayList<RouteStop>();
	/**
	 * The arrivals query that fetch() repeats, with stopQueryKey the stop title it was built for;
	 * a different selectedKey makes fetch build a fresh one.
	 */
	private static QueryParams stopQuery;
	private static String stopQueryKey;

	/**
	 * Called by each screen that can start the app.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		agency = context.getString(R.string.agency_name);
	}

	private static SharedPreferences settings() {
		return appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	static String serverUrl() {
		// A saved server_url setting wins; without one, the resource value is used.
		return settings().getString("server_url", appContext.getString(R.string.server_url));
	}

	/**
	 * Real-time mode, the default: predictions from RequestClient rather than scheduled times.
	 */
	public static boolean isRemoteMode() {
		// Same pattern: the saved remote_mode flag, else the resource default.
		return settings().getBoolean("remote_mode", appContext.getResources().getBoolean(R.bool.remote_mode));
	}

	public static boolean isScheduled() {
		return !isRemoteMode();
	}

	public static boolean isConnected() {
		NetworkInfo network = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
			.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no network, which counts as not connected.
		return network != null && network.isConnected();
	}

	/**
	 * The newest fix: the last one a listener saw, else the newest one the device's providers keep.
	 */
	public static Location lastKnownLocation(Activity activity) {
		if (lastLocation != null) {
			return lastLocation;
		}
		// Without a screen, the application context serves to reach the location service.
		Context context = activity != null ? activity : appContext;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		// Only enabled providers are asked. Of their fixes the newest by getTime wins, so a fix
		// from 5 minutes ago beats one from 10; the result is null when no provider has a fix.
		for (String provider : manager.getProviders(true)) {
			// A provider the app may not read throws, and catching per provider keeps the others
			// in the running.
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
					newest = fix;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return newest;
	}

	/**
	 * Gives a list row the app's colours.
	 */
	public static void applyTheme(View row) {
		row.setBackgroundColor(Color.BLACK);
		((TextView) row.findViewById(R.id.dir_label)).setTextColor(Color.WHITE);
		((TextView) row.findViewById(R.id.dir_subinfo)).setTextColor(Color.LTGRAY);
	}

	/**
	 * Records the place of a map search: the address searched, or the device's own position while
	 * the marker follows live fixes.
	 */
	public static void startRequest(String address, boolean followsFixes) {
		// With followsFixes true, the stored address is the fixed label "My Location", whatever
		// address was passed.
		requestAddress = followsFixes ? "My Location" : address;
	}

	/**
	 * Forgets the last answer and what the rider picked from it.
	 */
	public static void resetRequest() {
		// Clears the answer in RequestClient as well as the picks, so getResult gives null until a
		// new load.
		RequestClient.result = null;
		selectedStop = null;
		routeKey = null;
	}

	/**
	 * Drops the arrivals of the stop about to load, so a failed load shows no old times.
	 */
	public static void prepareData() {
		RequestClient.predictions = null;
		// Only the entry for the current selectedKey goes; other stops' arrivals stay.
		routeStops.remove(selectedKey);
	}

	public static String getAgency() {
		return agency;
	}

	public static String getAddress() {
		return requestAddress;
	}

	public static String getRouteId() {
		return routeKey;
	}

	public static String getStopId() {
		return selectedStop == null ? null : selectedStop.stopId;
	}

	public static String currentStopName() {
		return selectedStop == null ? null : selectedStop.title;
	}

	public static String currentRouteName() {
		return selectedStop == null ? null : selectedStop.routeName;
	}

	public static String getDirection() {
		return selectedStop == null ? null : selectedStop.headsign;
	}

	/**
	 * False when the stops came from those loaded earlier, not from the server's answer.
	 */
	public static boolean isFullRouteList() {
		return fullRouteList;
	}

	static void putStops(ArrayList<RouteStop> stops, boolean full) {
		// A title is emptied the first time this answer names it, then each row is appended. Rows
		// of one answer gather under their title, while titles absent from it keep their earlier
		// rows. For example, rows A/route 1, B, A/route 2 leave A with two rows and B with one.
		// Putting a title already in the LinkedHashMap keeps its old place in the order.
		HashSet<String> renewed = new HashSet<String>();
		for (RouteStop stop : stops) {
			if (renewed.add(stop.title)) {
				stopRoutes.put(stop.title, new ArrayList<RouteStop>());
			}
			stopRoutes.get(stop.title).add(stop);
		}
		fullRouteList = full;
	}

	/**
	 * The routes for the query: around the device for the nearby search, else the agency's.
	 */
	public static void fetch(QueryParams query) throws DataFetchException, DataParseException {
		// Stored before the call because requestStops reads the query from queryParams, not from
		// an argument.
		queryParams = query;
		RequestClient.requestStops();
	}

	public static void fetchSchedule(QueryParams query) throws DataParseException {
		queryParams = query;
		// fetchQuery queues a fetch failure rather than throwing it, so only a parse failure
		// escapes here.
		RequestClient.fetchQuery();
	}

	/**
	 * The directions of the agency's routes, each as the query for its routes.
	 */
	public static ArrayList<QueryParams> loadDirections() throws DataFetchException, DataParseException {
		ArrayList<QueryParams> directions = new ArrayList<QueryParams>();
		QueryParams query = new QueryParams();
		query.agency = agency;
		// Each answer line must be a "D" record of exactly four fields. Field 1 is the route and
		// field 2 the direction, so fields 720 and East give a query for route 720 in direction
		// East.
		for (String[] record : RequestClient.get("directions", query, null)) {
			RequestClient.check(record, "D", 4);
			QueryParams direction = new QueryParams();
			direction.agency = agency;
			direction.route = record[1];
			direction.direction = record[2];
			directions.add(direction);
		}
		return directions;
	}

	public static Route findRoute(String key) {
		// Searches the routes of the last RequestClient query in order; the first matching key
		// wins, and the result is null when none matches.
		for (Route route : RequestClient.routes) {
			if (route.key.equals(key)) {
				return route;
			}
		}
		return null;
	}

	/**
	 * The stops of the route in the query's direction (every direction when it names none).
	 */
	public static void loadRouteStops(QueryParams query, String routeShortName)
			throws DataFetchException, DataParseException {
		QueryParams routeQuery = new QueryParams();
		// The short name goes in the route field, which the server matches against a route's key
		// or names; a null direction is left out of the request.
		routeQuery.route = routeShortName;
		routeQuery.direction = query.direction;
		RequestClient.queryRouteStops(routeQuery);
	}

	public static void loadRoute(String agencyName, String routeName) throws DataFetchException, DataParseException {
		// The stops replace RequestClient.routeStops, the same as for loadRouteStops.
		QueryParams routeQuery = new QueryParams();
		routeQuery.agency = agencyName;
		routeQuery.routeName = routeName;
		RequestClient.queryRouteStops(routeQuery);
	}

	/**
	 * Scheduled arrivals at the stop titled selectedKey: again as asked last for that stop, or for
	 * every route there.
	 */
	public static void fetch() throws DataFetchException, DataParseException {
		// For the same title as last time, the stored query is asked again, possibly narrowed by
		// loadStop or loadStopPredictions; for a new title, a fresh query asks by stop name alone.
		if (!selectedKey.equals(stopQueryKey)) {
			stopQuery = new QueryParams();
			stopQuery.stopName = selectedKey;
			stopQueryKey = selectedKey;
		}
		// queryArrivals gives null when the server knows no arrivals, so the map can hold null for
		// a title.
		routeStops.put(selectedKey, RequestClient.queryArrivals(stopQuery));
	}

	public static void loadStop(RouteStop stop) throws DataFetchException, DataParseException {
		// Setting stopQueryKey to the title as well keeps fetch() from replacing the id-based
		// query built next.
		selectedKey = stopQueryKey = stop.title;
		stopQuery = new QueryParams();
		stopQuery.stopId = stop.stopId;
		fetch();
	}

	/**
	 * Scheduled arrivals of the route, in the query's direction, at the stop.
	 */
	public static void loadStopPredictions(QueryParams query, String routeShortName, String stopTitle)
			throws DataFetchException, DataParseException {
		// As in loadStop, the key is set along with the title, so fetch() keeps this narrower
		// query.
		selectedKey = stopQueryKey = stopTitle;
		stopQuery = new QueryParams();
		stopQuery.stopName = stopTitle;
		stopQuery.routeName = routeShortName;
		stopQuery.direction = query.direction;
		fetch();
	}

	/**
	 * Loads the stops around the device, so that searches without a connection can answer.
	 */
	public static void loadNearby() {
		// With no fix no request is made, and the earlier cache stays.
		Location here = lastKnownLocation(null);
		if (here == null) {
			return;
		}
		try {
			// A successful answer replaces the whole cache; on failure the message is queued and
			// the old cache is kept.
			nearbyStops = RequestClient.parseStops(RequestClient.get("stops", new QueryParams(), here));
		} catch (DataFetchException e) {
			toastMessages.push(e.getMessage());
		} catch (DataParseException e) {
			toastMessages.push(e.getMessage());
		}
	}

	/**
	 * Without a connection: the stops loaded around the device, nearest the point first, and the
	 * routes that serve them.
	 */
	public static void fetchNearby(final Location point, String address) throws DataFetchException, DataParseException {
		if (nearbyStops.isEmpty()) {
			throw new DataFetchException("No stops were loaded while there was a connection");
		}
		// Sorted on a copy, so the cache keeps its own order for later calls.
		ArrayList<RouteStop> stops = new ArrayList<RouteStop>(nearbyStops);
		Collections.sort(stops, new Comparator<RouteStop>() {
			// Distances are from the searched point, not the device; Collections.sort is stable,
			// so stops at equal distance keep their cached order.
			public int compare(RouteStop a, RouteStop b) {
				return Double.compare(GeoUtils.distance(point.getLatitude(), point.getLongitude(), a.lat, a.lon),
					GeoUtils.distance(point.getLatitude(), point.getLongitude(), b.lat, b.lon));
			}
		});
		ArrayList<Route> routes = new ArrayList<Route>();
		HashSet<String> keys = new HashSet<String>();
		for (RouteStop stop : stops) {
			// One Route per route id, built from its first and thus nearest stop, so the routes
			// come out nearest first.
			if (keys.add(stop.routeId)) {
				Route route = new Route();
				route.key = stop.routeId;
				route.shortName = RouteNameUtil.shortName(stop.routeName);
				route.longName = stop.routeName;
				// A route counts as real-time when that stop's arrivals are; a stop without
				// arrivals makes it scheduled.
				route.realTime = stop.arrivals != null && stop.arrivals.realTime;
				routes.add(route);
			}
		}
		// Fills the same places an online answer uses, so the screens read both alike; the false
		// flag passed to putStops marks the list as cached.
		RequestClient.routes = routes;
		RequestClient.result = stops;
		putStops(stops, false);
		toastMessages.push("No connection: stops near " + address + " are those loaded earlier");
	}
}
