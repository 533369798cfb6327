/*
 * Drives the route screens against the local server: the nearby route list opened from StopsTime,
 * a route's stops, a stop's predictions, the agency's direction list, favorites toggled from rows,
 * and the error dialogs when loads fail or answers cannot be parsed. Rows are built fresh through
 * StopsTimeTest.row, so they show current data. Each press checks the progress message before
 * waiting for the next screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyList;
import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.RouteDrill;
import org.dravilix.anystop.lametro.activities.StopsTime;
import org.dravilix.anystop.lametro.map.ChooseMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RoutesFlowTest extends AppTestBase {

	/**
	 * The location comes before the click so the nearby request has a position to search around.
	 */
	private AgencyRouteList routesNearby() throws InterruptedException {
		fix(34.0524, -118.2439);
		StopsTime home = Robolectric.buildActivity(StopsTime.class).setup().get();
		home.findViewById(R.id.nearby).performClick();
		return next(home, AgencyRouteList.class);
	}

	/**
	 * Reads the newest dialog as a ProgressDialog; call it only right after a load has started.
	 */
	private static String progress() {
		return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/**
	 * Waits until the newest dialog is no longer the progress one, which is when an error dialog
	 * has replaced it.
	 */
	private static void waitForError() throws InterruptedException {
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	private static AgencyRouteDrill pressRoute(AgencyRouteList routes, int position) throws InterruptedException {
		// The position is passed as both position and id; idle then shows the progress dialog.
		routes.getListView().performItemClick(null, position, position);
		idle();
		assertEquals("Contacting the Server:\nGetting Stops for Route", progress());
		return next(routes, AgencyRouteDrill.class);
	}

	@Test
	public void routeRowsShowNameKindAndFavorite() throws Exception {
		ListView list = routesNearby().getListView();
		View first = StopsTimeTest.row(list, 0);
		assertEquals("20 - Wilshire Blvd Local", text(first, R.id.dir_label));
		assertEquals("Schedule Info", text(first, R.id.dir_sched));
		assertEquals("Real Time Predictions", text(StopsTimeTest.row(list, 2), R.id.dir_sched));
		((CheckBox) first.findViewById(R.id.favbox)).performClick();
		// The route favorite is stored under the route key, here r_20.
		assertTrue(FavoritesManager.getInstance().isFavoriteRoute("r_20"));
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		// A freshly built row reads its checked state from the stored favorites.
		assertTrue(((CheckBox) StopsTimeTest.row(list, 0).findViewById(R.id.favbox)).isChecked());
	}

	@Test
	public void aRouteListsItsStopsAndAStopItsPredictions() throws Exception {
		AgencyRouteDrill stops = pressRoute(routesNearby(), 0);
		ListView list = stops.getListView();
		assertEquals("1st St / Spring St", stops.stopList.get(stops.nearestIndex).title);
		View nearest = StopsTimeTest.row(list, stops.nearestIndex);
		assertEquals("Nearest Stop", text(nearest, R.id.dir_sched));
		assertTrue(text(nearest, R.id.dir_subinfo).startsWith("Downtown LA\n"));
		assertEquals("Real Time Predictions", text(stops.getWindow().getDecorView(), R.id.header));

		((CheckBox) nearest.findViewById(R.id.favbox)).performClick();
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		// Stop favorites are keyed by route key followed directly by stop title: r_20 plus 1st St
		// / Spring St.
		assertTrue(FavoritesManager.getInstance().isFavorite("r_201st St / Spring St"));

		list.performItemClick(null, stops.nearestIndex, 0);
		idle();
		assertEquals("Contacting the Server:\nRefreshing Predictions", progress());
		RouteDrill arrivals = next(stops, RouteDrill.class);
		// The arrivals screen learns which screen started it from the CallingActivity extra.
		assertEquals("AgencyRouteDrill", arrivals.getIntent().getStringExtra("CallingActivity"));
		assertEquals("1st St / Spring St", arrivals.routeStops.get(0).title);
	}

	@Test
	public void failedLoadsShowTheErrorDialogs() throws Exception {
		AgencyRouteList routes = routesNearby();
		AgencyRouteDrill stops = pressRoute(routes, 0);
		// Nothing answers on port 1 of localhost, so pressing the route fails with Not Available
		// and its progress dialog is closed.
		settings().putString("server_url", "http://localhost:1/").commit();
		routes.getListView().performItemClick(null, 0, 0);
		waitForError();
		assertEquals("Not Available", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertFalse(routes.progressDialog.isShowing());

		// From here every request gets a body the client cannot parse, giving Data Error instead.
		HttpServer bad = answerAlways("S\tjunk");
		try {
			stops.getListView().performItemClick(null, 0, 0);
			waitForError();
			assertEquals("Data Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
			assertFalse(stops.progressDialog.isShowing());
		} finally {
			bad.stop(0);
		}
	}

	@Test
	public void theAgencyListsItsDirectionsAndTheirRoutes() throws Exception {
		AgencyList agency = Robolectric.buildActivity(AgencyList.class).setup().get();
		// The agency list loads in the background, so the test waits for rows before counting
		// them.
		waitFor(() -> agency.routeList.size() > 0);
		assertEquals(10, agency.routeList.size());
		assertEquals("720 Eastbound", text(StopsTimeTest.row(agency.getListView(), 0), R.id.dir_label));
		// An empty subinfo reads as "" whether the view is blank or hidden.
		assertEquals("", text(StopsTimeTest.row(agency.getListView(), 0), R.id.dir_subinfo));
		((CheckBox) StopsTimeTest.row(agency.getListView(), 0).findViewById(R.id.favbox)).performClick();
		assertTrue(FavoritesManager.getInstance().isFavoriteRoute("r_720"));

		// Row 2 is Metro, whose route list holds the single route r_Red.
		agency.getListView().performItemClick(null, 2, 2);
		idle();
		assertEquals("Contacting the Server:\nRoutes List for:\nMetro", progress());
		AgencyRouteList routes = next(agency, AgencyRouteList.class);
		assertEquals(1, routes.routeList.size());
		assertEquals("r_Red", routes.routeList.get(0).key);

		// A body the route parser cannot read ends in Data Error.
		HttpServer bad = answerAlways("R\tjunk");
		try {
			agency.getListView().performItemClick(null, 0, 0);
			waitForError();
			assertEquals("Data Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		} finally {
			bad.stop(0);
		}
	}

	@Test
	public void searchButtonsOpenTheAddressSearch() throws Exception {
		// Both the route list and the route's stop screen open ChooseMap from their search
		// buttons.
		AgencyRouteList routes = routesNearby();
		routes.findViewById(R.id.search).performClick();
		next(routes, ChooseMap.class);
		AgencyRouteDrill stops = pressRoute(routes, 0);
		stops.findViewById(R.id.search).performClick();
		next(stops, ChooseMap.class);
	}
}
