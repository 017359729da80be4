/*
 * Fills one horizontal row with copies of the ic_break_line drawable, enough to cover the screen
 * width. The count rounds up: a 1080-pixel screen with a 100-pixel image gives 10 with 80 left
 * over, so 11 copies are added.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.ViewUtilTools;

public class SylanixBreakLine extends LinearLayout {

	@SuppressLint("NewApi")
	public SylanixBreakLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SylanixBreakLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SylanixBreakLine(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		Drawable drawable = getResources().getDrawable(R.drawable.ic_break_line);
		int picWidth = drawable.getMinimumWidth();
		int screenWidth = ViewUtilTools.getScreenWidth(getContext());
		int total=screenWidth/picWidth;
		int i = screenWidth%picWidth;
		if (i!=0) {
			total+=1;
		}
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int j = 0; j < total; j++) {
			addPic(drawable, lp);
		}
		
	}

	/**
	 * CENTER shows the drawable at its own size without scaling.
	 */
	private void addPic(Drawable drawable, LayoutParams lp) {
		ImageView iv=new ImageView(getContext());
		iv.setImageDrawable(drawable);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		addView(iv, lp);
	}

}
