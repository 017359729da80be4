// Stand-in for the AMap location SDK's LocationManagerProxy (a location device). It reports only a
// location that a setting or a test gives: the one set with setLocationForTest, else the JVM
// system property "sylanix.location" ("lat,lng,city,adcode"); with neither, nothing is reported.
// Each request gets the current location once, on the main thread; a later setLocationForTest
// reaches the listeners still registered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private static final List<LocationManagerProxy> LIVE = new ArrayList<LocationManagerProxy>();
	private static AMapLocation testLocation;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** Test hook: the location to report from now on (null: back to the system property). */
	public static synchronized void setLocationForTest(AMapLocation location) {
		testLocation = location;
		if (location != null) {
			for (LocationManagerProxy proxy : new ArrayList<LocationManagerProxy>(LIVE)) {
				for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(proxy.listeners)) {
					proxy.deliver(listener, location);
				}
			}
		}
	}

	private static synchronized AMapLocation currentLocation() {
		if (testLocation != null) {
			return testLocation;
		}
		String setting = System.getProperty("sylanix.location");
		if (setting == null || setting.trim().length() == 0) {
			return null;
		}
		String[] parts = setting.split(",", -1);
		AMapLocation location = new AMapLocation(LocationProviderProxy.AMapNetwork);
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setCity(parts.length > 2 ? parts[2].trim() : null);
		location.setAdCode(parts.length > 3 ? parts[3].trim() : null);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	/**
	 * minTime and minDistance are ignored and each call gives one fix; the real proxy repeats
	 * fixes every minTime milliseconds.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		synchronized (LocationManagerProxy.class) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			if (!LIVE.contains(this)) {
				LIVE.add(this);
			}
		}
		AMapLocation location = currentLocation();
		if (location != null) {
			deliver(listener, location);
		}
	}

	private void deliver(final AMapLocationListener listener, final AMapLocation location) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean registered;
				synchronized (LocationManagerProxy.class) {
					registered = listeners.contains(listener);
				}
				if (registered) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (LocationManagerProxy.class) {
			listeners.remove(listener);
			if (listeners.isEmpty()) {
				LIVE.remove(this);
			}
		}
	}

	public void destroy() {
		synchronized (LocationManagerProxy.class) {
			listeners.clear();
			LIVE.remove(this);
		}
	}
}
