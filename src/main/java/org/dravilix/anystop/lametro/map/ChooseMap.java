/*
 * Drives the address-search map. The marker overlay starts at the last known position, or at the
 * agency's centre from resources, and the map is centred there. Live location updates run only
 * between onResume and onPause. Searching marks the marker as placed by hand, which locks it for
 * an address and unlocks it for My Location, and stamps lastFixTime. Helper classes reach the
 * handlers and progress dialogs through the static accessors, and ChooseMap.context points at the
 * instance that was most recently created or resumed.
 */
package org.dravilix.anystop.lametro.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AgencyButtonListener;
import unnamed.AppState;
import unnamed.CancelDialogClickListener;
import unnamed.ChooseMapResultHandler;
import unnamed.ClearTextOnClickListener;
import unnamed.DismissDialogHandler;
import unnamed.GeocodeResultHandler;
import unnamed.IgnoreDialogClickListener;
import unnamed.LocationUpdateListener;
import unnamed.MarkerOverlay;
import unnamed.MyLocationClickListener;
import unnamed.ProgressDialogHandler;
import unnamed.RoutesButtonListener;
import unnamed.SearchAddressClickListener;
import unnamed.StopsButtonListener;

/**
 * The address search: a map with a marker on the chosen place, and the stops or routes near it.
 * The marker starts at the device's position (or the agency's centre), moves to a searched
 * address, and follows live fixes while the location is not locked.
 */
public class ChooseMap extends MapActivity {

	/**
	 * Reassigned in both onCreate and onResume, so it always refers to the instance that ran most
	 * recently.
	 */
	public static Activity context;

	/**
	 * The place that stop and route searches look around.
	 */
	public static GeoPoint currentPoint;

	/**
	 * When a live fix last moved the marker, in milliseconds since the epoch.
	 */
	public static long lastLocationUpdate;

	/**
	 * When the rider last placed the marker by a search, in SystemClock.elapsedRealtime()
	 * milliseconds; live fixes wait ten minutes after it.
	 */
	private static long lastFixTime = -600000L;

	public String address = "My Location";
	public MapView mapView;
	public MyLocationOverlay myLocationOverlay;
	/**
	 * Microdegrees read from resources; they give the starting point when no position is known.
	 */
	public int agencyLatitudeE6;
	public int agencyLongitudeE6;
	public List<Overlay> overlays;
	public MarkerOverlay markerOverlay;
	public Drawable markerIcon;
	public OverlayItem markerItem;
	public Location previousLocation;

	/**
	 * True once the rider searched an address, so live fixes leave the marker alone.
	 */
	public boolean locationLocked;

	/**
	 * The view of the location dialog (234).
	 */
	public View layout;

