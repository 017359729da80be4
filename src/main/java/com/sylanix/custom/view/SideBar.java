/*
 * Draws a vertical index of letters in equal bands and maps the touch height to a band. While the
 * finger is down, the band under it is redrawn bold in the accent colour, passed to the listener
 * and shown in the TextView. Lifting or cancelling clears the choice, the tint and the TextView.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylanix.view.util.ViewUtilTools;

/**
 * 城市列表右侧的字母索引: A to Z, then "#" for names that do not start with a letter (they sort
 * last). Touching or dragging reports the letter under the finger and shows it in the big letter
 * TextView until the finger lifts.
 */
public class SideBar extends View {

	/**
	 * The order sets both where each letter is drawn and which index a touch maps to;
	 * letters.length divides the height in onDraw and in onTouchEvent alike.
	 */
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * -1 means no letter is chosen; any other value is an index into letters.
	 */
	private int choose = -1; // 选中的字母
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示当前字母的TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Integer division can leave a strip blank at the bottom; e.g. a height of 560 gives bands
		// of 20 and leaves 20 pixels unused.
		int singleHeight = height / letters.length;
		// Text is 12dp at most and shrinks to the band height on a short bar.
		paint.setTextSize(Math.min(ViewUtilTools.dip2px(getContext(), 12), singleHeight));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#2caaee") : Color.parseColor("#666666"));
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float xPos = width / 2f - paint.measureText(letters[i]) / 2;
			// The baseline sits on the band's bottom edge, so letter i is drawn inside the band
			// from i times singleHeight to (i + 1) times singleHeight.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		// 点击y坐标所占总高度的比例 * 字母数 = 字母下标
		final int c = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(Color.parseColor("#33000000"));
			// The listener and the TextView are updated only when the band changes, so dragging
			// within one letter reports it once.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true keeps this view receiving the whole gesture, MOVE and UP included.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 字母改变的回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
