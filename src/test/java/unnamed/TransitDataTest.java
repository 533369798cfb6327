/*
 * Tests the app's transit client against HTTP answers: nearest-first ordering of stops and routes,
 * the great-circle distance, live versus timetable arrivals chosen by the remote_mode setting,
 * arrival sorting, parse and fetch errors, favorites that persist, and offline answers built from
 * stops loaded earlier. Fetches return nothing directly; each test reads the outcome afterwards
 * from static getters such as RequestClient.getResult and getRoutes or from AppState maps. Because
 * of this, every assertion refers to the most recent fetch. Settings written with settings() are
 * committed before the fetch they are meant to affect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.location.Location;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class TransitDataTest extends AppTestBase {

	private static Location at(double lat, double lon) {
		Location location = new Location("test");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}

	@Test
	public void stopsAndRoutesComeNearestFirst() throws Exception {
		Location centre = at(34.0522, -118.2437);
		RequestClient.fetchStops(centre);
		ArrayList<RouteStop> stops = (ArrayList<RouteStop>) RequestClient.getResult();
		assertTrue(stops.size() > 3);
		// Each stop must be no farther from the centre than the one after it, measured with the
		// same GeoUtils.distance that distanceIsGreatCircleKilometres checks.
		for (int i = 1; i < stops.size(); i++) {
			assertTrue(GeoUtils.distance(34.0522, -118.2437, stops.get(i - 1).lat, stops.get(i - 1).lon)
				<= GeoUtils.distance(34.0522, -118.2437, stops.get(i).lat, stops.get(i).lon));
		}
		assertEquals("1st St / Spring St", stops.get(0).title);
		// The route list for a stop is keyed by the stop's title, and each route id appears twice
		// in a row: 20, 33, then 30.
		assertEquals(Arrays.asList("r_20", "r_20", "r_33", "r_33", "r_30", "r_30"),
			routeIds(AppState.stopRoutes.get("1st St / Spring St")));

		RequestClient.fetchRoutes(centre);
		HashMap<String, Route> byKey = (HashMap<String, Route>) RequestClient.getResult();
		// getRoutes is the ordered counterpart of the keyed result. It has the same count, and
		// r_20 comes first because it serves the nearest stop.
		assertEquals(byKey.keySet().size(), RequestClient.getRoutes().size());
		assertEquals("r_20", RequestClient.getRoutes().get(0).key);
		assertFalse(byKey.get("r_20").realTime);
		assertTrue(byKey.get("r_720").realTime);
	}

	/**
	 * Keeps duplicates and order, so the assertions check both the repeats and the sequence.
	 */
	private static ArrayList<String> routeIds(ArrayList<RouteStop> stops) {
		ArrayList<String> ids = new ArrayList<String>();
		for (RouteStop stop : stops) {
			ids.add(stop.routeId);
		}
		return ids;
	}

	@Test
	public void distanceIsGreatCircleKilometres() {
		// One degree of longitude on the equator is 6371 km × π / 180 ≈ 111.195 km, so this checks
		// the earth radius behind GeoUtils.distance to three decimals.
		assertEquals(111.195, GeoUtils.distance(0, 0, 0, 1), 0.001);
		assertEquals(0.0, GeoUtils.distance(34.05, -118.24, 34.05, -118.24), 1e-9);
	}

	@Test
	public void schedulesAndPredictionsFollowTheMode() throws Exception {
		RouteStop stop = new RouteStop();
		stop.stopId = "1006";
		RequestClient.fetchStop(stop);
		ArrayList<RouteStop> live = (ArrayList<RouteStop>) RequestClient.getPredictions();
		// In the live answer, route ids carry an r_ prefix; the scheduled answer below has bare
		// ids (r_720 versus 720).
		assertEquals(Arrays.asList("r_720", "r_720", "r_33", "r_33", "r_30", "r_30"), routeIds(live));
		assertTrue(live.get(0).arrivals.realTime);
		// A live time reads "Arriving" or a count of minutes such as "4 min".
		assertTrue(live.get(0).arrivals.getTimes().get(0).matches("Arriving|\\d+ min"));

		// The setting is committed before fetch so that the fetch reads remote_mode as false and
		// returns clock times such as "9:05 PM".
		settings().putBoolean("remote_mode", false).commit();
		// fetch works on selectedKey, and its stops are read back from routeStops under that same
		// key.
		AppState.selectedKey = "Broadway / 3rd St";
		AppState.fetch();
		ArrayList<RouteStop> scheduled = AppState.routeStops.get("Broadway / 3rd St");
		assertEquals(Arrays.asList("720", "720", "33", "33", "30", "30"), routeIds(scheduled));
		assertFalse(scheduled.get(0).arrivals.realTime);
		assertTrue(scheduled.get(0).arrivals.getTimes().get(0).matches("\\d{1,2}:\\d\\d [AP]M"));
	}

	@Test
	public void soonestArrivalSortsFirstAndNoneLast() {
		RouteStop none = new RouteStop();
		RouteStop later = new RouteStop();
		later.arrivals = new Arrivals(new ArrayList<Integer>(Arrays.asList(9, 20)), true);
		RouteStop sooner = new RouteStop();
		sooner.arrivals = new Arrivals(new ArrayList<Integer>(Arrays.asList(2)), false);
		// A stop with no arrivals sorts after any stop that has them. Among the rest, the earliest
		// first arrival wins (2 before 9), regardless of the realTime flag.
		ArrayList<RouteStop> stops = new ArrayList<RouteStop>(Arrays.asList(none, later, sooner));
		Collections.sort(stops);
		assertEquals(Arrays.asList(sooner, later, none), stops);
	}

	@Test
	public void unreadableAnswersAreParseErrors() throws Exception {
		// The first body is an S line with only three fields. The second has all ten fields but
		// "north" where the latitude belongs.
		for (String body : new String[] {"S\tonly three\tfields", "S\t1\tA\tnorth\t1\tr_1\tr_1 A\tX\t1\t3"}) {
			HttpServer bad = answerAlways(body);
			try {
				RequestClient.fetchRoute(new Route());
				fail(body + " was read");
			} catch (DataParseException expected) {
			} finally {
				// The server is stopped in finally whether or not the fetch threw, so each body
				// gets its own server.
				bad.stop(0);
			}
		}
	}

	@Test
	public void anUnreachableServerIsAFetchError() throws Exception {
		// Port 1 on localhost is expected to refuse the connection, so the fetch fails before any
		// body is read.
		settings().putString("server_url", "http://localhost:1/").commit();
		try {
			RequestClient.fetchRoute(new Route());
			fail("no server answered");
		} catch (DataFetchException expected) {
		}
		// fetchStops reports the same failure differently: it does not throw, but leaves getResult
		// null and queues a toast message.
		RequestClient.fetchStops(at(34.05, -118.24));
		assertNull(RequestClient.getResult());
		assertEquals("Could not reach the transit server", AppState.toastMessages.peek());
	}

	@Test
	public void favoritesOutlastANewManager() throws Exception {
		RouteStop stop = new RouteStop();
		stop.stopId = "1001";
		stop.title = "1st St / Spring St";
		stop.lat = 34.0524;
		stop.lon = -118.2439;
		stop.routeId = "r_20";
		stop.routeName = "r_20 Wilshire Blvd Local";
		stop.headsign = "Downtown LA";
		FavoritesManager.getInstance().addFavorite(stop);
		FavoritesManager.getInstance().addFavoriteRoute("r_720");

		// Clearing the private static instance field makes getInstance build a new manager, so the
		// checks below pass only if the favorites were stored outside the old object.
		Field instance = FavoritesManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		FavoritesManager favorites = FavoritesManager.getInstance();
		// The key passed to isFavorite is the route id joined directly to the stop title: "r_20" +
		// "1st St / Spring St".
		assertTrue(favorites.isFavorite("r_201st St / Spring St"));
		assertEquals(Arrays.asList("r_720"), favorites.getFavoriteRoutes());
		RouteStop kept = favorites.getFavorites().iterator().next();
		// Checks that the stop's details survive the reload, not only its key.
		assertEquals("1001 Downtown LA r_20 Wilshire Blvd Local 34.0524",
			kept.stopId + " " + kept.headsign + " " + kept.routeName + " " + kept.lat);
		favorites.removeFavorite(kept);
		assertTrue(favorites.getFavorites().isEmpty());
	}

	@Test
	public void offlineAnswersComeFromTheStopsLoadedEarlier() throws Exception {
		try {
			// With no stops loaded yet, fetchNearby has nothing to answer from and throws.
			AppState.fetchNearby(at(34.05, -118.24), "Main St");
			fail("nothing was loaded");
		} catch (DataFetchException expected) {
		}
		// loadNearby works from lastLocation, so that is set first. The later query point is about
		// 0.6 km away, and Grand Ave / Temple St is expected nearest to it.
		AppState.lastLocation = at(34.0524, -118.2439);
		AppState.loadNearby();
		AppState.fetchNearby(at(34.0569, -118.2476), "Grand Ave");
		ArrayList<RouteStop> stops = (ArrayList<RouteStop>) RequestClient.getResult();
		assertEquals("Grand Ave / Temple St", stops.get(0).title);
		assertEquals("r_20", RequestClient.getRoutes().get(0).key);
		assertFalse(AppState.isFullRouteList());
	}
}
