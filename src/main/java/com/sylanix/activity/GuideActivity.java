/*
 * Shows four swipeable intro pages with a row of four dots marking the current page, then leads
 * into the main tab screen. A login button appears only on the last page. Tapping it, or dragging
 * past the last page, starts FrameMainActivity and finishes this screen.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sylanix.android.haoxueche.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {
	private ViewPager vpGuide;
	/**
	 * One dot per page; its indices match views, so both must keep the same length.
	 */
	private ImageView[] dots;
	private List<View> views;
	private Button btnLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_guide);
		findView();
		initView();
	}

	private void findView() {
		vpGuide = (ViewPager) findViewById(R.id.vpGuide);
		dots    = new ImageView[4];
		dots[0] = (ImageView) findViewById(R.id.ivDotOne);
		dots[1] = (ImageView) findViewById(R.id.ivDotTwo);
		dots[2] = (ImageView) findViewById(R.id.ivDotThree);
		dots[3] = (ImageView) findViewById(R.id.ivDotFour);
		views   = new ArrayList<View>();
		views.add(LayoutInflater.from(this).inflate(R.layout.sylanix_guide_one, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.sylanix_guide_two, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.sylanix_guide_three, null));
		views.add(LayoutInflater.from(this).inflate(R.layout.sylanix_guide_four, null));
		
		btnLogin = (Button)findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuideActivity.this.login();
			}
		});
	}

	private void initView() {
		vpGuide.setAdapter(new GuidePagerAdapter(views));
		// The pager starts at page 0, so the first dot begins selected.
		setDotState(vpGuide.getCurrentItem());

		vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 滑动状态标记，最后一页再次拖动到底时进入主界面
			private int status = 1;
			
			@Override
			public void onPageSelected(int position) {
				setDotState(position);
				setBtnLoginState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// With ViewPager states 0 idle, 1 dragging and 2 settling, a normal swipe starting
			// from status 1 goes 1, 2, 0 and sets status to 0, 1, 1, so the check fails. A drag on
			// the last page that cannot move goes 1 then 0 and sets status to 0, 0, which matches
			// state 0 and calls login.
			@Override
			public void onPageScrollStateChanged(int state) {
				status = status == state ? 0 : 1;
				if(status == state && state == 0){
					if(vpGuide.getCurrentItem() == views.size() - 1){
						GuideActivity.this.login();
					}
				}
			}
		});
	}

	private void setDotState(int position) {
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				// Selects only the dot at position; a position of 4 or more selects none.
				dots[i].setSelected(i == position);
			}
		}
	}
	
	private void setBtnLoginState(int position){
		if(null != btnLogin && null != views){
			if(position == views.size() - 1){
				btnLogin.setVisibility(Button.VISIBLE);
			}else{
				btnLogin.setVisibility(Button.GONE);
			}
		}
	}

	private void login() {
		Intent intent = new Intent(this, FrameMainActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so back from the main screen does not
		// return here.
		this.finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {
		List<View> views;

		public GuidePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is created once and reused. instantiateItem returns the view itself,
			// which is why isViewFromObject compares by identity.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
