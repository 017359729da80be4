package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages shown inside a list row (banner, recommended schools). While scrolling is
 * enabled it keeps the list from taking over a sideways swipe; with setDisableScroll(true) it
 * ignores swipes, and taps still reach its pages.
 */
public class DecoratorViewPager extends ViewPager {

	private boolean disableScroll = false;
	private float mDownX;
	private float mDownY;

	public DecoratorViewPager(Context context) {
		super(context);
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Jumps to the page without a smooth scroll: the list rebinds its row by setting a page and then
	 * a new adapter, and a scroll still running from the old adapter would carry past the new pages.
	 */
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}

	public void setDisableScroll(boolean disableScroll) {
		this.disableScroll = disableScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While scrolling is disabled the pager never intercepts, so the whole gesture goes to the
		// pages and taps still work.
		if (disableScroll) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向滑动时不让父控件(ListView)拦截
			if (getParent() != null && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (disableScroll) {
			// Returning false leaves the touch unconsumed while scrolling is disabled, so the
			// pager does not react to swipes.
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
