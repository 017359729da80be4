/*
 * Hosts tab screens inside an ActivityGroup by putting each child activity's decor view into one
 * container. A subclass must call setContainer before showActivity. The class registers itself for
 * logout so that it can tear down child activities when the user logs out.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sylanix.application.BaseApplication;

public class SylanixTabActivity extends ActivityGroup implements BaseApplication.LogoutListener {
	private ViewGroup container;
	/**
	 * showActivity indexes this array, so the valid indexes are 0 to 2.
	 */
	private Class<?>[] activities = { IndexActivity.class, BookingCarActivity.class, MyActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseApplication.getInstatnce().setLogoutListener(this);
	}

	protected void setContainer(int res) {
		this.container = (ViewGroup) this.findViewById(res);
	}

	protected void showActivity(int index) {
		// The previous tab's view is removed before the new one is added, so the container holds
		// at most one child view.
		View activity = container.getChildAt(0);
		if (activity != null) {
			try {
				container.removeAllViews();
			} catch (Exception ex) {

			}
		}
		Intent intent = new Intent(this, activities[index]);
		// The class name is the LocalActivityManager id, and with SINGLE_TOP a revisited tab
		// reuses its running child instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window subActivity = this.getLocalActivityManager().startActivity(activities[index].getName(), intent);
		container.addView(subActivity.getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to BookingCarActivity through onResult only when it is the current
		// child; other children do not receive them here.
		Activity tmpActivity = getLocalActivityManager().getCurrentActivity();
		if (tmpActivity.getClass().equals(BookingCarActivity.class)) {
			BookingCarActivity tmpChildActivity = (BookingCarActivity) tmpActivity;
			tmpChildActivity.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void logout() {
		// Destroying the children means the next showActivity call creates them again; MyActivity
		// is refreshed before it is destroyed.
		if (getLocalActivityManager().getActivity(MyActivity.class.getName()) != null) {
			getLocalActivityManager().destroyActivity(BookingCarActivity.class.getName(), true);
		}
		Activity activity = getLocalActivityManager().getActivity(MyActivity.class.getName());
		if (activity != null) {
			((MyActivity) activity).refresh();
			getLocalActivityManager().destroyActivity(MyActivity.class.getName(), true);
		}
	}
}
