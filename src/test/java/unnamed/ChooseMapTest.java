/*
 * Exercises the address-search map screen: its location dialog, geocoding through PlaceGeocoder,
 * how device locations and searches move or lock the marker, and the stops and routes buttons that
 * load from the server and open the next list. A search goes through locationDialog, a click, then
 * geocoded, which waits until a new geocode dialog has closed and no GeocodeThread is alive.
 * Markers are checked as integer pairs in millionths of a degree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.List;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.StopList;
import org.dravilix.anystop.lametro.activities.StopsTime;
import org.dravilix.anystop.lametro.map.ChooseMap;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs PlaceGeocoder in place of the platform Geocoder for every test in this class.
 */
@Config(shadows = PlaceGeocoder.class)
public class ChooseMapTest extends AppTestBase {

	/**
	 * Places are seeded before each test; ChooseMap.lastLocationUpdate is static and would
	 * otherwise carry over from the previous test, so it is zeroed.
	 */
	@Before
	public void places() {
		PlaceGeocoder.places.put("Union Station", new double[] {34.0560, -118.2365});
		PlaceGeocoder.places.put("Pasadena", new double[] {34.1478, -118.1445});
		ChooseMap.lastLocationUpdate = 0;
	}

	private ChooseMap open() {
		return Robolectric.buildActivity(ChooseMap.class).setup().get();
	}

	/**
	 * onSearchRequested shows the location dialog; idle lets it appear before the latest dialog is
	 * read.
	 */
	private static AlertDialog locationDialog(ChooseMap map) {
		map.onSearchRequested();
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void search(ChooseMap map, String address) throws InterruptedException {
		locationDialog(map);
		((EditText) map.layout.findViewById(R.id.locatortext)).setText(address);
		map.layout.findViewById(R.id.search_address).performClick();
		geocoded(map);
	}

	/**
	 * The dialog is captured before the lookup so that a new, already-closed dialog shows the
	 * lookup ran; the wait also needs every GeocodeThread to have ended, so its result has been
	 * posted.
	 */
	private static void geocoded(ChooseMap map) throws InterruptedException {
		ProgressDialog before = ChooseMap.getGeocodeDialog(map);
		waitFor(() -> ChooseMap.getGeocodeDialog(map) != before && !ChooseMap.getGeocodeDialog(map).isShowing()
			&& Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof GeocodeThread));
	}

	/**
	 * Marker point, then current point, each as latitude,longitude in millionths of a degree:
	 * 34.0524 gives 34052400.
	 */
	private static String marker(ChooseMap map) {
		return map.markerItem.getPoint().getLatitudeE6() + "," + map.markerItem.getPoint().getLongitudeE6()
			+ " " + ChooseMap.currentPoint.getLatitudeE6() + "," + ChooseMap.currentPoint.getLongitudeE6();
	}

