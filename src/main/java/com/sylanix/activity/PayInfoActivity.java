/*
 * Two-tab screen: a ViewPager holds a charge fragment and a purchase fragment, and two buttons act
 * as the tabs. A button click or a swipe both go through setCurrentTab, which moves the pager and
 * swaps backgrounds and text colours so the selected button stands out. The position in
 * fragmentList fixes the tab index: 0 is charge and 1 is purchase. onCreate must run initData
 * before initView, because the adapter set there reads fragmentList, and addLisnener needs the
 * buttons that initView finds.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.sylanix.android.haoxueche.R;
import com.sylanix.fragment.FragmentCharge;
import com.sylanix.fragment.FragmentPurchase;

import java.util.ArrayList;

public class PayInfoActivity extends FragmentActivity implements OnClickListener{
	private ViewPager viewPager;
	private Button btnCharge,btnPurchase;
	/**
	 * Order matches the indexes handled in setCurrentTab.
	 */
	private ArrayList<Fragment> fragmentList;
	private FragmentCharge fragmentCharge;
	private FragmentPurchase fragmentPurchase;
	
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_pay_info);
		
        initData();
        initView();
        addLisnener();
	}

	private void initData() {
        fragmentList = new ArrayList<Fragment>();
        fragmentCharge = new FragmentCharge();
        fragmentPurchase = new FragmentPurchase();
        fragmentList.add(fragmentCharge);
        fragmentList.add(fragmentPurchase);
	}

	@SuppressLint({ "InflateParams"}) private void initView() {
		btnCharge=(Button) this.findViewById(R.id.sylanix_btn_pay_info_charge);
		btnPurchase=(Button) this.findViewById(R.id.sylanix_btn_pay_info_parchase);
	    viewPager = (ViewPager) findViewById(R.id.sylanix_vp_payinfo_data);
	    viewPager.setAdapter(mAdapter);
	    viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Swiping keeps the buttons in step with the page shown.
				setCurrentTab(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * 功能：返回事件
	 */
	public void onBackClick(View v) {
		finish();
	}
	
    private void addLisnener() {
    	btnCharge.setOnClickListener(this);
    	btnPurchase.setOnClickListener(this);
	}

	@SuppressLint("DefaultLocale") 
    private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    };
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//充值页面
		case R.id.sylanix_btn_pay_info_charge:
			setCurrentTab(0);
			break;
		//购买页面
		case R.id.sylanix_btn_pay_info_parchase:
			setCurrentTab(1);
			break;
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void setCurrentTab(int index) {
		switch (index) {
		case 0:
			viewPager.setCurrentItem(index);
			btnCharge.setBackgroundResource(R.drawable.index_school_select);
			btnCharge.setTextColor(getResources().getColor(R.color.cl_3391ff));
			btnPurchase.setBackgroundResource(R.drawable.index_cocah_normal);
			btnPurchase.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			viewPager.setCurrentItem(index);
			btnPurchase.setBackgroundResource(R.drawable.index_cocah_select);
			btnPurchase.setTextColor(getResources().getColor(R.color.cl_3391ff));
			btnCharge.setBackgroundResource(R.drawable.index_school_normal);
			btnCharge.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}
	
}
