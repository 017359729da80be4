// Stand-in for the AMap 2D map SDK's MyLocationStyle: the look of the my-location dot.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
	private BitmapDescriptor myLocationIcon;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.myLocationIcon = icon;
		return this;
	}
}