	@Test
	public void opensWithAMarkerAtTheDeviceAndALocationDialog() {
		fix(34.0524, -118.2439);
		ChooseMap map = open();
		// The device location (34.0524, -118.2439) shows as both the marker and the current point.
		assertEquals("34052400,-118243900 34052400,-118243900", marker(map));
		assertTrue(map.overlays.contains(map.markerOverlay));
		AlertDialog dialog = locationDialog(map);
		EditText box = (EditText) map.layout.findViewById(R.id.locatortext);
		assertEquals("Address or Intersection", box.getText().toString());
		// Clicking the box clears its hint text.
		box.performClick();
		assertEquals("", box.getText().toString());
		assertEquals("My Location", ((android.widget.Button) map.layout.findViewById(R.id.my_location)).getText());
		assertEquals("Agency", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void anAddressMovesTheMarkerAndLocksIt() throws Exception {
		ChooseMap map = open();
		locationDialog(map);
		// No location has been delivered yet, so My Location ends in the could-not-determine
		// toast.
		map.layout.findViewById(R.id.my_location).performClick();
		geocoded(map);
		assertEquals("Sorry, your current position could not be determined!", ShadowToast.getTextOfLatestToast());

		search(map, "Union Station");
		assertEquals("34056000,-118236500 34056000,-118236500", marker(map));
		// After a search the marker is locked: a later device location leaves it at Union Station.
		fix(34.0524, -118.2439);
		assertEquals("34056000,-118236500 34056000,-118236500", marker(map));

		MarkerOverlay placed = map.markerOverlay;
		map.address = "Pasadena";
		GeocodeThread lookup = new GeocodeThread(map);
		lookup.start();
		lookup.join();
		// The lookup thread has been joined but its result still waits on the looper, so the same
		// overlay is in place and the marker moves only after idle.
		assertTrue(map.overlays.contains(placed));
		idle();
		assertEquals("34147800,-118144500 34147800,-118144500", marker(map));

		// PlaceGeocoder knows no Atlantis, so the lookup gets an empty list and the not-found
		// toast shows.
		search(map, "Atlantis");
		assertEquals("Sorry, could not get coordinates for the specified location!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveFixesMoveTheMarkerWhileUnlocked() {
		ChooseMap map = open();
		fix(34.0569, -118.2476);
		assertEquals("34056900,-118247600 34056900,-118247600", marker(map));
		// With the update time zeroed, a second location far away still leaves the marker where
		// the first one put it.
		ChooseMap.lastLocationUpdate = 0;
		fix(36.5, -118.2);
		assertEquals("34056900,-118247600 34056900,-118247600", marker(map));
	}

	@Test
	public void stopsNearTheMarkerOpenTheStopList() throws Exception {
		fix(34.0524, -118.2439);
		ChooseMap map = open();
		map.findViewById(R.id.stops).performClick();
		idle();
		// The request dialog shows while the stops load, before StopList opens.
		assertEquals("Contacting the Server:\nStops Near Selected Location",
			shadowOf(ChooseMap.getRequestDialog(map)).getMessage().toString());
		StopList stops = next(map, StopList.class);
		assertEquals("1st St / Spring St", stops.labels.get(0));

		// Near Pasadena the server finds neither stops nor routes, so both buttons end in toasts
		// instead of new screens.
		search(map, "Pasadena");
		map.findViewById(R.id.stops).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sorry, we could not find any stops near you.", ShadowToast.getTextOfLatestToast());
		map.findViewById(R.id.routes).performClick();
		waitFor(() -> "Sorry, we could not find any routes near you.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Sorry, we could not find any routes near you.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreadableAnswerShowsTheErrorDialog() throws Exception {
		// Every request gets the same unparsable body, so the stops load ends in the Data Error
		// dialog rather than a toast.
		HttpServer bad = answerAlways("S\tjunk");
		try {
			ChooseMap map = open();
			map.findViewById(R.id.stops).performClick();
			// ProgressDialog is itself an AlertDialog, so the wait skips it until the error dialog
			// replaces it.
			waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
				&& !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
			assertEquals("Data Error", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
		} finally {
			bad.stop(0);
		}
	}

	@Test
	public void routesAndTheAgencyOpenTheRouteList() throws Exception {
		fix(34.0524, -118.2439);
		ChooseMap map = open();
		map.findViewById(R.id.routes).performClick();
		AgencyRouteList near = next(map, AgencyRouteList.class);
		assertEquals("r_20", near.routeList.get(0).key);

		// The dialog's Agency button opens the agency-wide list of five routes, with r_720 first.
		locationDialog(map).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AgencyRouteList agency = next(map, AgencyRouteList.class);
		assertEquals(5, agency.routeList.size());
		assertEquals("r_720", agency.routeList.get(0).key);
	}

	@Test
	public void offlineTheStopsLoadedAtStartAnswer() throws Exception {
		// With remote_mode off, starting StopsTime fills AppState.nearbyStops, which the wait
		// below polls through reflection.
		settings().putBoolean("remote_mode", false).commit();
		fix(34.0524, -118.2439);
		Robolectric.buildActivity(StopsTime.class).setup();
		Field loaded = AppState.class.getDeclaredField("nearbyStops");
		loaded.setAccessible(true);
		waitFor(() -> {
			try {
				return !((List<?>) loaded.get(null)).isEmpty();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// A null active network leaves the device offline; the list that opens still finds stops
		// and is headed as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ChooseMap map = open();
		search(map, "Union Station");
		map.findViewById(R.id.stops).performClick();
		StopList stops = next(map, StopList.class);
		assertEquals("Union Station / Alameda St", stops.labels.get(0));
		assertEquals("Offline: the stops and routes loaded earlier",
			((android.widget.TextView) stops.findViewById(R.id.header)).getText().toString());
	}
}
