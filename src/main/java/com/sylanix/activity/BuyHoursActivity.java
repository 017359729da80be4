/*
 * Drives a purchase screen for class hours in two stages, 2 and 3. The detail for the current
 * stage is requested under code 6038 when the screen opens, and again when a tab is picked whose
 * detail was never loaded. handleMessage stores each reply in that stage's fields and pushes its
 * price, hour count and coupon list into vClassHour. When vClassHour reports a buy, an order for
 * the current stage is posted under code 6034, and a successful reply opens OrderDetailActivity
 * and closes this screen. The field stage decides which per-stage fields each helper reads, so it
 * must be set before they run.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.ClassHourView;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.Coupon;
import com.sylanix.http.entity.CreateOrder;
import com.sylanix.http.entity.CreateOrderRq;
import com.sylanix.http.entity.CreateOrderRs;
import com.sylanix.http.entity.HourGoodDetail;
import com.sylanix.http.entity.HourPericeRq;
import com.sylanix.http.entity.HourPericeRs;
import com.sylanix.http.entity.Order;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.listener.OnBuyBtnClick;
import com.sylanix.view.util.T;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyHoursActivity extends SylanixActivity implements View.OnClickListener, OnBuyBtnClick {

	private TextView tvStageTwo, tvStageThree;
	private ClassHourView vClassHour;
	private TopTitleLayout title;
	/**
	 * Current tab, 2 or 3; the helpers treat any value other than 2 as stage 3.
	 */
	private int stage = 2;
	private String seller;
	/**
	 * Unit prices parsed from the stage details. Each stays 0 until a price parses, and
	 * changeStageTab resets one to 0 when its stage loaded without a detail.
	 */
	private double stage2Perice, stage3Perice;
	/**
	 * Hour counts remembered per stage, so switching tabs restores the count the user had picked;
	 * saveStageHours writes them.
	 */
	private int stage2Hours = 1, stage3Hours = 1;
	/**
	 * Formats with at most two decimals and no trailing zeros, e.g. 12.5 gives "12.5" and 12.0
	 * gives "12"; it also parses the server prices.
	 */
	private DecimalFormat df = new DecimalFormat("#.##");
	private HourGoodDetail goodStage2, goodStage3;
	/**
	 * Set once a 6038 reply for that stage has been handled, with or without data, so a later tab
	 * switch does not request it again.
	 */
	private boolean isLoadStage2=false,isLoadStage3=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_buy_hours);
		// Null when the launching Intent carries no such extra; it is passed unchanged into the
		// 6038 request.
		seller = getIntent().getStringExtra("seller");
		initView();
		initListener();
		loadGoodDetail();
	}

	private void initView() {
		tvStageThree = (TextView) findViewById(R.id.tvStageThree);
		tvStageTwo = (TextView) findViewById(R.id.tvStageTwo);
		vClassHour = (ClassHourView) findViewById(R.id.vClassHour);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.buy_hours));
	}

	private void initListener() {
		tvStageTwo.setOnClickListener(this);
		tvStageThree.setOnClickListener(this);
		vClassHour.setListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvStageTwo) {
			changeStageTab(2);
		} else if (v.getId() == R.id.tvStageThree) {
			changeStageTab(3);
		}
	}

	/**
	 * Requests the detail for whatever stage currently holds. The reply arrives later in
	 * handleMessage, so stage must already be updated before this is called.
	 */
	private void loadGoodDetail() {
		if (isNetAvailable(true)) {
			mLoadDialog.setRq(6038);
			mLoadDialog.setCancelable(true);
			mLoadDialog.show();
			HourPericeRq rq = new HourPericeRq();
			rq.setStage(stage);
			rq.setStudentId(mLoginEntity.studentId);
			rq.setSeller(seller);
			HttpMessage.getinstance().result(this, 6038, rq, "POST", this);
		}
	}

	/**
	 * Recolours both labels, then does one of three things: shows cached data, shows a zero price
	 * when the stage loaded but returned nothing, or clears the view and requests the detail.
	 */
	private void changeStageTab(int stage) {
		// Must run before stage changes, because it stores vClassHour's count into the slot of the
		// stage being left.
		saveStageHours();
		this.stage = stage;
		if (this.stage == 2) {
			tvStageTwo.setTextColor(getResources().getColor(R.color.cl_2babee));
			tvStageThree.setTextColor(getResources().getColor(android.R.color.black));
			if (goodStage2 == null) {
				if (isLoadStage2) {
					// A stage that loaded without a detail is shown at price 0;
					// setSelectHoursViewStatus then finds no detail and shows the no-support tip.
					stage2Perice = 0.00;
					setSelectHoursViewStatus();
				} else {
					vClassHour.showNone();
					loadGoodDetail();
				}
			} else {
				setSelectHoursViewStatus();
			}
		} else {
			tvStageThree.setTextColor(getResources().getColor(R.color.cl_2babee));
			tvStageTwo.setTextColor(getResources().getColor(android.R.color.black));
			if (goodStage3 == null) {
				if (isLoadStage3) {
					stage3Perice = 0.00;
					setSelectHoursViewStatus();
				} else {
					vClassHour.showNone();
					loadGoodDetail();
				}
			} else {
				setSelectHoursViewStatus();
			}
		}
	}

	private void saveStageHours() {
		if (stage == 2) {
			stage2Hours = vClassHour.getHoursCount();
		} else {
			stage3Hours = vClassHour.getHoursCount();
		}
	}

	/**
	 * Sends the same formatted total as both original and pay price, e.g. a total of 150.5 is sent
	 * as "150.5".
	 */
	private void loadCreateOrderRequest() {
		HourGoodDetail good = goodStage2;
		double totalMoney = vClassHour.getTotalMoney();
		if (stage == 3) {
			good = goodStage3;
		}
		// This check keeps buildGoodParam from running without a detail, since that method
		// dereferences the stage detail directly.
		if (good != null) {
			String money = df.format(totalMoney);
			if (isNetAvailable(true)) {
				mLoadDialog.setRq(6034);
				mLoadDialog.setCancelable(false);
				mLoadDialog.show();
				CreateOrderRq rq = new CreateOrderRq();
				rq.setStudentId(mLoginEntity.studentId);
				rq.setStudentMobile(mLoginEntity.Phone);
				rq.setStudentName(mLoginEntity.StudentName);
				rq.setPayOrginalPrice("" + money);
				rq.setPayPrice("" + money);
				rq.setDetails(buildGoodParam());
				HttpMessage.getinstance().result(this, 6034, rq, "POST", this);
			}
		}
	}

	/**
	 * Builds a single order line from the current stage detail. The hour goods id fills both
	 * business and enroll ids, and price, count and total are read from vClassHour at call time.
	 */
	private ArrayList<CreateOrder> buildGoodParam() {
		HourGoodDetail good = goodStage2;
		double perice = vClassHour.getPerice();
		int count = vClassHour.getHoursCount();
		double totalMoney = vClassHour.getTotalMoney();
		if (stage == 3) {
			good = goodStage3;
		}
		ArrayList<CreateOrder> goods = new ArrayList<CreateOrder>();
		CreateOrder g = new CreateOrder();
		g.setBusinessId(good.getHourGoodsId());
		g.setEnrollId(good.getHourGoodsId());
		g.setGoodsId(good.getGoodsId());
		g.setSellerName(good.getSellerName());
		g.setSeller(good.getSeller());
		g.setSellerType(good.getSellerType());
		g.setGoodsType(good.getGoodsType());
		g.setGoodsName(good.getGoodsName());
		g.setGoodsDesc(good.getGoodsDesc());
		g.setGoodsPrice(df.format(perice));
		g.setGoodsCount(count);
		g.setTotalPrice(df.format(totalMoney));
		goods.add(g);
		return goods;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed for every message before the result is checked. Nothing is
		// processed unless the Bundle flag isNetWork is true.
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6038:
				HourPericeRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode != 0) {
						T.show(mContext, rs.errmsg);
					} else {
						dealWithPericeResult(rs);
					}
				}
				break;
			case 6034:
				CreateOrderRs cors = msg.getData().getParcelable("result");
				if (cors != null) {
					if (cors.errcode != 0) {
						T.show(mContext, cors.errmsg);
					} else {
						// An error code of 0 with no order still shows the server message instead
						// of navigating.
						if (cors.getData() != null) {
							goToOrderDetail(cors.getData());
						} else {
							T.show(mContext, cors.errmsg);
						}
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * The reply's own stage, not the field stage, picks which slot is filled, so a stage 2 reply
	 * that arrives after the user moved to stage 3 still lands in the stage 2 fields. A price that
	 * fails to parse is ignored and the previous price is kept.
	 */
	private void dealWithPericeResult(HourPericeRs rs) {
		if (rs.getData() != null) {
			if (rs.getData().getStage() == 2) {
				goodStage2 = rs.getData();
				isLoadStage2=true;
				if (!TextUtils.isEmpty(goodStage2.getPrice())) {
					try {
						stage2Perice = df.parse(goodStage2.getPrice()).doubleValue();
					} catch (Exception e) {
					}
				}
			} else {
				goodStage3 = rs.getData();
				isLoadStage3=true;
				if (!TextUtils.isEmpty(goodStage3.getPrice())) {
					try {
						stage3Perice = df.parse(goodStage3.getPrice()).doubleValue();
					} catch (Exception e) {
					}
				}
			}
			setSelectHoursViewStatus();
		} else {
			// A reply with no data marks the current tab's stage as loaded, through
			// showNoSupportTips, so it is not requested again.
			vClassHour.setNotSupportBuy();
			showNoSupportTips();
		}
	}

	/**
	 * Shows the no-support message for the current stage and marks that stage as loaded.
	 */
	private void showNoSupportTips() {
		if (stage == 2) {
			isLoadStage2=true;
			T.show(mContext, "当前模式不支持在线购买科目二学时!");
		} else {
			T.show(mContext, "当前模式不支持在线购买科目三学时!");
			isLoadStage3=true;
		}
	}

	/**
	 * Restores the current stage's price and saved count into vClassHour. It then enables
	 * single-hour purchase when isBuyOne is 1 and passes the coupon list. A stage with neither
	 * coupons nor the single-hour option gets the no-support tip.
	 */
	private void setSelectHoursViewStatus() {
		HourGoodDetail data = goodStage2;
		if (stage == 2) {
			vClassHour.refreshDatas(stage2Perice, stage2Hours);
		} else {
			vClassHour.refreshDatas(stage3Perice, stage3Hours);
			data = goodStage3;
		}
		if (data != null) {
			if (data.getIsBuyOne() == 1) {
				vClassHour.setCanBuyOne(true);
			} else {
				vClassHour.setCanBuyOne(false);
			}
			List<Coupon> list = data.getCouponList();
			if (list != null && list.size() > 0) {
				vClassHour.setClsHours(list);
			} else {
				vClassHour.setClsHours(null);
				if (data.getIsBuyOne() != 1) {
					showNoSupportTips();
				}
			}
		} else {
			showNoSupportTips();
			vClassHour.showNone();
		}
	}

	/**
	 * Copies buildTime into createTime when present and marks the state -1. It then opens the
	 * order detail with orderType 2 and finishes, so back navigation does not return here.
	 */
	private void goToOrderDetail(Order orderDetail) {
		if (!TextUtils.isEmpty(orderDetail.getBuildTime())) {
			orderDetail.setCreateTime(orderDetail.getBuildTime());
		}
		orderDetail.setOrderState(-1);
		BaseApplication.getInstatnce().setFromMyOrders(false);
		startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("orderType", 2).putExtra("order", orderDetail));
		finish();
	}

	/**
	 * Called by vClassHour through OnBuyBtnClick.
	 */
	@Override
	public void onBuy() {
		loadCreateOrderRequest();
	}

}
