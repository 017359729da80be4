package com.sylanix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager over a few reused views: page n shows views[n % views.length]. The callers start
 * at a large page (498) so the user can swipe either way, and refill the view of the new page
 * themselves (leftSlide/rightSlide).
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

	/**
	 * Positions are taken modulo this length, so at least one view is needed. An empty array would
	 * throw on division by zero.
	 */
	private V[] views;

	public CalendarViewAdapter(V[] views) {
		super();
		this.views = views;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = views[position % views.length];
		// 复用: a view still attached for a page being left is moved to the new page
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is reused by another page and is detached there when needed, so nothing is
		// removed here.
	}

	/**
	 * 1000 pages: starting at 498 leaves about 500 months either way.
	 */
	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so the key object and the view are the same
		// instance.
		return view == object;
	}

	public V[] getAllItems() {
		return views;
	}

	/**
	 * The view shown for a page.
	 */
	public V getView(int position) {
		// For example, with 3 views, page 498 shows views[0] and page 499 shows views[1].
		return views[position % views.length];
	}
}
