/*
 * Edits the logged-in student's name and saves it to the server. The text field starts with the
 * stored name, and a clear button is visible only while the field has text. The title bar's right
 * button copies the text into mStudentName and sends it under request code 6020 when it is not
 * empty. handleMessage matches the reply by that code and, on a non-negative errcode, writes the
 * same mStudentName to the local database before closing.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixUpdateUserNameRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.T;

public class MyUpdateNameActivity extends SylanixActivity implements HttpRequesterIntf{

	private TopTitleLayout tilte;
	private Context mContext;
	private EditText etName;
	private ImageButton ibClearAll;
	/**
	 * This is set only when the save button is pressed. The value sent and the value later stored
	 * locally are therefore the same snapshot, even if the field is edited while the request is
	 * pending.
	 */
	private String mStudentName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_update_user_name);
		mContext = this;
		init();
		initView();
	}

	private void initView() {
		etName = (EditText) findViewById(R.id.sylanix_et_update_name);
		ibClearAll = (ImageButton) findViewById(R.id.sylanix_ib_update_name_delete);
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every edit, including the setText of the stored name at the end
				// of initView. A non-empty stored name therefore shows the clear button as soon as
				// the screen opens.
				if(s.length() == 0) {
					ibClearAll.setVisibility(View.GONE);
				} else {
					ibClearAll.setVisibility(View.VISIBLE);
				}
			}
		});
		tilte = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View v,Activity mContext){
				mStudentName = etName.getText().toString();
				if (TextUtils.isEmpty(mStudentName)){
					T.show(MyUpdateNameActivity.this.mContext,R.string.name_empty);
				} else {
					loadUpdateUserNameRequest();
				}
			};
		};
		tilte.setTitle(getString(R.string.name));
		tilte.getRightButton().setText(R.string.save);
		if (mLoginEntity != null)
			etName.setText(mLoginEntity.StudentName);
	}
	
	private void loadUpdateUserNameRequest() {
		// No request is made and the loading dialog is not shown when the network check fails.
		if (!isNetAvailable(true)) {
		} else {
			mLoadDialog.show();
			mLoadDialog.setRq(6020);
			SylanixUpdateUserNameRq rq = new SylanixUpdateUserNameRq();
			rq.studentId = mLoginEntity.studentId;
			rq.studentName = mStudentName;
			HttpMessage.getinstance().result(this, 6020, rq, "POST", this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			String result = (String) msg.obj;
		}
		mLoadDialog.dismiss();
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6020:
				BaseResponse mMySerRs = msg.getData().getParcelable("result");
				if (mMySerRs != null) {
					if (mMySerRs.errcode < 0) {
						Toast.makeText(mContext, mMySerRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						T.show(mContext, R.string.setting_success);
						mLocalDataBase.updateNameByID(mLoginEntity.studentId, mStudentName);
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
	
	/**
	 * The signature matches what Android requires for a click handler named in a layout. Setting
	 * empty text also hides the clear button through the watcher above.
	 */
	public void clearAll(View v) {
		etName.setText("");
	}
}
