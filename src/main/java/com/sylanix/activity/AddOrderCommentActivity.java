package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.AddOrderDetailCommentRq;
import com.sylanix.http.entity.AddOrderDetailCommentRs;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;

/**
 * 订单评价. Started with the extras "good" (the order's first goods line) and "orderType" by
 * MyOrdersActivity and ServiceOrderDetailFragment. A line not yet reviewed gets stars, text and
 * an anonymity choice, sent with 6033; a reviewed line (isReview 1) shows its review read-only.
 */
public class AddOrderCommentActivity extends SylanixActivity {

	private TextView tvServiceName, tvTeachScope, tvModeName, tvSchoolName, tvEvaluateTime;
	private RatingBar rbScore;
	private CheckBox cbAnonymity;
	private EditText etContent;
	private TopTitleLayout title;
	private GoodDetail good;
	private int orderType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_add_service_comment);
		good = getIntent().getParcelableExtra("good");
		// With no extra, orderType is 1, which is the service-order case that shows the goods
		// name.
		orderType = getIntent().getIntExtra("orderType", 1);
		initView();
		initData();
	}

	private void initView() {
		tvServiceName = (TextView) findViewById(R.id.tvServiceName);
		tvTeachScope = (TextView) findViewById(R.id.tvTeachScope);
		tvModeName = (TextView) findViewById(R.id.tvModeName);
		tvSchoolName = (TextView) findViewById(R.id.tvSchoolName);
		tvEvaluateTime = (TextView) findViewById(R.id.tvEvaluateTime);
		rbScore = (RatingBar) findViewById(R.id.rbScore);
		cbAnonymity = (CheckBox) findViewById(R.id.cbAnonymity);
		etContent = (EditText) findViewById(R.id.etContent);
		// This is the submit action. It is hidden for a line already reviewed, so a saved review
		// cannot be sent again.
		title = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View view, Activity activity) {
				loadAddCommentRequest();
			}
		};
		title.setTitle(getString(R.string.order_evaluate));
		title.getRightButton().setText("提交");
	}

	private void initData() {
		if (good == null)
			return;
		// Service orders show the goods name, other types their type label, as the order list does.
		if (orderType == 1) {
			tvServiceName.setText(good.getGoodsName());
		} else {
			tvServiceName.setText(StringUtil.getOrderType(orderType));
		}
		// "mode;scope;safeguards", read as ServiceOrderDetailFragment reads it.
		if (!TextUtils.isEmpty(good.getGoodsDesc()) && good.getGoodsDesc().contains(";")) {
			// Fewer than three parts, such as "A;B", leave mode and scope as the layout sets them.
			// The third part is not shown on this screen.
			String[] infos = good.getGoodsDesc().split(";");
			if (infos.length >= 3) {
				tvModeName.setText(infos[0]);
				tvTeachScope.setText(infos[1]);
			}
		}
		if (!TextUtils.isEmpty(good.getSellerName())) {
			tvSchoolName.setText("驾校名称: " + good.getSellerName());
		}

		// 已评价: shows the saved review and offers no submit.
		if (good.getIsReview() == 1) {
			try {
				rbScore.setRating(Float.parseFloat(good.getReviewLevel()));
			} catch (Exception e) {
				// a missing or non-numeric level leaves no stars
			}
			rbScore.setIsIndicator(true);
			etContent.setText(good.getReviewContent());
			etContent.setHint("");
			etContent.setEnabled(false);
			cbAnonymity.setChecked(good.getIsAnonymous() == 1);
			cbAnonymity.setEnabled(false);
			if (!TextUtils.isEmpty(good.getReviewTime())) {
				tvEvaluateTime.setText("评价时间: " + good.getReviewTime());
				tvEvaluateTime.setVisibility(View.VISIBLE);
			}
			title.getRightButton().setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the whole stars as reviewLevel ("1".."5"); at least one star is needed.
	 */
	private void loadAddCommentRequest() {
		// The cast drops fractions, so 3.5 stars is sent as "3". Anything under one full star
		// gives 0 and is refused.
		int level = (int) rbScore.getRating();
		if (level <= 0) {
			T.show(mContext, "请为本次服务评分!");
			return;
		}
		if (isNetAvailable(true)) {
			mLoadDialog.setRq(6033);
			// The dialog cannot be cancelled while the review is being saved. handleMessage
			// dismisses it for any reply.
			mLoadDialog.setCancelable(false);
			mLoadDialog.show();
			AddOrderDetailCommentRq rq = new AddOrderDetailCommentRq();
			rq.setDetailId(good.getDetailId());
			rq.setReviewLevel(level + "");
			rq.setReviewContent(etContent.getText().toString().trim());
			rq.setIsAnonymous(cbAnonymity.isChecked() ? 1 : 0);
			HttpMessage.getinstance().result(this, 6033, rq, "POST", this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed before anything else, so it also closes on network failures and
		// unrelated codes.
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6033:
				AddOrderDetailCommentRs rs = msg.getData().getParcelable("result");
				// A null result shows nothing and keeps the screen open, so the user can submit
				// again.
				if (rs != null) {
					if (rs.errcode != 0) {
						T.show(mContext, rs.errmsg);
					} else {
						T.show(mContext, "评价成功!");
						// The order list and the order detail reload on return when this is set.
						BaseApplication.getInstatnce().setShouldRefreshOrders(true);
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
