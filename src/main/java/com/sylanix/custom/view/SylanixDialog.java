/*
 * Confirmation dialog with an optional title, a message and ok/cancel buttons. The constructors
 * store the fields and onCreate applies them. A button tap dismisses the dialog, then reports to
 * OnDialogClickListener.
 */
package com.sylanix.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;

public class SylanixDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String content;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView cancle;
	private TextView ok;
	private OnDialogClickListener listener;
	/**
	 * When true, onCreate hides the cancel button and leaves a single ok button.
	 */
	private boolean isSig =  false;

	/**
	 * Leaves title, content and listener unset.
	 */
	private SylanixDialog(Context context, int theme) {
		super(context, theme);
	}

	public SylanixDialog(Context context, String content, OnDialogClickListener onDialogClickListener) {
		super(context, R.style.DefaultDialogStyle);
		this.content = content;
		this.listener = onDialogClickListener;
	}
	
	public SylanixDialog(Context context, String title, String content,OnDialogClickListener onDialogClickListener) {
		super(context, R.style.DefaultDialogStyle);
		this.title = title;
		this.content = content;
		this.listener = onDialogClickListener;
	}
	
	public SylanixDialog(Context context, String title, String content,boolean isSig,OnDialogClickListener onDialogClickListener) {
		super(context, R.style.DefaultDialogStyle);
		this.isSig = isSig;
		this.title = title;
		this.content = content;
		this.listener = onDialogClickListener;
	}
	
	public SylanixDialog(Context context, String content,boolean isSig,OnDialogClickListener onDialogClickListener) {
		super(context, R.style.DefaultDialogStyle);
		this.content = content;
		this.isSig = isSig;
		this.listener = onDialogClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);
		tvTitle = (TextView) findViewById(R.id.dialog_title);
		tvContent = (TextView) findViewById(R.id.dialog_content);
		// With no title, the title view keeps the visibility set in the layout. The content is set
		// even when null.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		tvContent.setText(content);
		cancle = (TextView) findViewById(R.id.dialog_cancle);
		if(isSig){
			cancle.setVisibility(View.GONE);
		}else{
			cancle.setVisibility(View.VISIBLE);
		}
		ok = (TextView) findViewById(R.id.dialog_ok);
		cancle.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs. The listener is called without a null
		// check, so it must be set.
		dismiss();
		switch (v.getId()) {
		case R.id.dialog_cancle:
			listener.onCancle(this);
			break;
		case R.id.dialog_ok:
			listener.onPositive(this);
			break;

		default:
			break;
		}
	}

	public interface OnDialogClickListener {
		public void onPositive(Dialog dialog);

		public void onCancle(Dialog dialog);
	}

	/**
	 * Both getters return null until onCreate has run.
	 */
	public TextView getCancle() {
		return cancle;
	}

	public TextView getOk() {
		return ok;
	}

}
