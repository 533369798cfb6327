/*
 * Drives the stop screens: the stops near the Spring St location listed after ChooseMap's stops
 * button, a stop's arrivals in both remote and local modes, the screen closing when a stop has no
 * data, refresh by button and by timer only while in front, the stop map, and the favorite box.
 * pressed checks the Stops Near Me progress message and hands back the controller so a test can
 * pause the screen later.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.time.Duration;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.RouteDrill;
import org.dravilix.anystop.lametro.activities.StopList;
import org.dravilix.anystop.lametro.map.ChooseMap;
import org.dravilix.anystop.lametro.map.StopMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StopsFlowTest extends AppTestBase {

	/**
	 * The location comes before the map opens, so the map starts at the device position.
	 */
	private StopList stopsNearSpringSt() throws InterruptedException {
		fix(34.0524, -118.2439);
		ChooseMap map = Robolectric.buildActivity(ChooseMap.class).setup().get();
		map.findViewById(R.id.stops).performClick();
		return next(map, StopList.class);
	}

	private static RouteDrill pressStop(StopList stops, int position) throws InterruptedException {
		return pressed(stops, position).get();
	}

	/**
	 * Returns the controller rather than the screen so lifecycle steps such as pause stay
	 * available.
	 */
	private static ActivityController<RouteDrill> pressed(StopList stops, int position) throws InterruptedException {
		stops.getListView().performItemClick(null, position, position);
		idle();
		assertEquals("Contacting the Server:\nStops Near Me",
			shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		return opened(stops, RouteDrill.class);
	}

	@Test
	public void stopRowsNameTheRoutesAndMarkTheNearest() throws Exception {
		// With remote mode off, the rows still name the routes served and mark only row 0 as
		// nearest.
		settings().putBoolean("remote_mode", false).commit();
		StopList stops = stopsNearSpringSt();
		ListView list = stops.getListView();
		View first = StopsTimeTest.row(list, 0);
		assertEquals("1st St / Spring St", text(first, R.id.dir_label));
		assertEquals("Routes Served: 20, 33, 30", text(first, R.id.dir_subinfo));
		assertEquals("Nearest Stop", text(first, R.id.dir_sched));
		assertEquals("", text(StopsTimeTest.row(list, 1), R.id.dir_sched));
		assertEquals("Stops near My Location", text(stops.getWindow().getDecorView(), R.id.header));
	}

	@Test
	public void aStopShowsItsRoutesSoonestFirstInBothModes() throws Exception {
		// Both modes run in one test; settings carry over between passes, so each pass sets
		// remote_mode first.
		for (boolean remote : new boolean[] {true, false}) {
			settings().putBoolean("remote_mode", remote).commit();
			RouteDrill arrivals = pressStop(stopsNearSpringSt(), 0);
			assertEquals(6, arrivals.routeStops.size());
			// Checks each neighbouring pair with RouteStop.compareTo, so the six rows run soonest
			// first with rows lacking arrivals last.
			for (int i = 1; i < arrivals.routeStops.size(); i++) {
				assertTrue(arrivals.routeStops.get(i - 1).compareTo(arrivals.routeStops.get(i)) <= 0);
			}
			assertEquals("1st St / Spring St", text(arrivals.getWindow().getDecorView(), R.id.header));
			assertEquals("StopList", arrivals.getIntent().getStringExtra("CallingActivity"));
		}
	}

	@Test
	public void aStopWithoutDataClosesItsScreenAndSaysWhy() throws Exception {
		StopList stops = stopsNearSpringSt();
		// Changing the listed stop's id to 9999 makes the press ask for a stop with no data.
		stops.stopsByKey.get("1st St / Spring St").stopId = "9999";
		RouteDrill arrivals = pressStop(stops, 0);
		assertTrue(arrivals.isFinishing());
		// The screen finishes itself with RESULT_OK and says why in a toast.
		assertEquals(Activity.RESULT_OK, shadowOf(arrivals).getResultCode());
		assertEquals("No arrivals are known for this stop", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshReloadsAndThePeriodicRefreshRunsOnlyInFront() throws Exception {
		ActivityController<RouteDrill> screen = pressed(stopsNearSpringSt(), 0);
		RouteDrill arrivals = screen.get();
		// Compared by identity: a refresh puts a new list in routeStops.
		Object before = arrivals.routeStops;
		arrivals.findViewById(R.id.refresh).performClick();
		waitFor(() -> arrivals.routeStops != before);
		assertTrue(arrivals.routeStops != before);

		ProgressDialog refreshing = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Advancing the clock by one refresh interval starts the periodic refresh, which shows a
		// new progress dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RouteDrill.getRefreshInterval(arrivals)));
		assertTrue(ShadowDialog.getLatestDialog() != refreshing);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		refreshing = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Once paused, three intervals pass with no new dialog, so the timer does not run behind
		// other screens.
		screen.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3 * RouteDrill.getRefreshInterval(arrivals)));
		assertTrue(ShadowDialog.getLatestDialog() == refreshing);
	}

	@Test
	public void theMapButtonShowsTheStopAndSearchOpensTheAddressSearch() throws Exception {
		RouteDrill arrivals = pressStop(stopsNearSpringSt(), 0);
		arrivals.findViewById(R.id.map).performClick();
		StopMap map = next(arrivals, StopMap.class);
		MarkerOverlay marker = (MarkerOverlay) ((com.google.android.maps.MapView) map.findViewById(R.id.mapview))
			.getOverlays().get(0);
		// The stop's marker sits at 34.0524 degrees, 34052400 in millionths.
		assertEquals(34052400, marker.getItem(0).getPoint().getLatitudeE6());
		map.findViewById(R.id.finish).performClick();
		assertTrue(map.isFinishing());

		arrivals.findViewById(R.id.search).performClick();
		next(arrivals, ChooseMap.class);
	}

	@Test
	public void theFavoriteBoxAddsAndRemovesTheStop() throws Exception {
		StopList stops = stopsNearSpringSt();
		CheckBox box = (CheckBox) StopsTimeTest.row(stops.getListView(), 0).findViewById(R.id.favbox);
		box.performClick();
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		assertTrue(FavoritesManager.getInstance().isFavorite("r_201st St / Spring St"));

		// Reset so the check below proves that redrawing a checked row shows no toast.
		ShadowToast.reset();
		CheckBox redrawn = (CheckBox) StopsTimeTest.row(stops.getListView(), 0).findViewById(R.id.favbox);
		assertTrue(redrawn.isChecked());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		redrawn.performClick();
		assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
		assertFalse(FavoritesManager.getInstance().isFavorite("r_201st St / Spring St"));
	}
}
