/*
 * Star rating shown as a single image that fills the layout; setRating swaps it among the star0 to
 * star5 drawables.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylanix.android.haoxueche.R;

public class SylanixRatingBar extends LinearLayout{

	private ImageView ivRating;

	
	public SylanixRatingBar(Context context) {
		super(context);
		initView(context);
	}
	
	public SylanixRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@SuppressLint("NewApi")
	public SylanixRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Clearing children first keeps the single ImageView as the only child; it starts at star0.
	 */
	private void initView(Context context){
		removeAllViews();
		ivRating = new ImageView(context);
		ivRating.setImageResource(R.drawable.star0);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(ivRating, p);
	}
	
	/**
	 * Values 1 to 5 map to their own drawable; 0, negatives and anything above 5 show star0.
	 */
	public void setRating(int rating){
		switch (rating) {
		case 1:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star1);
			break;
		case 2:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star2);
			break;
		case 3:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star3);
			break;
		case 4:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star4);
			break;
		case 5:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star5);
			break;
		default:
			if(ivRating!=null)ivRating.setImageResource(R.drawable.star0);
			break;
		}
	}
	
	/**
	 * Only the exact strings "0" to "5" change the image. Other text such as "3.5" or " 3" leaves
	 * the current image as it is, while null or empty resets it to star0.
	 */
	public void setRating(String rating){
		if(!TextUtils.isEmpty(rating)){
			if(rating.equals("0")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star0);
			}else if(rating.equals("1")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star1);
			}else if(rating.equals("2")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star2);
			}else if(rating.equals("3")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star3);
			}else if(rating.equals("4")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star4);
			}else if(rating.equals("5")){
				if(ivRating!=null)ivRating.setImageResource(R.drawable.star5);
			}
			
			return;
		}
		// Reached only for null or empty input.
		if(ivRating!=null)ivRating.setImageResource(R.drawable.star0);
	}
}
