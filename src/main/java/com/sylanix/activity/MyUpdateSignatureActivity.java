/*
 * Lets the user edit their personal signature: the box is prefilled from the login entity, a
 * counter shows typed and remaining characters out of 40, and the title bar's right button sends
 * the text to the server as request 6022. The reply comes back through handleMessage. A
 * non-negative errcode writes the new text to the local database and closes the screen; a negative
 * one shows the server's message. The signature field carries the text from the click to the reply
 * handler.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixUpdateUserSignatureRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

/**
 * [个人中心:修改个性签名]
 */
public class MyUpdateSignatureActivity extends SylanixActivity implements TextWatcher {

	private EditText etSignature;
	private TextView tvTxtLen;
	private TopTitleLayout title;
	/**
	 * Set from the box on each save click; the reply handler stores this value in the database, so
	 * it must be the text that was sent.
	 */
	private String signature = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_update_signature);
		init();
		initView();
	}

	private void initView() {
		etSignature = (EditText) findViewById(R.id.sylanix_et_update_signature_content);
		tvTxtLen = (TextView) findViewById(R.id.sylanix_tv_update_signature_txt_len);
		title = new TopTitleLayout(this) {

			@Override
			public void onClickRightButton(View v, Activity mContext) {
				signature = etSignature.getText().toString();
				// Empty text only shows a toast and sends nothing.
				if (TextUtils.isEmpty(signature)) {

					T.show(MyUpdateSignatureActivity.this, R.string.signature_empty);
				} else {
					// 修改签名在服务器上
					loadUpdateUserSignatureRequest();
				}

			}

		};
		title.setTitle(getString(R.string.signature));
		title.getRightButton().setText(R.string.save);
		// The listener is attached before setText, so prefilling the stored signature also fires
		// afterTextChanged and fills the counter right away.
		etSignature.addTextChangedListener(this);
		if (mLoginEntity != null) {
			signature = mLoginEntity.Signature;
			etSignature.setText(signature);
		}
	}

	/**
	 * 修改个性签名的方法
	 */
	private void loadUpdateUserSignatureRequest() {
		// Without network or a login nothing is sent and no dialog is shown; otherwise the dialog
		// stays up until handleMessage dismisses it.
		if (isNetAvailable(true) && mLoginEntity != null) {
			mLoadDialog.show();
			mLoadDialog.setRq(6022);
			SylanixUpdateUserSignatureRq mUpdateUserSignatureRq = new SylanixUpdateUserSignatureRq();
			mUpdateUserSignatureRq.studentId = mLoginEntity.studentId;
			mUpdateUserSignatureRq.signature = signature;
			HttpMessage.getinstance().result(this, 6022, mUpdateUserSignatureRq, "POST", this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		mLoadDialog.dismiss();
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6022:
				BaseResponse mMySerRs = (BaseResponse) msg.getData().getParcelable("result");
				if (mMySerRs != null) {
					// Only a negative errcode counts as failure; zero or above saves locally and
					// finishes.
					if (mMySerRs.errcode < 0) {
						Toast.makeText(mContext, mMySerRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						T.show(mContext, R.string.setting_success);
						// 更新数据库中的个性签名
						mLocalDataBase.updateSignatureByID(mLoginEntity.studentId, signature);
						finish();
					}
				}
				break;

			}

		}

		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * With 15 characters typed the label reads "15/25".
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 已输入字数/剩余字数
		tvTxtLen.setText(s.length() + "/" + (40 - s.length()));
	}

}
