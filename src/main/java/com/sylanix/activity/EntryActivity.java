/*
 * Collects enrolment details for one product passed in under the "good" extra, validates them, and
 * posts a create-order request (code 6035) through HttpMessage, with this activity as the
 * callback. The census field is not typed: touching it opens SelectCensusDialog, and the dialog's
 * pick comes back through onItemButtonClick as an index. createOrder caches the form values in the
 * name, phone, idNo and remark fields so that goOrderDetail can reuse them. When the reply reaches
 * handleMessage with errcode 0 and data, the returned Order and those values go to
 * OrderDetailActivity, and this screen finishes.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SelectCensusDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.CreateEntryOrderRq;
import com.sylanix.http.entity.CreateEntryOrderRs;
import com.sylanix.http.entity.CreateOrder;
import com.sylanix.http.entity.SylanixIndexGetOrderServiceDetailInfoRsEntity;
import com.sylanix.http.entity.Order;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.listener.OnItemButtonClick;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;

/**
 * 填写报名信息
 */
public class EntryActivity extends SylanixActivity implements OnItemButtonClick{
	
	/**
	 * Product being enrolled in, read from the intent; while it is null, loadEntryRequest sends
	 * nothing.
	 */
	private SylanixIndexGetOrderServiceDetailInfoRsEntity good = null;
	private EditText etName , etPhone , etIdNo , etCensus , etRemark;
	private String name , phone , idNo , remark;
	
