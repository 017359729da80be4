/*
 * Measures and places children in wrapped rows. Both passes walk the visible children in the same
 * order with the same break rule, so the rows counted while measuring are the rows onLayout fills.
 * Each row is as tall as its tallest child plus margins, and rows are separated by mLineSpace.
 * GONE children take no space and never start a row.
 */
package com.sylanix.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sylanix.view.util.ViewUtilTools;

/**
 * 自动换行的LinearLayout: children (tags) are laid out left to right with their margins, and a
 * child that does not fit in the rest of the row starts a new row below.
 */
public class CustomLinearLayout extends LinearLayout {

	private int mLineSpace; // 行间距

	public CustomLinearLayout(Context context) {
		super(context);
		mLineSpace = ViewUtilTools.dip2px(context, 6);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLineSpace = ViewUtilTools.dip2px(context, 6);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit nothing ever wraps, and all children stay on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		boolean first = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// x > 0 puts a child wider than the row alone on its own row instead of breaking
			// before it; e.g. maxWidth 300, x 250 and cw 80 move the child to a new row.
			if (x > 0 && x + cw > maxWidth) { // 换行
				height += lineHeight + mLineSpace;
				x = 0;
				lineHeight = 0;
			}
			x += cw;
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, ch);
			first = false;
		}
		// With no visible child the height stays 0, so only the padding is measured.
		if (!first) {
			height += lineHeight;
		}
		// An EXACTLY width is kept as given; otherwise the widest row plus padding is used, capped
		// by an AT_MOST limit.
		int w = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows break against the width actually given here; if it differed from the width used in
		// onMeasure, rows could break differently from the height that was measured.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > 0 && x + cw > maxWidth) {
				y += lineHeight + mLineSpace;
				x = 0;
				lineHeight = 0;
			}
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = getPaddingTop() + y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
