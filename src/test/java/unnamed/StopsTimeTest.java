package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.StopsTime;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StopsTimeTest extends AppTestBase {

	@Test
	public void startsWithItsButtons() {
		StopsTime home = Robolectric.buildActivity(StopsTime.class).setup().get();
		assertEquals("Nearby", ((Button) home.findViewById(R.id.nearby)).getText().toString());
		assertEquals("Favorite Routes", ((Button) home.findViewById(R.id.fav_routes)).getText().toString());
		assertEquals("Favorite Stops", ((Button) home.findViewById(R.id.fav_stops)).getText().toString());
		assertEquals("Map", ((Button) home.findViewById(R.id.map)).getText().toString());
		assertEquals("Agency Routes", ((Button) home.findViewById(R.id.agency)).getText().toString());
	}

	@Test
	public void nearbyListsTheRoutesAroundTheDevice() throws Exception {
		StopsTime home = Robolectric.buildActivity(StopsTime.class).setup().get();
		fix(34.0524, -118.2439);
		home.findViewById(R.id.nearby).performClick();
		AgencyRouteList list = next(home, AgencyRouteList.class);
		assertTrue(list.routeList.size() > 0);
		assertEquals("r_20", list.routeList.get(0).key);
	}
}
