// Stand-in for the AMap 2D map SDK's UiSettings: the map's on-screen controls.
package com.amap.api.maps2d;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	/**
	 * Only stored here; the real setting shows or hides the button.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
