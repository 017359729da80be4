/*
 * Shows the screen confirming a phone number change, with a title bar whose right "完成" button
 * closes the screen.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;

/**
 * 手机号码修改成功页面
 */
public class UpdatePhoneSuccessActivity extends SylanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_update_phone_success);
		
		// TopTitleLayout is subclassed inline so that its right-button callback can call finish on
		// this activity.
		TopTitleLayout title=new TopTitleLayout(this) {
			
			@Override
			public void onClickRightButton(View view, Activity activity) {
				finish();
			}
		};
		
		title.setTitle("更改手机号码");
		title.getRightButton().setText("完成");
		
	}
}