	/**
	 * Index of the selected census region: -1 until one is picked in the dialog, which the
	 * "census < 0" check in createOrder asks for.
	 */
	private int census = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_entry);
		
		good = getIntent().getParcelableExtra("good");
		initView();
	}

	private void initView() {
		
		// The title bar's right button acts as submit; it only calls createOrder, which does all
		// the validation.
		TopTitleLayout title = new TopTitleLayout(this){
			@Override
			public void onClickRightButton(View view, Activity activity) {
				createOrder();
			}
		};
		title.setTitle(R.string.editor_msg);
		title.getRightButton().setText(R.string.submit);
		
		etName = (EditText)findViewById(R.id.etName);
		etPhone = (EditText)findViewById(R.id.etPhone);
		etIdNo = (EditText)findViewById(R.id.etIdNo);
		etCensus = (EditText)findViewById(R.id.etCensus);
		etRemark = (EditText)findViewById(R.id.etRemark);
		
		// Returning false leaves the touch to the EditText's own handling; acting only on
		// ACTION_UP opens the dialog once per tap rather than on every DOWN or MOVE event.
		etCensus.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					checkCensus(v);
				}
				return false;
			}
		});
		
		// Pre-fills the contact phone with the logged-in user's number when there is one; the user
		// can still edit it.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.Phone)) {
			etPhone.setText(mLoginEntity.Phone);
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown: empty name, phone, census
	 * and ID number come first, then the length checks. The lengths are minimums only; e.g. phone
	 * "1380013" passes the emptiness check but fails the 11-character check.
	 */
	private void createOrder() {
		name = etName.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		idNo = etIdNo.getText().toString().trim();
		remark = etRemark.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			T.show(mContext, "请填写报名人姓名!");
		} else if(TextUtils.isEmpty(phone)) {
			T.show(mContext, "请填写报名人电话!");
		} else if (census < 0) {
			T.show(mContext, "请选择报名人户籍!");
		} else if(TextUtils.isEmpty(idNo)){
			T.show(mContext, "请填写报名人身份证!");
		} else if (phone.length() < 11) {
			T.show(mContext, "请正确填写报名人电话!");
		} else if (idNo.length() < 18) {
			T.show(mContext, "请正确填写报名人身份证!");
		} else {
			loadEntryRequest();
		}
	}
	
	public void checkCensus(View v) {
		ViewUtilTools.hideInputMethod(v);
		SelectCensusDialog dialog = new SelectCensusDialog(this, this);
		dialog.show();
	}
	
	/**
	 * The loading dialog is made non-cancelable so it stays up until handleMessage dismisses it.
	 * Student fields come from the login, enrol fields come from the form, and the area code is
	 * the same string StringUtil.getCensus gives for the display text.
	 */
	private void loadEntryRequest() {
		if (good != null && isNetAvailable(true)) {
			mLoadDialog.setRq(6035);
			mLoadDialog.setCancelable(false);
			mLoadDialog.show();
			
			CreateEntryOrderRq rq = new CreateEntryOrderRq();
			rq.setStudentId(mLoginEntity.studentId);
			rq.setStudentMobile(mLoginEntity.Phone);
			rq.setStudentName(mLoginEntity.StudentName);
			rq.setEnrollAreaCode(StringUtil.getCensus(census));
			rq.setEnrollIdNum(idNo);
			rq.setEnrollMobile(phone);
			rq.setEnrollUser(name);
			rq.setRemark(remark);
			// Original and paid price are both the product price, so no discount is applied here.
			rq.setPayOrginalPrice(good.goodsPrice);
			rq.setPayPrice(good.goodsPrice);
			rq.setGoodDetails(buildGoodParam());
			
			HttpMessage.getinstance().result(this, 6035, rq, "POST", this);
		}
	}
	
	/**
	 * Wraps the single product as a one-element list with quantity 1, so its total price equals
	 * the unit price.
	 */
	private ArrayList<CreateOrder> buildGoodParam(){
		ArrayList<CreateOrder> goods = new ArrayList<CreateOrder>();
		CreateOrder g = new CreateOrder();
		g.setBusinessId(good.businessId);
		g.setGoodsId(good.goodsId);
		g.setSellerName(good.sellerName);
		g.setSeller(good.seller);
		g.setSellerType(good.sellerType);
		g.setGoodsType(1);
		g.setGoodsName(good.goodsName);
		g.setGoodsDesc(good.goodsDesc);
		g.setGoodsPrice(good.goodsPrice);
		g.setGoodsCount(1);
		g.setTotalPrice(good.goodsPrice);
		goods.add(g);
		return goods;
	}
	
	@Override
	public void onItemButtonClick(int type, int position) {
		// The index is stored even when its lookup gives empty text; in that case the field keeps
		// its previous text.
		census = position;
		if (!TextUtils.isEmpty(StringUtil.getCensus(census))) {
			etCensus.setText(StringUtil.getCensus(census));
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed first so the non-cancelable dialog closes for every reply. Only network
		// replies are read; a reply with errcode 0 but no data leaves the user on this screen with
		// no message.
		mLoadDialog.dismiss();
		super.handleMessage(msg);
		if (msg.getData().getBoolean("isNetWork")) {
			CreateEntryOrderRs rs = (CreateEntryOrderRs) msg.getData().getParcelable("result");
			if (rs != null) {
				if (rs.errcode != 0) {
					T.show(mContext, rs.errmsg);
				} else {
					if (rs.getData() != null) {
						goOrderDetail(rs.getData());
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Copies the pay-original price and build time into the fields the detail screen reads, and
	 * sets state -1. The form values travel as separate extras beside the order, and finish()
	 * keeps back navigation from returning to this form.
	 */
	private void goOrderDetail(Order order) {
		order.setOrginalPrice(order.getPayOrginalPrice());
		order.setCreateTime(order.getBuildTime());
		order.setOrderState(-1);
		Intent intent = new Intent(mContext , OrderDetailActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("isProduce", true);
		intent.putExtra("orderType", 1);
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
		intent.putExtra("census", StringUtil.getCensus(census));
		intent.putExtra("idNo", idNo);
		intent.putExtra("remark", remark);
		BaseApplication.getInstatnce().setFromMyOrders(false);
		startActivity(intent);
		finish();
	}
	
}
