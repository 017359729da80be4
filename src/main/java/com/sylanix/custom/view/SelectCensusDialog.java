/*
 * Shows a two-row choice dialog with no title bar. Tapping a row colours its label, checks its
 * radio button and reports the choice to the optional listener, then closes the dialog. The choice
 * is passed as the second argument of onItemButtonClick: 0 for the rlLocal row and 1 for the
 * rlNoLocal row. The first argument is always 0.
 */
package com.sylanix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.listener.OnItemButtonClick;

/**
 * 选择本地非本地报名
 */
public class SelectCensusDialog extends SylanixBaseDialog implements View.OnClickListener {
	private RadioButton rbLocal;
	private RadioButton rbNoLocal;
	private TextView tvLocal;
	private TextView tvNoLocal;
	/**
	 * May be null; onClick checks it before each call, so the dialog still works and closes
	 * without one.
	 */
	private OnItemButtonClick listener ;
	



	public SelectCensusDialog(Activity context,OnItemButtonClick listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void initView(Context context) {
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.sylanix_view_dialog_census, null);
		RelativeLayout rlLocal = (RelativeLayout) view.findViewById(R.id.rlLocal);
		tvLocal = (TextView) view.findViewById(R.id.tvLocal);
		rbLocal = (RadioButton) view.findViewById(R.id.rbLocal);
		RelativeLayout rlNoLocal = (RelativeLayout) view.findViewById(R.id.rlNoLocal);
		tvNoLocal = (TextView) view.findViewById(R.id.tvNoLocal);
		rbNoLocal = (RadioButton) view.findViewById(R.id.rbNoLocal);
		rlLocal.setOnClickListener(this);
		rlNoLocal.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public int getWindowStyle() {
		return R.style.AnimDialogStyle;
	}

	@Override
	public void onClick(View v) {
		// Only the two rows register this listener, so any click that is not on rlLocal is handled
		// as rlNoLocal.
		if(v.getId() == R.id.rlLocal){
			tvLocal.setTextColor(aty.getResources().getColor(R.color.cl_fd7037));
			rbLocal.setChecked(true);
			if (listener != null) {
				listener.onItemButtonClick(0, 0);
			}
		}else{
			tvNoLocal.setTextColor(aty.getResources().getColor(R.color.cl_fd7037));
			rbNoLocal.setChecked(true);
			if (listener != null) {
				listener.onItemButtonClick(0, 1);
			}
		}
		dismiss();
	}
	
	
	
}
