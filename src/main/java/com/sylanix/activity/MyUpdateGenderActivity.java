/*
 * Lets the logged-in student pick one of two gender rows and save the choice to the server.
 * initView checks the row matching the stored login gender and seeds the gender field from it.
 * onClick then keeps the checkboxes and that field in step. The title bar's right button sends the
 * field through loadUpdateUserGenderRequest, and only when it is non-empty. handleMessage matches
 * the reply by request code 6021; a non-negative errcode writes the same gender to the local
 * database and closes the screen.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixUpdateUserGenderRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

public class MyUpdateGenderActivity extends SylanixActivity implements View.OnClickListener {

	private TopTitleLayout title;
	private RelativeLayout[] rlItems;
	private CheckBox[] cbItems;
	/**
	 * This is the value sent to the server. It stays empty until a row is tapped or a stored
	 * gender exists, and while it is empty the save button shows a message instead of sending.
	 */
	private String gender = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_update_gender);
		init();
		initView();
	}

	private void initView() {
		rlItems = new RelativeLayout[2];
		cbItems = new CheckBox[2];
		rlItems[0] = (RelativeLayout) findViewById(R.id.sylanix_rl_update_gender_man);
		rlItems[1] = (RelativeLayout) findViewById(R.id.sylanix_rl_update_gender_woman);
		cbItems[0] = (CheckBox) findViewById(R.id.sylanix_cb_update_gender_man);
		cbItems[1] =  (CheckBox) findViewById(R.id.sylanix_cb_update_gender_woman);
		title = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View v, Activity mActivity) {
				if (TextUtils.isEmpty(gender)){
					T.show(MyUpdateGenderActivity.this, R.string.gender_empty);
				} else {
					loadUpdateUserGenderRequest();
				}
			}
		};
		title.setTitle(getString(R.string.gender));
		title.getRightButton().setText(R.string.save);
		
		// A stored gender other than "男" or "女" checks neither box but is still copied into
		// gender, so pressing save resends it unchanged.
		if (mLoginEntity != null&&!TextUtils.isEmpty(mLoginEntity.Gender)) {
			if ("男".equals(mLoginEntity.Gender))
				setChecked(0);
			else if ("女".equals(mLoginEntity.Gender))
				setChecked(1);
			gender = mLoginEntity.Gender;
		}
		rlItems[0].setOnClickListener(this);
		rlItems[1].setOnClickListener(this);
	}
	
	private void loadUpdateUserGenderRequest() {
		if (isNetAvailable(true) && mLoginEntity != null) {
			mLoadDialog.show();
			mLoadDialog.setRq(6021);
			SylanixUpdateUserGenderRq rq = new SylanixUpdateUserGenderRq();
			rq.studentId = mLoginEntity.studentId;
			rq.gender = gender;
			HttpMessage.getinstance().result(this, 6021, rq, "POST", this);
		}
	}
	
	/**
	 * Any position other than 0 checks the second box, so one call always leaves exactly one of
	 * the two boxes checked.
	 */
	private void setChecked(int position) {
		if (position == 0) {
			cbItems[0].setChecked(true);
			cbItems[1].setChecked(false);
		} else {
			cbItems[0].setChecked(false);
			cbItems[1].setChecked(true);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			String result = (String) msg.obj;
		}
		mLoadDialog.dismiss();
		// The loading dialog is dismissed for every message first; the reply is only parsed when
		// the message carries isNetWork set to true.
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6021:
				BaseResponse mMySerRs = msg.getData().getParcelable("result");
				if (mMySerRs != null) {
					// A negative errcode shows the server's errmsg and keeps the screen open. Zero
					// or above counts as success: the local database row for this student gets the
					// same gender before the activity finishes.
					if (mMySerRs.errcode < 0) {
						Toast.makeText(mContext, mMySerRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						T.show(mContext, R.string.setting_success);
						mLocalDataBase.updateSexByID(mLoginEntity.studentId, gender);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_rl_update_gender_man:
			setChecked(0);
			gender = "男";
			break;
		case R.id.sylanix_rl_update_gender_woman:
			setChecked(1);
			gender = "女";
			break;

		default:
			break;
		}
	}

}
