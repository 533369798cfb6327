/*
 * Keeps favorite stops and routes in one SharedPreferences file and tells them apart by a "stop:"
 * or "route:" key prefix. A stop's key joins its route id and title, and its value keeps the
 * fields needed to rebuild the RouteStop. Reads scan the whole file and keep the entries with one
 * prefix.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * The rider's favorite stops (keyed by route id and stop title) and routes (keyed by route key),
 * kept in the app's SharedPreferences so that they outlast a restart.
 */
public final class FavoritesManager {

	private static final String STOP = "stop:";
	private static final String ROUTE = "route:";

	private static FavoritesManager instance;

	private FavoritesManager() {
	}

	public static synchronized FavoritesManager getInstance() {
		if (instance == null) {
			instance = new FavoritesManager();
		}
		return instance;
	}

	private SharedPreferences store() {
		// Needs AppState.init to have run, since it reads appContext.
		return AppState.appContext.getSharedPreferences("favorites", Context.MODE_PRIVATE);
	}

	public boolean isFavorite(String key) {
		// The caller must pass the route id and title joined with nothing between, as addFavorite
		// builds the key.
		return store().contains(STOP + key);
	}

	public void addFavorite(RouteStop stop) {
		// Seven tab-separated fields in the order of the server's stop records after their type
		// field, so RouteStop.of reads them here from offset 0. apply() changes the in-memory
		// store at once, so a following read sees the change.
		store().edit().putString(STOP + stop.routeId + stop.title, stop.stopId + "\t" + stop.title + "\t" + stop.lat
			+ "\t" + stop.lon + "\t" + stop.routeId + "\t" + stop.routeName + "\t" + stop.headsign).apply();
	}

	public void removeFavorite(RouteStop stop) {
		store().edit().remove(STOP + stop.routeId + stop.title).apply();
	}

	public HashSet<RouteStop> getFavorites() {
		HashSet<RouteStop> stops = new HashSet<RouteStop>();
		for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
			if (entry.getKey().startsWith(STOP)) {
				// A limit of -1 keeps trailing empty fields, so an empty headsign still yields
				// seven fields.
				stops.add(RouteStop.of(((String) entry.getValue()).split("\t", -1), 0));
			}
		}
		return stops;
	}

	public boolean isFavoriteRoute(String key) {
		return store().contains(ROUTE + key);
	}

	public void addFavoriteRoute(String key) {
		store().edit().putString(ROUTE + key, key).apply();
	}

	public void removeFavoriteRoute(String key) {
		store().edit().remove(ROUTE + key).apply();
	}

	/**
	 * The keys of the favorite routes, sorted.
	 */
	public ArrayList<String> getFavoriteRoutes() {
		ArrayList<String> keys = new ArrayList<String>();
		for (String key : store().getAll().keySet()) {
			if (key.startsWith(ROUTE)) {
				keys.add(key.substring(ROUTE.length()));
			}
		}
		// Sorted as strings, so "10" comes before "2".
		Collections.sort(keys);
		return keys;
	}
}
