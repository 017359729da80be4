// Stand-in for the AMap 2D map SDK's AMap: the map's state kept in fields (markers, camera,
// my-location source and dot, listeners, settings); nothing is drawn.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f, 0, 0);
	private MyLocationStyle myLocationStyle;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean sourceActive;
	private Location myLocation;
	private OnMarkerClickListener onMarkerClickListener;

	private final LocationSource.OnLocationChangedListener dotListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** Enabling asks the location source for fixes (activate, again on each resume); disabling or a pause stops it. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activateSource();
		} else {
			deactivateSource();
		}
	}

	void activateSource() {
		if (myLocationEnabled && !sourceActive && locationSource != null) {
			sourceActive = true;
			locationSource.activate(dotListener);
		}
	}

	void deactivateSource() {
		if (sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	/** The last fix the location source gave the my-location dot, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Gives every marker added since the last clear, wherever the camera is, unlike the AMap SDK,
	 * which gives only the markers in the visible area.
	 */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.position != null) {
			cameraPosition = update.position;
		} else {
			cameraPosition = fit(update.bounds, update.padding);
		}
	}

	/**
	 * The camera jumps to its new position at once, whereas the AMap SDK animates the move.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/** Centre of the box, at the largest zoom (3 to 19) at which it fits the view (Web Mercator, 256 px tiles). */
	private CameraPosition fit(LatLngBounds b, int padding) {
		LatLng center = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
				(b.southwest.longitude + b.northeast.longitude) / 2);
		double width = Math.max(1, (mapView.getWidth() > 0 ? mapView.getWidth() : 256) - 2 * padding);
		double height = Math.max(1, (mapView.getHeight() > 0 ? mapView.getHeight() : 256) - 2 * padding);
		double dx = Math.abs(b.northeast.longitude - b.southwest.longitude) / 360;
		double dy = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
		float zoom = cameraPosition.zoom;
		if (dx > 0 || dy > 0) {
			double scale = Math.min(dx > 0 ? width / (256 * dx) : Double.MAX_VALUE,
					dy > 0 ? height / (256 * dy) : Double.MAX_VALUE);
			zoom = (float) Math.max(3, Math.min(19, Math.log(scale) / Math.log(2)));
		}
		return new CameraPosition(center, zoom, 0, 0);
	}

	private static double mercatorY(double latitude) {
		double s = Math.sin(Math.toRadians(latitude));
		return Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}
}
