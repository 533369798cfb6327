/*
 * Stand-in for the device: starts the transit stand-in, then launches the app's StopsTime screen
 * under Robolectric, the host, and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dport=8642]
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;

import org.dravilix.anystop.lametro.activities.StopsTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		int port = Integer.getInteger("port", 8642);
		TransitServer.start(port, Paths.get("stubs/transit-server/transit-data.tsv"));
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
			.putString("server_url", "http://localhost:" + port + "/").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The device is placed at a fixed point, stamped with the current time, and handed to
		// Robolectric as the last known GPS location, whereas a real device reports wherever its
		// receiver actually is.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(34.0524);
		here.setLongitude(-118.2439);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity screen = Robolectric.buildActivity(StopsTime.class).setup().get();
		System.out.println("Transit stand-in on port " + port + "; the device is at 34.0524, -118.2439");
		System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
