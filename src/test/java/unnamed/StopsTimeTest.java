/*
 * Tests the home screen: its buttons, device locations reaching the app, the nearby route search
 * and its empty case, and the favorite routes and stops screens with their press, long-press menus
 * and favorite boxes. The static helpers row, label, longPress and press are shared with the other
 * flow tests. Favorites are stored through FavoritesManager before the home screen starts, so its
 * lists load them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.FavRoutes;
import org.dravilix.anystop.lametro.activities.FavStops;
import org.dravilix.anystop.lametro.activities.RouteDrill;
import org.dravilix.anystop.lametro.activities.StopsTime;
import org.dravilix.anystop.lametro.datacomponents.LocationGetter;
import org.dravilix.anystop.lametro.map.ChooseMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StopsTimeTest extends AppTestBase {

	private StopsTime start() {
		return Robolectric.buildActivity(StopsTime.class).setup().get();
	}

	/**
	 * Passing null as the recycled view makes the adapter build a new row from current data, so
	 * checked boxes and text show the latest state.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String label(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.dir_label)).getText().toString();
	}

	/**
	 * Calls the long-click listener directly with a null view, then idles so the menu dialog
	 * shows.
	 */
	static void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
	}

	/**
	 * Clicks a button of the newest dialog, such as a long-press menu, and runs what the click
	 * queued.
	 */
	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void startsWithItsButtons() {
		StopsTime home = start();
		assertEquals("Nearby", ((Button) home.findViewById(R.id.nearby)).getText().toString());
		assertEquals("Favorite Routes", ((Button) home.findViewById(R.id.fav_routes)).getText().toString());
		assertEquals("Favorite Stops", ((Button) home.findViewById(R.id.fav_stops)).getText().toString());
		assertEquals("Map", ((Button) home.findViewById(R.id.map)).getText().toString());
		assertEquals("Agency Routes", ((Button) home.findViewById(R.id.agency)).getText().toString());
	}

	@Test
	public void locationFixesReachTheApp() {
		start();
		fix(34.0524, -118.2439);
		// The location lands in AppState.lastLocation, and LocationGetter holds the very same
		// object.
		assertEquals(34.0524, AppState.lastLocation.getLatitude(), 1e-9);
		assertSame(AppState.lastLocation, LocationGetter.lastLocation);
	}

	@Test
	public void nearbyListsTheRoutesAroundTheDevice() throws Exception {
		StopsTime home = start();
		fix(34.0524, -118.2439);
		home.findViewById(R.id.nearby).performClick();
		AgencyRouteList list = next(home, AgencyRouteList.class);
		assertEquals("r_20", list.routeList.get(0).key);
	}

	@Test
	public void nearbyWithNoRoutesAroundSaysSo() throws Exception {
		StopsTime home = start();
		// A location with no agency nearby ends in a toast instead of a route list.
		fix(35.5, -119.5);
		home.findViewById(R.id.nearby).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, we could not find any agencies near you.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadClosesItsProgressDialog() throws Exception {
		// Without any location the same toast shows, and the agency progress dialog must be closed
		// afterwards.
		StopsTime home = start();
		home.findViewById(R.id.nearby).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, we could not find any agencies near you.", ShadowToast.getTextOfLatestToast());
		assertFalse(StopsTime.getAgencyDialog(home).isShowing());
	}

	@Test
	public void favoriteRoutesOpenRemoveAndListTheirRoutes() throws Exception {
		// Stored before StopsTime starts; r_99 later answers Not Available when pressed.
		FavoritesManager.getInstance().addFavoriteRoute("r_720");
		FavoritesManager.getInstance().addFavoriteRoute("r_99");
		FavoritesManager.getInstance().addFavoriteRoute("r_Red");
		StopsTime home = start();
		home.findViewById(R.id.fav_routes).performClick();
		FavRoutes favorites = next(home, FavRoutes.class);
		ListView list = favorites.getListView();
		// routeKeys keep the order they were added in; row 0 shows 720 for the key r_720.
		assertEquals(Arrays.asList("r_720", "r_99", "r_Red"), favorites.routeKeys);
		assertEquals("720", label(list, 0));

		list.performItemClick(null, 0, 0);
		AgencyRouteDrill stops = next(favorites, AgencyRouteDrill.class);
		assertEquals("Wilshire Blvd / Normandie Ave", stops.stopList.get(0).title);

		list.performItemClick(null, 1, 1);
		waitFor(() -> !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("Not Available", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());

		// Long press, then the positive button, removes row 1, r_99, from both the screen and the
		// stored favorites.
		longPress(list, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("r_720", "r_Red"), favorites.routeKeys);
		assertEquals(Arrays.asList("r_720", "r_Red"), FavoritesManager.getInstance().getFavoriteRoutes());

		longPress(list, 1);
		// The neutral button opens the route list for the row's route, now r_Red.
		press(DialogInterface.BUTTON_NEUTRAL);
		AgencyRouteList routes = next(favorites, AgencyRouteList.class);
		assertEquals("r_Red", routes.routeList.get(0).key);

		// The row's box unticks r_720 and reports it with a toast.
		row(list, 0).findViewById(R.id.favbox).performClick();
		assertFalse(FavoritesManager.getInstance().isFavoriteRoute("r_720"));
		assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favoriteStopsOpenRemoveAndListTheirRoutes() throws Exception {
		// Built by hand; only the fields set here are filled, and lat and lon stay 0.
		RouteStop stop = new RouteStop();
		stop.stopId = "1006";
		stop.title = "Broadway / 3rd St";
		stop.routeId = "r_720";
		stop.routeName = "r_720 Wilshire Rapid";
		stop.headsign = "Downtown LA";
		FavoritesManager.getInstance().addFavorite(stop);
		StopsTime home = start();
		home.findViewById(R.id.fav_stops).performClick();
		FavStops favorites = next(home, FavStops.class);
		ListView list = favorites.getListView();
		assertEquals("Broadway / 3rd St", label(list, 0));

		list.performItemClick(null, 0, 0);
		RouteDrill arrivals = next(favorites, RouteDrill.class);
		// Pressing the favorite opens its arrivals screen for stop 1006.
		assertEquals("1006", arrivals.routeStops.get(0).stopId);

		longPress(list, 0);
		// For a stop, neutral opens a route list holding just the stop's route.
		press(DialogInterface.BUTTON_NEUTRAL);
		AgencyRouteList routes = next(favorites, AgencyRouteList.class);
		assertEquals(1, routes.routeList.size());
		assertEquals("r_720", routes.routeList.get(0).key);

		longPress(list, 0);
		// Positive removes the only favorite stop, emptying both the screen's list and the stored
		// favorites.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, favorites.stopList.size());
		assertEquals(0, FavoritesManager.getInstance().getFavorites().size());
	}

	@Test
	public void mapOpensTheAddressSearch() throws Exception {
		StopsTime home = start();
		home.findViewById(R.id.map).performClick();
		// ChooseMap opens with its map view built.
		assertNotNull(next(home, ChooseMap.class).mapView);
	}
}
