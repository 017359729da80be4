package com.sylanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixIndexEnrollRq;
import com.sylanix.http.entity.SylanixIndexEnrollRs;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

/**
 * 报名咨询: the enrol form opened from a school, coach or service detail. The ids come from the
 * caller's extras; the user gives a name, a phone, the month to start and a note, and the form
 * is sent to 1014 (/protal/saveconsulting).
 */
public class EnrollActivity extends SylanixActivity {

	/**
	 * The order matters: index i is month i + 1, and that number is what the request sends.
	 */
	private static final int[] MONTH_IDS = { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
			R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11,
			R.id.tv_12 };

	private ImageView leftBtn;
	private TextView topTitle, rightBtn;
	private EditText mEditName, mEditPhone, mEditContent;
	private TextView[] mMonthViews = new TextView[MONTH_IDS.length];

	// "school", "cocah" or "service"
	private String mType;
	private int mTeacherType;
	private String mSchoolID, mServiceID, mTeacherID, mGender;
	// 0 while no month is picked, otherwise 1..12
	private int mMonth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_index_enroll);
		Intent intent = getIntent();
		mType = intent.getStringExtra("type");
		// The value is 1 when the caller passes none, and it is sent as schooltype.
		mTeacherType = intent.getIntExtra("teacher_type", 1);
		mSchoolID = intent.getStringExtra("school_id");
		mServiceID = intent.getStringExtra("service_id");
		mTeacherID = intent.getStringExtra("teacher_id");
		mGender = intent.getStringExtra("gender");
		initView();
	}

	private void initView() {
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("我要报名");
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		// The service block shows what is being enrolled for; only a service passes these.
		RelativeLayout rlService = (RelativeLayout) findViewById(R.id.rl_service_item);
		if ("service".equals(mType)) {
			rlService.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title_service)).setText(getIntent().getStringExtra("name"));
			String price = getIntent().getStringExtra("price");
			((TextView) findViewById(R.id.price)).setText(TextUtils.isEmpty(price) ? "无" : "￥" + price);
			((TextView) findViewById(R.id.school_name)).setText(getIntent().getStringExtra("school_name"));
		} else {
			rlService.setVisibility(View.GONE);
		}

		mEditName = (EditText) findViewById(R.id.edit_name);
		mEditPhone = (EditText) findViewById(R.id.edit_phone);
		mEditContent = (EditText) findViewById(R.id.edit_content);
		// Same as EntryActivity: the logged-in user's number is offered as the contact phone.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.Phone)) {
			mEditPhone.setText(mLoginEntity.Phone);
		}

		MonthClickListener monthClick = new MonthClickListener();
		for (int i = 0; i < MONTH_IDS.length; i++) {
			mMonthViews[i] = (TextView) findViewById(MONTH_IDS[i]);
			// The tag holds the month number 1..12, which MonthClickListener reads back as an
			// Integer.
			mMonthViews[i].setTag(i + 1);
			mMonthViews[i].setOnClickListener(monthClick);
		}

		findViewById(R.id.add_enrol).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAndEnroll();
			}
		});
	}

	/**
	 * Name and phone are required, as on the other enrol form (EntryActivity); the first
	 * failure is toasted and nothing is sent.
	 */
	private void checkAndEnroll() {
		String name = mEditName.getText().toString().trim();
		String phone = mEditPhone.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			T.show(mContext, "请填写报名人姓名!");
		} else if (TextUtils.isEmpty(phone)) {
			T.show(mContext, "请填写报名人电话!");
		} else if (phone.length() < 11) {
			T.show(mContext, "请正确填写报名人电话!");
		} else {
			loadEnrollRequest(name, phone);
		}
	}

	private void loadEnrollRequest(String name, String phone) {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixIndexEnrollRq rq = new SylanixIndexEnrollRq();
			rq.studentname = name;
			rq.studentphone = phone;
			// A guest enrols too; the user id is sent only when someone is logged in.
			rq.submituserid = (islogined && mLoginEntity != null && mLoginEntity.studentId != null)
					? mLoginEntity.studentId : "";
			rq.schoolid = mSchoolID;
			// The teacher type is sent as text, e.g. 1 becomes "1".
			rq.schooltype = mTeacherType + "";
			rq.serviceid = mServiceID;
			rq.teacherid = mTeacherID;
			rq.consremark = mEditContent.getText().toString().trim();
			// An unpicked month (0) is sent as "". Otherwise the month number is sent as text,
			// e.g. "3".
			rq.wantstudydate = mMonth > 0 ? mMonth + "" : "";
			// The gender is passed through exactly as the caller gave it, and it is null when the
			// extra is absent.
			rq.studentgender = mGender;
			mLoadDialog.show();
			mLoadDialog.setRq(HttpConstantUtil.MSG_SYLANIX_INDEX_ENROLL);
			HttpMessage.getinstance().result(this, HttpConstantUtil.MSG_SYLANIX_INDEX_ENROLL, rq,
					"POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case HttpConstantUtil.MSG_SYLANIX_INDEX_ENROLL:
				// The dialog is dismissed only for this reply code.
				mLoadDialog.dismiss();
				SylanixIndexEnrollRs mRs = (SylanixIndexEnrollRs) msg.getData().getParcelable("result");
				if (mRs != null) {
					// errcode is a string in this response; "0" is success.
					if (Integer.parseInt(mRs.errcode) != 0) {
						Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "报名成功!", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		return false;
	}

	/**
	 * One month can be picked; the picked one is highlighted.
	 */
	private class MonthClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int month = (Integer) v.getTag();
			mMonth = month;
			for (int i = 0; i < mMonthViews.length; i++) {
				// All twelve cells are repainted so the previous pick loses its highlight.
				// Clicking the picked month again keeps it picked; there is no way to unpick.
				boolean selected = (i + 1) == mMonth;
				mMonthViews[i].setBackgroundColor(selected ? getResources().getColor(R.color.cl_2caaee)
						: getResources().getColor(R.color.cl_f2f2f3));
				mMonthViews[i].setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.cl_747474));
			}
		}
	}
}
