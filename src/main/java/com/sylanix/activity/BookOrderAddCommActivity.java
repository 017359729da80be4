/*
 * Shows one order's coach details and evaluation tags, and lets the user give a star rating, pick
 * tags and write text if the order has no evaluation yet. onCreate reads the intent extras,
 * initView wires the views, and the isComment extra picks request 2008 (already evaluated) or 2010
 * (not yet evaluated). handleMessage routes replies by the same request codes: 2010 and 2008 store
 * mCommentDetail and call setCommentData to fill the coach layout and build the tag views, and
 * 2009 (submit) switches the screen to read-only and reloads it with 2008. The fields isAdd, level
 * and mSubmitList are shared between the click handlers, the rating listener and the submit
 * request.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CustomLinearLayout;
import com.sylanix.custom.view.SylanixCoachInfoLayout;
import com.sylanix.http.entity.SylanixBookReviewCommentRq;
import com.sylanix.http.entity.SylanixBookReviewCommentRs;
import com.sylanix.http.entity.SylanixBookReviewCommentRsEntity;
import com.sylanix.http.entity.SylanixBookSubmitCommentRq;
import com.sylanix.http.entity.SylanixBookSubmitCommentRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own rating listener and as the HttpRequesterIntf callback passed to HttpMessage, so
 * every reply comes back through handleMessage.
 */
