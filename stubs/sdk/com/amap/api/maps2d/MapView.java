// Stand-in for the AMap 2D map SDK's MapView: a plain view that owns the map and passes the
// activity lifecycle on to it (no tiles are drawn).
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Does nothing here; the real MapView needs this call to set up its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.activateSource();
	}

	public void onPause() {
		map.deactivateSource();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