	private Handler requestHandler;
	private Handler errorHandler;
	private Handler resultHandler;
	private Handler geocodeHandler;
	private ProgressDialog requestDialog;
	private ProgressDialog geocodeDialog;
	private LocationManager locationManager;
	private LocationUpdateListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.init(this);
		context = this;
		setContentView(R.layout.choose_map);
		requestHandler = new ProgressDialogHandler(this);
		errorHandler = new DismissDialogHandler(this);
		resultHandler = new ChooseMapResultHandler(this);
		geocodeHandler = new GeocodeResultHandler(this);
		agencyLatitudeE6 = getResources().getInteger(R.integer.agency_latitude_e6);
		agencyLongitudeE6 = getResources().getInteger(R.integer.agency_longitude_e6);
		mapView = (MapView) findViewById(R.id.mapview);
		overlays = mapView.getOverlays();
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		// The device overlay is added first, so the marker overlay added later draws on top of it.
		overlays.add(myLocationOverlay);
		Location here = AppState.lastKnownLocation(this);
		// Degrees are scaled to the microdegrees that GeoPoint takes and truncated toward zero:
		// 12.5 becomes 12500000.
		currentPoint = here == null ? new GeoPoint(agencyLatitudeE6, agencyLongitudeE6)
			: new GeoPoint((int) (here.getLatitude() * 1e6), (int) (here.getLongitude() * 1e6));
		markerIcon = getResources().getDrawable(R.drawable.marker);
		markerOverlay = new MarkerOverlay(markerIcon);
		// The marker item starts at currentPoint.
		markerItem = new OverlayItem(currentPoint, "", "");
		markerOverlay.addOverlayItem(markerItem);
		overlays.add(markerOverlay);
		mapView.getController().setCenter(currentPoint);
		findViewById(R.id.stops).setOnClickListener(new StopsButtonListener(this));
		findViewById(R.id.routes).setOnClickListener(new RoutesButtonListener(this));
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSearchRequested();
			}
		});
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationUpdateListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		myLocationOverlay.enableMyLocation();
		for (String provider : locationManager.getProviders(true)) {
			try {
				// Asks for a fix at most every 5000 ms and after 10 m of movement; a refused
				// provider is skipped. onPause removes these updates.
				locationManager.requestLocationUpdates(provider, 5000L, 10f, locationListener);
			} catch (SecurityException e) {
				// the rider has not allowed this provider
			}
		}
	}

	@Override
	protected void onPause() {
		locationManager.removeUpdates(locationListener);
		myLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method; false reports that no route is drawn on the map.
		return false;
	}

	/**
	 * The search key opens the location dialog.
	 */
	@Override
	public boolean onSearchRequested() {
		// A managed dialog: onCreateDialog builds it once per activity, and later calls show that
		// same dialog again.
		showDialog(234);
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is not checked; the layout field keeps this dialog's view so the click listeners
		// can reach its fields.
		layout = getLayoutInflater().inflate(R.layout.locator, null);
		layout.findViewById(R.id.locatortext).setOnClickListener(new ClearTextOnClickListener(this));
		layout.findViewById(R.id.search_address).setOnClickListener(new SearchAddressClickListener(this));
		layout.findViewById(R.id.my_location).setOnClickListener(new MyLocationClickListener(this));
		return new AlertDialog.Builder(this).setTitle("Choose a Location").setView(layout)
			.setPositiveButton("Agency", new AgencyButtonListener(this))
			.setNegativeButton("Cancel", new CancelDialogClickListener(this)).create();
	}

	public static Handler getRequestHandler(ChooseMap map) {
		return map.requestHandler;
	}

	public static Handler getErrorHandler(ChooseMap map) {
		return map.errorHandler;
	}

	public static Handler getResultHandler(ChooseMap map) {
		return map.resultHandler;
	}

	public static Handler getGeocodeHandler(ChooseMap map) {
		return map.geocodeHandler;
	}

	public static ProgressDialog getRequestDialog(ChooseMap map) {
		return map.requestDialog;
	}

	public static void setRequestDialog(ChooseMap map, ProgressDialog dialog) {
		map.requestDialog = dialog;
	}

	public static ProgressDialog getGeocodeDialog(ChooseMap map) {
		return map.geocodeDialog;
	}

	/**
	 * A search places the marker by hand: an address locks it there, My Location lets live fixes
	 * move it again.
	 */
	public static void setGeocodeDialog(ChooseMap map, ProgressDialog dialog) {
		map.geocodeDialog = dialog;
		// Compared without regard to case, so "my location" also unlocks the marker; any other
		// address text locks it.
		map.locationLocked = !map.address.equalsIgnoreCase("My Location");
		// Stamped for both kinds of search, unlocking as well as locking.
		lastFixTime = SystemClock.elapsedRealtime();
	}

	/**
	 * The starting value of -600000 means the ten-minute wait is already over at launch:
	 * elapsedRealtime is at least 0, so the difference is at least 600000.
	 */
	public static long getLastFixTime() {
		return lastFixTime;
	}

	/**
	 * The server answered, but with nothing near the place.
	 */
	public static void onRequestSucceeded(ChooseMap map) {
		// Posts 1 to the result handler.
		map.resultHandler.sendEmptyMessage(1);
	}

	/**
	 * The server's answer could not be read.
	 */
	public static void onRequestFailed(ChooseMap map) {
		// Passes true as the flag, as the list screens do for a parse error; the map activity
		// itself is the dialog's context.
		CustomList.showError(map, true, new IgnoreDialogClickListener(map), new CancelDialogClickListener(map));
	}
}