public class BookOrderAddCommActivity extends SylanixActivity implements
		RatingBar.OnRatingBarChangeListener, HttpRequesterIntf {

	private TextView topTitle;

	private ImageView leftBtn;

	private SylanixCoachInfoLayout msg;

	// 评价详情
	private SylanixBookReviewCommentRsEntity mCommentDetail;

	TextView tvComment;
	TextView tvOptionTip;
	private TextView rightBtn;

	/**
	 * Whole-star count taken from the rating bar and sent as dscore; it stays -1 until the user
	 * changes the rating.
	 */
	private int level = -1;

	private class ViewCommentHolder {
		RatingBar comm_star;
		EditText count_tv;
		CustomLinearLayout ll_option_info_good;
		CustomLinearLayout ll_option_info_bad;
		TextView add_order;
	}

	private ViewCommentHolder mCommHolder = new ViewCommentHolder();
	private String mOrderId;

	/**
	 * Passed to msg.setType; stays 3 when the "type" extra is missing or is not a number.
	 */
	private int type = 3;
	/**
	 * True once an evaluation exists, either from the isComment extra or after a successful
	 * submit; it selects the read-only layout and behaviour.
	 */
	private boolean isAdd = false;

	TextView time_order;

	private Toast mToast;

	/**
	 * Tags the user has selected, turned into a JSON array by Gson for rq.items on submit and
	 * cleared after a successful submit.
	 */
	private List<EvaluateItemEntity> mSubmitList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_book_order_add_comment);

		try {
			// parseInt throws for a null or non-numeric extra; the catch keeps the default 3.
			type = Integer.parseInt(getIntent().getStringExtra("type"));
		} catch (Exception e) {
		}
		isAdd = getIntent().getBooleanExtra("isComment", false);

		mSubmitList = new ArrayList<EvaluateItemEntity>();
		mOrderId = getIntent().getStringExtra("order_id");
		// Views must be bound before a request is sent, because the reply handling writes into
		// them.
		initView();
		
		if (isAdd) {
			loadCommentedRequest();
		} else {
			// 尚未评论的时候
			loadCommentRequest();
		}
	}

	private void initView() {
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is set to RESULT_OK only in read-only mode; otherwise the activity
				// finishes with the default result.
				if (isAdd) {
					BookOrderAddCommActivity.this.setResult(Activity.RESULT_OK);
				}
				BookOrderAddCommActivity.this.finish();
			}
		});

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("我的评价");

		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		msg = (SylanixCoachInfoLayout) findViewById(R.id.llMsg);
		mCommHolder.comm_star = (RatingBar) findViewById(R.id.comm_star);
		mCommHolder.count_tv = (EditText) findViewById(R.id.count_tv);
		mCommHolder.ll_option_info_good = (CustomLinearLayout) findViewById(R.id.ll_option_info_good);
		mCommHolder.ll_option_info_bad = (CustomLinearLayout) findViewById(R.id.ll_option_info_bad);
		mCommHolder.add_order = (TextView) findViewById(R.id.add_order);

		time_order = (TextView) findViewById(R.id.time_order);

		tvComment = (TextView) findViewById(R.id.tvComment);
		tvOptionTip = (TextView) findViewById(R.id.tvOptionTip);

		// The star bar is display-only when an evaluation already exists.
		mCommHolder.comm_star.setIsIndicator(isAdd);

		mCommHolder.add_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAdd) {
					T.show(mContext, "您已评价过该条预约!");
				} else {
					// 提交数据
					loadAddCommentRequest();
				}
			}
		});

		// The listener is removed in read-only mode so that setRating from dscore in
		// setCommentData does not change level or show the input views.
		if (isAdd) {// 如果已经评论过了
			tvOptionTip.setVisibility(View.GONE);
			mCommHolder.add_order.setVisibility(View.GONE);
			mCommHolder.comm_star.setOnRatingBarChangeListener(null);
		} else {
			mCommHolder.comm_star.setOnRatingBarChangeListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like leftBtn; false is returned for every key, including other
		// keys, which are not passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isAdd) {
				BookOrderAddCommActivity.this.setResult(Activity.RESULT_OK);
			}
			finish();
		}
		return false;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.comm_star:
			// The float rating is truncated, e.g. 3.5 gives level 3; a rating above zero shows the
			// submit button and text field, and zero hides and disables them.
			level = (int) rating;
			if (rating > 0) {
				mCommHolder.add_order.setClickable(true);
				mCommHolder.add_order.setVisibility(View.VISIBLE);
				mCommHolder.count_tv.setVisibility(View.VISIBLE);
			} else {
				mCommHolder.add_order.setClickable(false);
				mCommHolder.add_order.setVisibility(View.GONE);
				mCommHolder.count_tv.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取尚未评论时的数据
	 */
	private void loadCommentRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookReviewCommentRq rq = new SylanixBookReviewCommentRq();
			rq.orderId = mOrderId;

			mLoadDialog.show();
			mLoadDialog.setCancelable(true);
			// The same code 2010 is given to the dialog and to the request, and handleMessage
			// matches it to parse the reply.
			mLoadDialog.setRq(2010);
			HttpMessage.getinstance().result(this,
					2010, rq, "POST",
					this);

		} else {
			mToast = ViewUtilTools
					.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	/**
	 * 添加请求
	 */
	private void loadAddCommentRequest() {

		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookSubmitCommentRq rq = new SylanixBookSubmitCommentRq();
			rq.orderId = mOrderId;
			// level becomes a string, e.g. 4 gives "4"; the text is trimmed, and items holds the
			// selected tags as a JSON array of evaluateType and evaluateTypeId.
			rq.dscore = level + "";
			rq.evaluateInfo = mCommHolder.count_tv.getText().toString().trim();
			Gson gson = new Gson();
			rq.items = gson.toJson(mSubmitList);

			mLoadDialog.show();
			
			mLoadDialog.setRq(2009);
			// 不可以取消
			mLoadDialog.setCancelable(false);
			HttpMessage.getinstance().result(this,
					2009, rq, "POST",
					this);

		} else {
			mToast = ViewUtilTools
					.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	/**
	 * Sends the same request entity as loadCommentRequest but under code 2008; it runs at startup
	 * in read-only mode and again after a successful submit.
	 */
	private void loadCommentedRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {

			SylanixBookReviewCommentRq rq = new SylanixBookReviewCommentRq();
			rq.orderId = mOrderId;

			mLoadDialog.show();
			
			mLoadDialog.setRq(2008);
			mLoadDialog.setCancelable(true);
			HttpMessage.getinstance().result(this,
					2008, rq, "POST",
					this);

		} else {
			mToast = ViewUtilTools
					.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	/**
	 * The field names become the JSON keys when Gson serializes mSubmitList.
	 */
	private class EvaluateItemEntity {
		String evaluateType;
		String evaluateTypeId;
	}

	/**
	 * Needs mCommentDetail to be set; it fills the coach layout first, then rebuilds the tags,
	 * then applies the read-only or editable extras.
	 */
	public void setCommentData() {

		//设置头像
		if (!TextUtils.isEmpty(mCommentDetail.photos)) {
			msg.setImageUrl(mCommentDetail.photos);
		}
		msg.setCert(Integer.parseInt(mCommentDetail.businessType));

		if (!TextUtils.isEmpty(mCommentDetail.teacherName)) {
			msg.setName(mCommentDetail.teacherName);
		}
		
		
		//设置订单
		if ((!TextUtils.isEmpty(mCommentDetail.begintime))
				&& (!TextUtils.isEmpty(mCommentDetail.endtime))) {
			// Stages "2" and "3" give a date prefix plus a begin-end time range and a subject
			// label; any other stage drops the prefix and shows the full begin and end date-times
			// on two lines.
			SimpleDateFormat sf = TimeUtil.getNomalStandardFormat();
			String beginTime = TimeUtil.getNormalTimeString(sf,
					mCommentDetail.begintime);
			String endTime = TimeUtil.getNormalTimeString(sf,
					mCommentDetail.endtime);
			String dateFormat = TimeUtil
					.getDateFormatString(mCommentDetail.begintime) + " | ";
			String tmp_time = "";
			if (mCommentDetail.orderStage.equals("2")) {
				tmp_time = beginTime + "-" + endTime + " | " + "科目二";
			} else if (mCommentDetail.orderStage.equals("3")) {
				tmp_time = beginTime + "-" + endTime + " | " + "科目三";
			} else {
				dateFormat = "";
				beginTime = TimeUtil
						.getDateAndTimeString(mCommentDetail.begintime);
				endTime = TimeUtil.getDateAndTimeString(mCommentDetail.endtime);
				tmp_time = beginTime + "\n" + endTime + " | " + "长途(科目三)";
			}
			msg.setOrderMsg(dateFormat + tmp_time);
		}

		//设置教练id
		if (!TextUtils.isEmpty(mCommentDetail.teacherId)) {
			msg.setTeacherId(mCommentDetail.teacherId);
			msg.setType(type);
		}
		//设置评论
		msg.setScore(mCommentDetail.totalEvaScore);
		msg.setEvaluateCount("" + mCommentDetail.totalEvaCount);
		//设置标签
		msg.setOhterMsg(mCommentDetail.carNumber, ""
				+ mCommentDetail.orderCount, mCommentDetail.teachScopeDec);

		// Both tag containers are cleared first, so a reload such as the 2008 request after a
		// submit does not duplicate the tags.
		if (mCommentDetail.items != null && mCommentDetail.items.size() > 0) {

			mCommHolder.ll_option_info_good.removeAllViews();
			mCommHolder.ll_option_info_bad.removeAllViews();
			
			for (int i = 0; i < mCommentDetail.items.size(); i++) {

				TextView textView = new TextView(mContext);
				textView.setWidth(ViewUtilTools.dip2px(this, 134));
				textView.setHeight(ViewUtilTools.dip2px(this, 34));
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.sylanix_textview_bg_style);
				textView.setText(mCommentDetail.items.get(i).evaluateTypeDec);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
						.getResources().getDimensionPixelSize(R.dimen.sp_12));
				textView.setTextColor(mContext.getResources().getColor(
						R.color.sylanix_text_black_color));
				final String tmp_type = mCommentDetail.items.get(i).evaluateType;
				final String tmp_type_id = mCommentDetail.items.get(i).evaluateTypeId;
				// The tag holds the index into items, so the click handler can find and flip that
				// item's isSelected.
				textView.setTag(i);
				// In editable mode a click toggles isSelected between "0" and "1". Selecting adds
				// a matching entry to mSubmitList and deselecting removes it by type id, so the
				// list follows what is highlighted on screen.
				if (!isAdd) {
					final TextView mTextView = textView;

					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int index = (Integer) v.getTag();
							if (mCommentDetail.items.get(index).isSelected
									.equals("0")) {
								mCommentDetail.items.get(index).isSelected = "1";
								// The dark blue background is overwritten right after by green for
								// type "4" or red for any other type.
								mTextView
										.setBackgroundColor(mContext
												.getResources()
												.getColor(
														R.color.sylanix_text_dark_blue_color));
								mTextView.setTextColor(mContext.getResources()
										.getColor(R.color.sylanix_white));
								if (tmp_type.equals("4")) {
									mTextView.setBackgroundColor(Color
											.parseColor("#00bc58"));
								} else {
									mTextView.setBackgroundColor(Color
											.parseColor("#ff4c4c"));
								}

								EvaluateItemEntity tmpObject = new EvaluateItemEntity();
								tmpObject.evaluateType = tmp_type;
								tmpObject.evaluateTypeId = tmp_type_id;

								mSubmitList.add(tmpObject);

							} else {

								mCommentDetail.items.get(index).isSelected = "0";

								// Removes this tag's entry from the submit list before the default
								// style is restored.
								deleteUnSelect(mSubmitList, tmp_type_id);

								mTextView.setBackgroundResource(R.drawable.sylanix_textview_bg_style);
								mTextView.setTextColor(mContext.getResources()
										.getColor(R.color.sylanix_text_black_color));
							}
						}
					});
				} else {
					// In read-only mode tags are not clickable and are coloured only from the
					// server's isSelected, using the same colours as in editable mode.
					textView.setOnClickListener(null);
					if (mCommentDetail.items.get(i).isSelected.equals("1")) {
						textView.setBackgroundColor(mContext.getResources()
								.getColor(R.color.sylanix_text_dark_blue_color));

						if (mCommentDetail.items.get(i).evaluateType
								.equals("4")) {
							textView.setBackgroundColor(Color
									.parseColor("#00bc58"));
						} else {
							textView.setBackgroundColor(Color
									.parseColor("#ff4c4c"));
						}

						textView.setTextColor(mContext.getResources().getColor(
								R.color.sylanix_white));
					} else {
						textView.setBackgroundResource(R.drawable.sylanix_textview_bg_style);
						textView.setTextColor(mContext.getResources().getColor(
								R.color.sylanix_text_black_color));
					}
				}

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				lp.gravity = Gravity.CENTER;
				// Type "4" tags go in the good container and all other types go in the bad one;
				// the colours follow the same split.
				if (mCommentDetail.items.get(i).evaluateType.equals("4")) {
					mCommHolder.ll_option_info_good.addView(textView, lp);
				} else {
					mCommHolder.ll_option_info_bad.addView(textView, lp);
				}

			}
		}

		// In read-only mode the saved text, the star value from dscore (a parse failure leaves the
		// bar unchanged) and the evaluation time are shown. In editable mode the text field stays
		// hidden until onRatingChanged sees a rating above zero.
		if (isAdd) {
			if (!TextUtils.isEmpty(mCommentDetail.evaluateInfo)) {
				tvComment.setVisibility(View.VISIBLE);
				tvComment.setText(mCommentDetail.evaluateInfo);
			} else {
				tvComment.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mCommentDetail.dscore)) {
				try {
					mCommHolder.comm_star.setRating(Float
							.parseFloat(mCommentDetail.dscore));
				} catch (Exception e) {
				}

			}
			time_order.setVisibility(View.VISIBLE);
			time_order.setText("评价时间: "
					+ TimeUtil.getDateFormatString(mCommentDetail.evaluateTime));
		} else {
			mCommHolder.count_tv.setVisibility(View.GONE);
			time_order.setVisibility(View.GONE);
		}
	}

	/**
	 * Scans the list in place and removes entries whose evaluateTypeId equals mTypeId.
	 */
	public void deleteUnSelect(List<EvaluateItemEntity> list, String mTypeId) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).evaluateTypeId.equals(mTypeId)) {
				list.remove(i);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			String jsonstring = (String) msg.obj;
		}

		// The loading dialog is dismissed for every reply before the outcome is checked.
		mLoadDialog.dismiss();
		Boolean isNetWork = msg.getData().getBoolean("isNetWork");
		// When the bundle's isNetWork flag is false, nothing is done beyond dismissing the dialog.
		if (isNetWork) {
			switch (msg.what) {
			case 2010:// 无评论

				SylanixBookReviewCommentRs mSchoolRs = msg.getData()
						.getParcelable("result");
				if (mSchoolRs != null) {
					// A non-zero errcode shows the server's errmsg and returns, leaving the
					// current screen state unchanged.
					if (Integer.parseInt(mSchoolRs.errcode) != 0) {
						Toast.makeText(mContext, mSchoolRs.errmsg,
								Toast.LENGTH_SHORT).show();
						return false;
					}
					mCommentDetail = mSchoolRs.data;
					if (mCommentDetail != null) {
						setCommentData();
						// The indicator flag is applied again after the rebuild; it is still false
						// here, so the bar stays editable.
						mCommHolder.comm_star.setIsIndicator(isAdd);
					}

				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 2008:// 有评论

				SylanixBookReviewCommentRs mRs = msg.getData().getParcelable(
						"result");
				if (mRs != null) {
					if (Integer.parseInt(mRs.errcode) != 0) {
						Toast.makeText(mContext, mRs.errmsg, Toast.LENGTH_SHORT)
								.show();
						return false;
					}
					mCommentDetail = mRs.data;
					if (mCommentDetail != null) {
						setCommentData();
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 2009:

				SylanixBookSubmitCommentRs mAddRs = msg.getData().getParcelable(
						"result");
				if (mAddRs != null) {
					if (Integer.parseInt(mAddRs.errcode) != 0) {
						Toast.makeText(mContext, mAddRs.errmsg,
								Toast.LENGTH_SHORT).show();
						return false;
					}
					// A successful submit sets up the same read-only state that initView builds
					// when isAdd is true. It then clears the selections and reloads with 2008, so
					// the screen shows the evaluation as the server saved it.
					isAdd = true;
					mCommHolder.comm_star.setIsIndicator(isAdd);
					mCommHolder.comm_star.setOnRatingBarChangeListener(null);
					mCommHolder.count_tv.setVisibility(View.GONE);
					mCommHolder.add_order.setVisibility(View.GONE);
					tvOptionTip.setVisibility(View.GONE);
					Toast.makeText(mContext, "您已经提交成功!", Toast.LENGTH_SHORT).show();
					mSubmitList.clear();
					loadCommentedRequest();
				} else {
					Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}

		return false;
	}
}
