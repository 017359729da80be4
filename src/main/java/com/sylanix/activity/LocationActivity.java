/*
 * Shows a school's places on a 2D AMap map. onCreate reads the school id and type from the intent
 * and posts request 1013. handleMessage sorts the returned places by placeType into three lists,
 * centres the map on a first usable coordinate and wires the three address rows to showMarkers.
 * The activity is also the map's LocationSource: activate starts network location, and
 * onLocationChanged feeds the blue dot, records the fix and stops updates after the first one. Map
 * view lifecycle calls are forwarded from the activity's own.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixIndexFindPlaceRq;
import com.sylanix.http.entity.SylanixIndexFindPlaceRs;
import com.sylanix.http.entity.SylanixIndexFindPlaceRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;

public class LocationActivity extends SylanixActivity implements OnClickListener, LocationSource, AMapLocationListener,
		OnMarkerClickListener, OnCameraChangeListener, HttpRequesterIntf {
	private final String TAG = "LocationActivity";
	private MapView mapView;
	private AMap aMap;
	private LocationManagerProxy mAMapLocationManager;
	private ImageView leftBtn;
	private TextView topTitle,join_school,test,call_school;
	private String mSchoolID;
	private LinearLayout ll_join_address,ll_testing_address,ll_training_address;
	/**
	 * Places of placeType "1", "3" and "2" respectively, filled in handleMessage and read by
	 * showMarkers and getCityCenterLocation.
	 */
	private ArrayList<AddPlaceInfo>mJoinInfoList,mTestInfoList,mTrainInfoList;
	/**
	 * gpsLat and gpsLng hold the last fix from onLocationChanged. The city centre values start at
	 * 0, and moveMapCamera does nothing while either is 0.
	 */
	private double gpsLat,gpsLng,cityCenterLat,cityCenterLng;
	private OnLocationChangedListener mListener;
	/**
	 * Read from the intent extra "type" with a default of 1. loadFindPlace sends "2" only when
	 * this is 2 and "1" for any other value.
	 */
	private int mType;
	/**
	 * Holds every place entity received for request 1013; entries are appended before being sorted
	 * into the three lists.
	 */
	private ArrayList<SylanixIndexFindPlaceRsEntity> mRsList;
    private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_index_site_location);
		
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before initView asks it for the map.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		mRsList=new ArrayList<SylanixIndexFindPlaceRsEntity>();
		mTrainInfoList=new ArrayList<LocationActivity.AddPlaceInfo>();
		mTestInfoList=new ArrayList<LocationActivity.AddPlaceInfo>();
		mJoinInfoList=new ArrayList<LocationActivity.AddPlaceInfo>();
		Intent intent=getIntent();
		mSchoolID=intent.getStringExtra("schoolid");
		mType=intent.getIntExtra("type", 1);
		
		// initView must run before the request: it sets aMap and the address rows that
		// handleMessage later writes to.
		initView();
		loadFindPlace();
	}

	private void initView() {
		leftBtn=(ImageView)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		topTitle=(TextView)findViewById(R.id.topTitle);
		topTitle.setText("地点详情");
		join_school=(TextView)findViewById(R.id.join_school);
		test=(TextView)findViewById(R.id.test);
		call_school=(TextView)findViewById(R.id.call_school);
		ll_training_address=(LinearLayout)findViewById(R.id.ll_training_address);
		ll_testing_address=(LinearLayout)findViewById(R.id.ll_testing_address);
		ll_join_address=(LinearLayout)findViewById(R.id.ll_join_address);
		// aMap is null only on the first call, so the map is fetched and configured once.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.ic_location));// 设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
		// With this activity as location source, the map calls activate and deactivate when the
		// my-location layer is switched on or off, as the next lines do.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * Sends the place query for mSchoolID under key 1013. The same key is given to the loading
	 * dialog and is the case handleMessage answers. Without a network it only shows a toast and
	 * sends nothing.
	 */
	private void loadFindPlace(){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexFindPlaceRq rq=new SylanixIndexFindPlaceRq();
			rq.id=mSchoolID;
			if (mType==2) {
				rq.type=""+mType;
			}else{
				rq.type="1";
			}
			mLoadDialog.show();
			mLoadDialog.setRq(1013);
			HttpMessage.getinstance().result(this, 1013, rq, "POST", this);
		}else {
			toast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			toast.show();
		}
	}
	/**
	 * Runs on the handler after SylanixActivity.onReponse or onError posts a message. The base
	 * call first handles the -1 network error case. Only messages whose data carries isNetWork
	 * true reach the switch.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what==0) {
			String error=(String) msg.obj;
		}
		mLoadDialog.dismiss();
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 1013:
				SylanixIndexFindPlaceRs mRs;
				mLoadDialog.dismiss();
				mRs = (SylanixIndexFindPlaceRs) msg.getData().getParcelable("result");
				if (mRs != null) {
					// errcode arrives as a numeric string. Zero means success; any other value
					// shows errmsg as a toast.
					if (Integer.parseInt(mRs.errcode) == 0) {
						if (mRs.data != null) {
							ArrayList<SylanixIndexFindPlaceRsEntity> mTempList = mRs.data.content;
							if (mTempList != null && !mTempList.isEmpty()) {
								if (mTempList.size() > 0) {
									for (SylanixIndexFindPlaceRsEntity more : mTempList) {
										mRsList.add(more);
									}
								}
							}
							// Sorts by placeType: "1" goes to mJoinInfoList, "2" to mTrainInfoList
							// and "3" to mTestInfoList, each making its row clickable and
							// colouring a label. Any other type greys all three labels and
							// disables all rows. Entries with a null type or coordinate are
							// skipped.
							for (int i = 0; i < mRsList.size(); i++) {
								if (mRsList.get(i).placeType!=null&&mRsList.get(i).placecoordinate!=null) {
									if (mRsList.get(i).placeType.equals("1")) {
										ll_join_address.setClickable(true);
										AddPlaceInfo tmpObject=new AddPlaceInfo();	
										tmpObject.placecoordinate=mRsList.get(i).placecoordinate;
										tmpObject.placeName=mRsList.get(i).placeName;
										mJoinInfoList.add(tmpObject);
										call_school.setTextColor(0xff4ebf7d);
									}else if (mRsList.get(i).placeType.equals("2")) {
										ll_training_address.setClickable(true);
										AddPlaceInfo tmpObject=new AddPlaceInfo();
										tmpObject.placecoordinate=mRsList.get(i).placecoordinate;
										tmpObject.placeName=mRsList.get(i).placeName;
										mTrainInfoList.add(tmpObject);
										join_school.setTextColor(0xff2babee);
									}else if (mRsList.get(i).placeType.equals("3")) {
										ll_testing_address.setClickable(true);
										AddPlaceInfo tmpObject=new AddPlaceInfo();
										tmpObject.placecoordinate=mRsList.get(i).placecoordinate;
										tmpObject.placeName=mRsList.get(i).placeName;
										mTestInfoList.add(tmpObject);
										test.setTextColor(0xfffd6f37);
									}else {
										ll_testing_address.setClickable(false);
										call_school.setTextColor(0xffcccccc);
										ll_join_address.setClickable(false);
										join_school.setTextColor(0xffcccccc);
										ll_training_address.setClickable(false);
										test.setTextColor(0xffcccccc);
									}
								}
							}
							// Centres the map only after the lists are filled, because
							// getCityCenterLocation reads their first entries.
							getCityCenterLocation();
							// Each row passes its list with the marker code showMarkers expects: 1
							// gives blue for training, 2 red for testing and 3 green for joining.
							ll_training_address.setOnClickListener(new OnClickListener() {	
								@Override
								public void onClick(View v) {
									showMarkers(1,mTrainInfoList);
								}
							});
							ll_testing_address.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showMarkers(2,mTestInfoList);	
								}
							});
							ll_join_address.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showMarkers(3,mJoinInfoList);					
								}
							});
						}
					} else {
						Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
				
			}
			}
		
		return false;
	}
	private class AddPlaceInfo{
		String placeName;
		String placecoordinate;
	}
	/**
	 * Clears the map, adds one marker per entry whose coordinate is a "lng,lat" pair, and tracks
	 * the bounding box of those points. For example "113.2,23.1" gives latitude 23.1 and longitude
	 * 113.2. Type 2 picks the red icon, 3 green and any other blue. An empty or null list returns
	 * before the map is cleared.
	 */
	private void showMarkers(int type,ArrayList<AddPlaceInfo>info){
		int res;
		if (type ==2) {
			res=R.drawable.ic_loc_red;
		}else if (type==3) {
			res=R.drawable.ic_loc_green;
		}else{
			res=R.drawable.ic_loc_blue;
		}
		if (info==null||info.size()<=0) {
			return;
		}
		double maxLat=0;
        double minLat=0;
        double maxLng=0;
        double minLng=0;
        
        // Seeds the bounds from the first entry so min and max start at a real point rather than
        // at 0.
        if (!TextUtils.isEmpty(info.get(0).placecoordinate)&&info.get(0).placecoordinate.contains(",")) {
        	String[] coorDinates=info.get(0).placecoordinate.split(",");
            String weidu = coorDinates[1];
            String jingdu = coorDinates[0];
            maxLat=Double.valueOf(weidu);
            minLat=Double.valueOf(weidu);
            maxLng=Double.valueOf(jingdu);
            minLng=Double.valueOf(jingdu);
        }
        aMap.clear();
		
        for (int i = 0; i < info.size(); i++) {
			if (!TextUtils.isEmpty(info.get(i).placecoordinate)&&info.get(i).placecoordinate.contains(",")) {
				String[] coor_dinate_txts=info.get(i).placecoordinate.split(",");
				String jingdu = coor_dinate_txts[0];
				String weidu = coor_dinate_txts[1];
				double wd=Double.valueOf(weidu);
				double jd=Double.valueOf(jingdu);
				// Re-seeds at index 0; later entries only widen the box.
				if (i==0) {
					maxLat=wd;
		            minLat=wd;
		            maxLng=jd;
		            minLng=jd;
				}
				if (wd <minLat) {
					minLat=wd;
				}
				if (wd > maxLat) {
					maxLat=wd;
				}
				if (jd< minLng) {
					minLng=jd;
				}
				if (jd > maxLng) {
					maxLng=jd;
				}
				aMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(res))
				.position(new LatLng(wd, jd))
				.snippet(info.get(i).placeName)
				.draggable(true));
			}
			// Runs on every pass of the loop, so the last pass sets the final view. A single place
			// is shown at zoom 15 on its point. Several places are fitted into the box with no
			// padding: points (23.1,113.2) and (23.3,113.5) give corners (23.1,113.2) and
			// (23.3,113.5).
			if (info.size()==1) {
				aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
						  new CameraPosition(new LatLng(minLat, minLng), 
								  15.0F, 0, 0)));
			}else {
				LatLngBounds latLngBounds=new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
		        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
			}
			
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	/**
	 * Forwards the fix to the map for the blue dot and keeps its coordinates in gpsLat and gpsLng.
	 * It then stops and destroys the location manager, so only one fix is taken.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			gpsLat=aLocation.getLatitude();
			gpsLng=aLocation.getLongitude();
			if (mAMapLocationManager!=null) {
				mAMapLocationManager.removeUpdates(this);
				mAMapLocationManager.destroy();
			}
		}
		
	}
	/**
	 * Animates to the point at zoom 12. A latitude or longitude of exactly 0 is treated as no
	 * position, and the camera does not move.
	 */
	private void moveMapCamera(double lat,double lng){
		if (lat!=0&&lng!=0) {
			LatLng latLng = new LatLng(lat,lng );
			float currZoom=12;
			CameraPosition cp = new CameraPosition(latLng, currZoom, 0, 0);
			CameraUpdate camera = CameraUpdateFactory.newCameraPosition(cp);
			aMap.animateCamera(camera);
		}
	}
	@Override
	public void onCameraChange(CameraPosition cp) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cp) {
		
	}
	/**
	 * Called by the map when the my-location layer starts. A manager is created only when none
	 * exists, so repeated calls do not start a second request.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，间隔2000ms、距离10米请求一次定位
			mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
		}
	}
	/**
	 * Clears the listener and releases the manager. Setting it to null lets the next activate
	 * create a fresh one.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}
	/**
	 * Centres on the tapped marker at the current zoom. Returning false lets the map also run its
	 * default marker-click handling.
	 */
	@Override
	public boolean onMarkerClick(Marker mk) {
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
				mk.getPosition().latitude,mk.getPosition().longitude), 
				aMap.getCameraPosition().zoom,0,0)));
		return false;
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location while paused; activate must run again before new fixes arrive.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
	/**
	 * Picks a starting centre from the first entry of the training list, else the join list, else
	 * the test list. Only the first non-empty list is checked, even if its coordinate has no
	 * comma. The pair is read as "lng,lat", and a value that fails to parse leaves the previous
	 * centre. When all three lists are empty, the GPS fix is used.
	 */
	private void getCityCenterLocation(){
		String latStr = null ,lngStr = null;
		String[] latLng = new String[2];
		if (mTrainInfoList!=null&& !mTrainInfoList.isEmpty()) {
			if (!TextUtils.isEmpty(mTrainInfoList.get(0).placecoordinate)&&mTrainInfoList.get(0).placecoordinate.contains(",")) {
				latLng= mTrainInfoList.get(0).placecoordinate.split(",");
			}
		}else if (mJoinInfoList!=null&&!mJoinInfoList.isEmpty()) {
			if (!TextUtils.isEmpty(mJoinInfoList.get(0).placecoordinate)&&mJoinInfoList.get(0).placecoordinate.contains(",")) {
				latLng= mJoinInfoList.get(0).placecoordinate.split(",");
			}
		}else if (mTestInfoList!=null&&!mTestInfoList.isEmpty()) {
			if (!TextUtils.isEmpty(mTestInfoList.get(0).placecoordinate)&&mTestInfoList.get(0).placecoordinate.contains(",")) {
				latLng= mTestInfoList.get(0).placecoordinate.split(",");
			}
		}else {
			cityCenterLat=gpsLat;
			cityCenterLng=gpsLng;
		}
		// latLng starts as two nulls. When no coordinate was split, both strings stay null and the
		// parse below is skipped.
		latStr = latLng[1];
		lngStr = latLng[0];
		if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
			try {
				cityCenterLat = Double.parseDouble(latStr);
				cityCenterLng = Double.parseDouble(lngStr);
			} catch (Exception e) {
				
			}
		}
		moveMapCamera(cityCenterLat, cityCenterLng);
	}
}
