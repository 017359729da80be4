/*
 * Shows the about screen: a title bar with the about string and the app's version, both filled
 * once in onCreate.
 */
package com.sylanix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.view.util.BaseUtil;

/**
 * 关于好学车：显示应用名称和版本号
 */
public class AboutActivity extends SylanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_about);

		TopTitleLayout title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.about_haoxueche));

		// 版本号取自安装包的versionName
		TextView tvVersion = (TextView) findViewById(R.id.sylanix_tv_about_version);
		// The "版本 " prefix is joined to whatever BaseUtil.getAppVersion returns for this context.
		tvVersion.setText("版本 " + BaseUtil.getAppVersion(this));
	}
}
