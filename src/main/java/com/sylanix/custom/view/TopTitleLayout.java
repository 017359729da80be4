package com.sylanix.custom.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;

/**
 * 顶部标题栏: binds the bar that the activity's layout includes as sylanix_top_title. The left
 * control closes the activity unless onClickLeftButton is overridden; the right text and image do
 * nothing unless onClickRightButton is overridden.
 */
public class TopTitleLayout implements View.OnClickListener {

	private Activity aty;
	private View btnLeft;
	private TextView txtTitle;
	private TextView btnRight;
	private ImageView imgRight;

	public TopTitleLayout(Activity aty) {
		this.aty = aty;
		// All four ids must be present in the activity's layout, or the listener calls below throw
		// NullPointerException. Construct this after setContentView.
		btnLeft = aty.findViewById(R.id.btnTopLeft);
		txtTitle = (TextView) aty.findViewById(R.id.txtTopTitle);
		btnRight = (TextView) aty.findViewById(R.id.btnTopRight);
		imgRight = (ImageView) aty.findViewById(R.id.imgViewTopRight);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		imgRight.setOnClickListener(this);
		// 右侧按钮有文字时才显示: callers set the text through getRightButton() as well, so the
		// visibility follows the text itself.
		btnRight.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text already present at construction does not fire the watcher, so the layout's
				// initial visibility holds until the text changes.
				btnRight.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
			}
		});
	}

	public void setTitle(String title) {
		txtTitle.setText(title);
	}

	public void setTitle(int resId) {
		txtTitle.setText(resId);
	}

	public void setRightButtonText(String text) {
		btnRight.setText(text);
	}

	public TextView getRightButton() {
		return btnRight;
	}

	/**
	 * Hidden until the caller makes it visible and gives it an image.
	 */
	public ImageView getRightImageView() {
		return imgRight;
	}

	@Override
	public void onClick(View v) {
		// Every view other than the left control, whether the right text or the right image, goes
		// to onClickRightButton.
		if (v == btnLeft) {
			onClickLeftButton(v, aty);
		} else {
			onClickRightButton(v, aty);
		}
	}

	/**
	 * 左侧返回按钮, 默认关闭当前页面
	 */
	public void onClickLeftButton(View view, Activity activity) {
		// An override replaces this finish() call; it must call super to keep closing the
		// activity.
		activity.finish();
	}

	/**
	 * 右侧按钮(文字或图片), 默认不做任何事
	 */
	public void onClickRightButton(View view, Activity activity) {
	}
}
