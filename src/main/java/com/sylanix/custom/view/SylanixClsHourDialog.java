/*
 * Dialog that shows a view given by the caller, with no window animation.
 */
package com.sylanix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class SylanixClsHourDialog extends SylanixBaseDialog {

	private View view;

	public SylanixClsHourDialog(Activity context,View v) {
		super(context);
		view=v;
		// the base constructor calls initView before view is assigned
		initView(context);
	}

	@Override
	public void initView(Context context) {
		// The first call comes from the base constructor, while view is still null, so only the
		// second call sets the content.
		if (view!=null) {
			setContentView(view);
		}
	}

	@Override
	public int getWindowStyle() {
		// Returning 0 makes windowDeploy skip setting a window animation.
		return 0;
	}

}
