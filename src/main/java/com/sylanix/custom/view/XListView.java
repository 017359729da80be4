/*
 * Adds a header whose content height follows the finger, and a footer attached on the first
 * setAdapter so that it comes after the adapter's rows. onTouchEvent tracks raw screen Y: at the
 * top it resizes the header, at the last row it sums an upward pull, and on release it starts a
 * refresh, collapses the header or starts loading more. mPullRefreshing and mPullLoading block
 * repeated callbacks until the matching stop call clears them. Every touch still goes on to
 * ListView for scrolling and row clicks.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.ViewUtilTools;

/**
 * 下拉刷新、加载更多的ListView. A header row is always placed before the adapter's rows, so list
 * positions are one more than data positions. Pulling the list down past the header's full height
 * calls onRefresh; tapping the footer ("加载更多"), or pulling up at the end of the list, calls
 * onLoadMore. Both stay in progress until stopRefresh or stopLoadMore.
 */
public class XListView extends ListView {

	/**
	 * The header grows by the finger's movement divided by this, so 18 px of movement adds 10 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼
	private static final int HEADER_HEIGHT_DP = 60;

	private IXListViewListener mListener;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * 60dp in pixels: pulling the header past it arms a refresh, and half of it is the upward pull
	 * that loads more.
	 */
	private int mHeaderFullHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	private boolean mTouchAble = true;
	/**
	 * -1 means no last position; it is set on release, so a gesture whose DOWN was missed measures
	 * its first MOVE from itself.
	 */
	private float mLastY = -1;
	/**
	 * Upward travel in pixels while the last row is visible, summed over one gesture.
	 */
	private float mPullUp = 0;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		mHeaderFullHeight = ViewUtilTools.dip2px(context, HEADER_HEIGHT_DP);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 保证footer在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/**
	 * The footer shows only while loading more is enabled.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears an unfinished load, so the next tap or pull can start one again.
			mPullLoading = false;
			mFooterHint.setText("加载更多");
			mFooterContent.setVisibility(View.VISIBLE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("加载更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新: " + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	/**
	 * false makes the list ignore every touch, rows included, until it is set back to true.
	 */
	public void setTouchAble(boolean touchAble) {
		mTouchAble = touchAble;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!mTouchAble) {
			// Returning true consumes the event without handing it to ListView or its rows.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is partly open, upward moves shrink it here as well instead of
			// scrolling the list, until it is back to 0.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 顶部下拉: the header grows with the finger
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mHeaderFullHeight ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1) {
				// deltaY is negative when the finger moves up, so subtracting it adds upward
				// travel.
				mPullUp -= deltaY;
			}
			break;
		default:
			// Handles UP, CANCEL and any other action alike; e.g. with a full height of 60 px a
			// header at 70 px starts a refresh and snaps back to 60, while one at 50 px collapses.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderFullHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mHeaderFullHeight);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (mPullUp > mHeaderFullHeight / 2 && getLastVisiblePosition() == getCount() - 1) {
				// 底部上拉
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// These guards let the tap, the pull or repeated calls start at most one load until
		// stopLoadMore clears it.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore(this);
			}
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamps at 0, so an upward drag never gives the header a negative height.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Skips setLayoutParams, and the relayout it requests, when the height is unchanged.
		if (lp.height != height) {
			lp.height = height;
			mHeaderContent.setLayoutParams(lp);
		}
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh(View v);

		public void onLoadMore(View v);
	}
}
