// Stand-in for the AMap 2D map SDK's Marker: a marker on the map, holding the options it was added with.
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
