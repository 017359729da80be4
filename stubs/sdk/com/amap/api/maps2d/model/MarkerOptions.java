// Stand-in for the AMap 2D map SDK's MarkerOptions: what a marker to add looks like.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	BitmapDescriptor icon;
	LatLng position;
	String snippet;
	boolean draggable;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
