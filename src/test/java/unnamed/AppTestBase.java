/*
 * Gives every app test a fresh Robolectric application wired to a local transit server. The server
 * starts once per JVM and its port is kept in a static field, while startApp grants location
 * permissions and resets settings and the app's static state before each test. Helpers then drive
 * the paused main looper: fix delivers a GPS location, waitFor alternates looper idling with short
 * sleeps so background loads can post back, and opened waits for the next started screen and
 * builds it. Tests act, wait, then assert.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import transit.TransitServer;

/**
 * Runs the app under Robolectric against the transit stand-in, started once on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

	/**
	 * Zero until the first test starts the server; shared by all subclasses, so later tests reuse
	 * the same server.
	 */
	static int port;

	protected Application app;

	@Before
	public void startApp() throws Exception {
		// Locked on the class so two tests starting at once cannot both start a server.
		synchronized (AppTestBase.class) {
			if (port == 0) {
				// Port 0 lets the system pick a free port; the real one is read back from the
				// bound address.
				HttpServer server = TransitServer.start(0, Paths.get("stubs/transit-server/transit-data.tsv"));
				port = server.getAddress().getPort();
			}
		}
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// commit writes the URL before anything in the app reads the settings.
		settings().putString("server_url", "http://localhost:" + port + "/").commit();
		AppState.init(app);
		// Static app state outlives each test in the same JVM, so each field is put back to its
		// starting value here.
		AppState.mode = 0;
		AppState.lastLocation = null;
		AppState.selectedStop = null;
		AppState.routeKey = null;
		AppState.queryParams = new QueryParams();
		AppState.toastMessages.clear();
		AppState.stopRoutes.clear();
		AppState.routeStops.clear();
		RequestClient.routes = new ArrayList<Route>();
		RequestClient.routeStops = new ArrayList<RouteStop>();
		RequestClient.result = null;
		RequestClient.predictions = null;
		// nearbyStops is reset through reflection rather than by a plain assignment like the
		// fields above.
		Field nearby = AppState.class.getDeclaredField("nearbyStops");
		nearby.setAccessible(true);
		nearby.set(null, new ArrayList<RouteStop>());
	}

	/** Points the app at a server whose every answer is the given body. */
	protected HttpServer answerAlways(String body) throws java.io.IOException {
		HttpServer server = HttpServer.create(new java.net.InetSocketAddress(0), 0);
		server.createContext("/", exchange -> {
			// The length sent is the UTF-8 byte count, not the character count, so a non-ASCII
			// body is not cut short.
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Replaces the URL set in startApp for the rest of the test; the caller owns the returned
		// server and must stop it.
		settings().putString("server_url", "http://localhost:" + server.getAddress().getPort() + "/").commit();
		return server;
	}

	/**
	 * Each call gives a new editor, so every chain of changes ends with its own commit.
	 */
	protected android.content.SharedPreferences.Editor settings() {
		return app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
	}

	/** The device reports a GPS fix here. */
	protected void fix(double lat, double lon) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The location carries the current wall-clock and elapsed times.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		location.setAccuracy(10f);
		shadowOf(manager).simulateLocation(location);
		// Listener callbacks for the location wait on the paused main looper until this idle runs
		// them.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the row's view, or "" while it is hidden. */
	protected static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// Hidden or gone views both read as "", so a test can compare either against an empty
		// string.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/** Runs what a click queued on the main looper, then runs it while background loads finish, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		idle();
		// At most 1500 rounds of 10 ms, about 15 seconds; running out does not fail here, so the
		// caller's following assert reports it.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		// One last idle runs anything the finished background work posted after the condition
		// turned true.
		idle();
	}

	/** Waits for the screen that the activity starts next, and opens it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		return opened(from, type).get();
	}

	protected static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type)
			throws InterruptedException {
		// A one-element array lets the lambda keep the last Intent it pulled.
		Intent[] started = new Intent[1];
		// A permission request starts a screen without a component; it is not the app's.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
		// After a timeout started[0] may be null or without a component; a screen of the wrong
		// class is rejected too, with the Intent in the message.
		if (started[0] == null || started[0].getComponent() == null
				|| !started[0].getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + started[0]);
		}
		// setup takes the new screen through create, start and resume with the Intent that was
		// started.
		return Robolectric.buildActivity(type, started[0]).setup();
	}
}
