package com.sylanix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sylanix.adapter.ShareGridAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;

/**
 * 分享对话框: a grid of share platforms and a bottom item that the screens use for their own
 * action (favourite, release or revoke). The platforms are an outside social service that this
 * build does not include, so choosing one only closes the dialog. Tapping the bottom item closes
 * the dialog and calls the item listener, unless the screen sets its own click on getBottomTv().
 */
public class ShareDialog extends SylanixBaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gvPlatforms;
	private TextView tvBottom;
	private OnItemClick listener;
	/**
	 * 分享的链接
	 */
	private String socialLink;

	public ShareDialog(Activity context) {
		super(context);
	}

	@Override
	public void initView(Context context) {
		// This must come before setContentView below, because window features cannot be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.sylanix_view_share_dialog, null);
		gvPlatforms = (GridView) view.findViewById(R.id.sylanix_gv_share_platforms);
		tvBottom = (TextView) view.findViewById(R.id.tvBottom);

		// Logos and names pair by index. A platform needs an entry in both lists, in the same
		// position.
		ArrayList<Integer> logos = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		logos.add(android.R.color.holo_green_dark);
		names.add("微信好友");
		logos.add(android.R.color.holo_green_light);
		names.add("朋友圈");
		logos.add(android.R.color.holo_blue_light);
		names.add("QQ");
		logos.add(android.R.color.holo_red_light);
		names.add("微博");
		gvPlatforms.setAdapter(new ShareGridAdapter(context, logos, names));
		gvPlatforms.setOnItemClickListener(this);
		tvBottom.setOnClickListener(this);

		setContentView(view);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		// 显示在屏幕底部: show() places the window screen height minus y from the gravity edge
		getWindow().setGravity(Gravity.BOTTOM);
		y = ViewUtilTools.getScreenHeight(aty);
	}

	@Override
	public int getWindowStyle() {
		return R.style.AnimDialogStyle;
	}

	public void setSocialLink(String socialLink) {
		this.socialLink = socialLink;
	}

	/**
	 * Prepares the share platforms; with no social service in this build there is nothing to set up.
	 */
	public void initSocialSDK() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Choosing any platform only closes the dialog.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, so it closes even when no listener is set.
		dismiss();
		if (listener != null) {
			// 底部按钮: no platform position
			listener.onItemClick(v.getId(), -1);
		}
	}

	/**
	 * A click listener set on this view replaces the dialog's own. Then neither the dismiss nor
	 * the item listener runs.
	 */
	public TextView getBottomTv() {
		return tvBottom;
	}

	public void setBottomText(String text) {
		tvBottom.setText(text);
	}

	public void setBottomTextColor(int color) {
		tvBottom.setTextColor(color);
	}

	public void setItemClickListener(OnItemClick listener) {
		this.listener = listener;
	}

	/**
	 * 底部按钮的点击回调
	 */
	public interface OnItemClick {
		/**
		 * buttonId is the id of the clicked view. position is -1 for the bottom item.
		 */
		public void onItemClick(int buttonId, int position);
	}
}
