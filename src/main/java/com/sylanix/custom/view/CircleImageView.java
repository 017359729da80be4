/*
 * Clips everything the ImageView draws, background included, to a circle rebuilt from the current
 * size on each draw; a view with zero width or height draws unclipped.
 */
package com.sylanix.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its background and image clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {

	private Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			super.draw(canvas);
			return;
		}
		mClipPath.reset();
		// The radius is half the shorter side, so a 100x60 view gets a circle of radius 30 at (50,
		// 30) and leaves strips at the sides blank.
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// Restoring to this save count removes the clip again, so whatever the canvas draws after
		// this view is not cut to the circle.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
