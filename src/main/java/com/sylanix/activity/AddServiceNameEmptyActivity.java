/*
 * Asks a student who has no name yet for one before a service is added. The title bar's right
 * button trims the input and then either toasts the empty-name message or sends request 6020 with
 * the logged-in student's id. handleMessage reads the reply and toasts a server error, or on
 * success writes the name into the local database, starts SearchServiceActivity and closes.
 * mStudentName carries the name from the click to the asynchronous reply.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixUpdateUserNameRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

/**
 * Opened by MyServiceActivity's "+" when the student has no name yet. Saves the real name with
 * 6020, as MyUpdateNameActivity does, then goes on to SearchServiceActivity in its place.
 */
public class AddServiceNameEmptyActivity extends SylanixActivity {

	private EditText etName;
	/**
	 * Holds the trimmed name from the last submit. The success branch stores this value, not the
	 * field's current text, so edits made while waiting are not saved.
	 */
	private String mStudentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_add_service_name_empty);
		initView();
	}

	private void initView() {
		etName = (EditText) findViewById(R.id.sylanix_et_name_empty_name);
		TopTitleLayout title = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View view, Activity activity) {
				mStudentName = etName.getText().toString().trim();
				if (TextUtils.isEmpty(mStudentName)) {
					T.show(AddServiceNameEmptyActivity.this.mContext, R.string.name_empty);
				} else {
					loadUpdateUserNameRequest();
				}
			}
		};
		title.setTitle("添加服务");
		title.getRightButton().setText("下一步");
	}

	private void loadUpdateUserNameRequest() {
		// Nothing is sent and no dialog is shown when no one is logged in or the network check
		// fails.
		if (mLoginEntity != null && isNetAvailable(true)) {
			mLoadDialog.show();
			mLoadDialog.setRq(6020);
			SylanixUpdateUserNameRq rq = new SylanixUpdateUserNameRq();
			rq.studentId = mLoginEntity.studentId;
			rq.studentName = mStudentName;
			HttpMessage.getinstance().result(this, 6020, rq, "POST", this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed before anything else, so any message, including a failed or
		// foreign one, closes it.
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		// Only a message flagged isNetWork is read. A null result or a nonzero errcode leaves the
		// form open for another try.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6020:
				BaseResponse rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode != 0) {
						T.show(mContext, rs.errmsg);
					} else {
						// The local login row gets the name too, so MyServiceActivity finds it on return.
						mLocalDataBase.updateNameByID(mLoginEntity.studentId, mStudentName);
						startActivity(new Intent(mContext, SearchServiceActivity.class));
						// Finishing after the next screen starts keeps this form out of the back
						// stack, so back from SearchServiceActivity does not return here.
						finish();
					}
				}
				break;

			default:
				break;
			}
		}
		return false;
	}
}
