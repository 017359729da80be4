/*
 * Sends a certification request for the service passed in the "service" extra as soon as it opens,
 * then shows success, or failure with a retry button. loadAddCertRequest hides the root layout and
 * posts request 4011. handleMessage shows the root layout again, sets success and calls initData,
 * which fills in the coach's name and phone and toggles the status views. The overridden finish()
 * reads success and reports RESULT_OK only after a successful send.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixAddCertRq;
import com.sylanix.http.entity.SylanixAddCertRs;
import com.sylanix.http.entity.SylanixSearchServiceRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

public class SendAuthenStatusActivity extends SylanixActivity implements
		View.OnClickListener {
	private ImageView ivStatus;
	private TextView tvStatus;
	private TextView tvTip;
	private TextView tvCoachName;
	private TextView tvCoachPhone;
	private LinearLayout llCoachMsg;
	private Button btnSendAgain;
	private SylanixSearchServiceRsEntity mService;
	/**
	 * Set only in handleMessage and read by initData and finish().
	 */
	private boolean success = false;
	private LinearLayout llRooot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_send_authen_status);
		// getExtras() returns null when the intent has no extras at all. If only "service" is
		// missing, mService is null and no request is sent.
		mService = getIntent().getExtras().getParcelable("service");
		init();
		initView();
		loadAddCertRequest();

	}

	private void initView() {
		ivStatus = (ImageView) findViewById(R.id.sylanix_iv_sendauthen_status);
		tvStatus = (TextView) findViewById(R.id.sylanix_tv_sendauthen_status);
		tvTip = (TextView) findViewById(R.id.sylanix_tv_sendauthen_tip);
		tvCoachName = (TextView) findViewById(R.id.sylanix_tv_sendauthen_coach_name);
		tvCoachPhone = (TextView) findViewById(R.id.sylanix_tv_sendauthen_coach_phone);
		llCoachMsg = (LinearLayout) findViewById(R.id.sylanix_ll_sendauthen_coach_msg);
		btnSendAgain = (Button) findViewById(R.id.sylanix_btn_sendauthen_again);
		llRooot = (LinearLayout) findViewById(R.id.sylanix_ll_sendauthen_status_root);
		// The "完成" right button closes the screen through the overridden finish(), so a successful
		// send still reports RESULT_OK.
		TopTitleLayout title = new TopTitleLayout(this) {

			@Override
			public void onClickRightButton(View view, Activity activity) {
				SendAuthenStatusActivity.this.finish();
			}
		};
		title.setTitle("添加服务");
		title.getRightButton().setText("完成");
		btnSendAgain.setOnClickListener(this);
	}

	@Override
	public void finish() {
		if (success) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	private void initData() {
		if (mService != null) {
			if (!TextUtils.isEmpty(mService.teachername)) {
				// Type 1 appends "|直营驾校", type 2 appends "|独立教练", and every other type appends
				// "|直属教练".
				if (mService.type == 1) {
					tvCoachName.setText(mService.teachername + "|直营驾校");
				} else if (mService.type == 2) {
					tvCoachName.setText(mService.teachername + "|独立教练");
				} else {
					tvCoachName.setText(mService.teachername + "|直属教练");
				}
			}
			if (!TextUtils.isEmpty(mService.teachermobile)) {
				tvCoachPhone.setText(mService.teachermobile);
			}
		}
		if (success) {
			tvStatus.setText("发送认证申请成功");
			llCoachMsg.setVisibility(View.VISIBLE);
			btnSendAgain.setVisibility(View.GONE);
		} else {
			tvStatus.setText("发送认证申请失败");
			btnSendAgain.setVisibility(View.VISIBLE);
			llCoachMsg.setVisibility(View.GONE);
		}
	}

	private void loadAddCertRequest() {
		// Returns with no request and no UI change when either the login or the service is
		// missing.
		if (mLoginEntity == null || mService == null) {
			return;
		}
		if (isNetAvailable(true)) {
			// The root stays hidden until a response makes it visible again.
			llRooot.setVisibility(View.GONE);
			SylanixAddCertRq request = new SylanixAddCertRq();
			request.studentId = mLoginEntity.studentId;
			// For type 1 the service's teacherid is sent as the schoolCode with an empty
			// teacherId; every other type sends it as the teacherId with an empty schoolCode.
			if (mService.type == 1) {
				request.teacherId = "";
				request.schoolCode = mService.teacherid;
			} else {
				request.teacherId = mService.teacherid;
				request.schoolCode = "";
			}
			mLoadDialog.show();
			// Not cancelable, so the user cannot dismiss the dialog while the request is pending.
			mLoadDialog.setCancelable(false);
			mLoadDialog.setRq(4011);
			HttpMessage.getinstance().result(mContext,
					4011, request, "POST", this);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		if (msg.what == 0) {
			String mRecvErrorStr = (String) msg.obj;
		}

		// A what of -1 or 0 marks the request as failed and shows the failure icon, tip and retry
		// button.
		if (msg.what == -1 || msg.what == 0) {
			success = false;
			llRooot.setVisibility(View.VISIBLE);
			btnSendAgain.setVisibility(View.VISIBLE);
			tvStatus.setText("发送认证申请失败");
			ivStatus.setImageResource(R.drawable.ic_fail);
			tvStatus.setTextColor(getResources().getColor(R.color.cl_ff4b47));
			tvTip.setText(mContext.getString(R.string.send_authen_fail_tip));
			tvTip.setTextColor(mContext.getResources().getColor(
					R.color.cl_2a2b30));
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 4011: {
				SylanixAddCertRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					llRooot.setVisibility(View.VISIBLE);
					// errcode is an int here, unlike the string field in the coach list response.
					if (rs.errcode == 0) {
						success = true;
						ivStatus.setImageResource(R.drawable.ic_success);
						if (rs.data != null) {
							if (!TextUtils.isEmpty(rs.data.content)) {
								T.show(mContext, rs.data.content);
							}
						}
					} else {
						success = false;
						ivStatus.setImageResource(R.drawable.ic_fail);
						tvStatus.setText("发送认证申请成功");
						tvStatus.setTextColor(getResources().getColor(
								R.color.cl_ff4b47));
						tvTip.setText(rs.errmsg);
						tvTip.setTextColor(mContext.getResources().getColor(
								R.color.cl_2a2b30));
					}
					// Runs after either outcome and sets the status text, coach panel and retry
					// button from success.
					initData();
				}
				break;
			}

			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		// The retry button is the only view registered with this listener.
		loadAddCertRequest();

	}

}
