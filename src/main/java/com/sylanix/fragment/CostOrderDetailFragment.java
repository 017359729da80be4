/*
 * Shows one order's details and lets the user pay for it, cancel it or delete it. The one-argument
 * constructor supplies the order and keeps its first detail item. onCreateView then finds the
 * views, attaches click handling and fills in the status, service and order text. Clicking the
 * operator row opens a confirmation dialog and stores the choice in opt; confirming posts request
 * 6037. handleMessage reads the reply: on errcode 0 it flags the order list for refresh and closes
 * the activity. Clicking the pay row opens a payment dialog for the order number instead.
 */
package com.sylanix.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.PayDialog;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.OperatorOrderRq;
import com.sylanix.http.entity.OperatorOrderRs;
import com.sylanix.http.entity.Order;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;

public class CostOrderDetailFragment extends SylanixFragment implements
		View.OnClickListener {
	private TextView tvTitle;
	private TextView tvStatus;
	private TextView tvMoney;
	private TextView tvOperator;
	private TextView tvOrderType;
	private TextView tvOrderNo;
	private TextView tvOrderCreateTime;
	private TextView tvPayMoney;
	private LinearLayout llCancelOrder;
	private LinearLayout llBottom;
	private LinearLayout llPay;
	/**
	 * Set only by the one-argument constructor; with the empty constructor both this and good stay
	 * null, and the three fill methods then skip their work.
	 */
	private Order order;
	private GoodDetail good;
    /**
     * Holds 1 for cancel or 2 for delete. showOperatorOrderTip sets it, and loadOptOrderRequst
     * sends it later as the optType.
     */
    private int opt=1;//操作的订单类型（删除还是取消订单）
	public CostOrderDetailFragment(Order order) {
		this.order = order;
		// Only the first detail item is used; an empty details list makes get(0) throw
		// IndexOutOfBoundsException.
		good=order.getDetails().get(0);
	}
	public CostOrderDetailFragment() {}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sylanix_fragment_cost_order_detail,
				container, false);
		// The views must be found before initListener and initData, because both use the view
		// fields.
		init();
		initView(v);
		initListener();
		initData();
		return v;
	}

	private void initView(View v) {
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		tvStatus = (TextView) v.findViewById(R.id.tvStatus);
		tvMoney = (TextView) v.findViewById(R.id.tvMoney);
		tvOperator = (TextView) v.findViewById(R.id.tvOperator);
		tvOrderType = (TextView) v.findViewById(R.id.tvOrderType);
		tvOrderNo = (TextView) v.findViewById(R.id.tvOrderNo);
		tvOrderCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
		tvPayMoney = (TextView) v.findViewById(R.id.tvPayMoney);
		llCancelOrder=(LinearLayout)v.findViewById(R.id.llOperatorOrder);
		llBottom=(LinearLayout)v.findViewById(R.id.llBottom);
		llPay=(LinearLayout)v.findViewById(R.id.llPay);
	}
	private void initListener(){
		llCancelOrder.setOnClickListener(this);
		llPay.setOnClickListener(this);
	}
	private void initData() {
		setOrderStatus();
		initServiceMsg();
		initOrderMsg();
	}
    @SuppressLint("ResourceAsColor")
	private void setOrderStatus(){
   	 
    	if(order!=null){
    		// Label, colour and visibility all follow this state. For example, state 4 shows
    		// "delete", a green status, no bottom bar and a visible operator row.
    		int status=order.getOrderState();
    	    tvStatus.setText(StringUtil.getOrderStatus(status));
    	    if(status==-1){
    	    	 tvOperator.setText(R.string.cancel_order);
    	    }else if(status == 2){
    	       	 tvOperator.setText(R.string.delete_order);
    	     	 changeAllTextColor();
    	     }else{
    	    	tvOperator.setText(R.string.delete_order); 
    	    }
    	    // The empty branch for state 2 keeps the grey set just above; any colour set there
    	    // would overwrite it.
    	    if(status==0||status==1||status==4){
    	    	 tvStatus.setTextColor(getResources().getColor(R.color.cl_4ebf7d));
    	     } else if(status==2){
    	     }else{
    	    	 tvStatus.setTextColor(getResources().getColor(R.color.cl_fd7037));
    	    }
    	    if(status==-1){
    	    	llBottom.setVisibility(View.VISIBLE);
    	    }else{
    	    	llBottom.setVisibility(View.GONE);
    	    }
    	    // States 3 and 5 hide the cancel/delete row entirely; every other state shows it.
    	    if(status==3||status==5){
    	    	llCancelOrder.setVisibility(View.GONE);
    	    }else{
    	    	llCancelOrder.setVisibility(View.VISIBLE);
    	    }    	    
    	}
    }
    @SuppressLint("ResourceAsColor")
	private void changeAllTextColor(){
    	  int colorDisable = getResources().getColor(R.color.cl_a0a0a0);
    	  tvTitle.setTextColor(colorDisable);
          tvOrderType.setTextColor(colorDisable);
          tvStatus.setTextColor(colorDisable);
          tvMoney.setTextColor(colorDisable);
          tvOrderNo.setTextColor(colorDisable);
          tvOrderCreateTime.setTextColor(colorDisable);
    }
	private void initServiceMsg() {
		if(good!=null){
			tvTitle.setText(StringUtil.getOrderType(good.getGoodsType()));
			// When the original price is empty, the money view keeps whatever text the layout
			// gives it.
			if(!TextUtils.isEmpty(good.getOrginalPrice())){
				tvMoney.setText("金额: "+good.getOrginalPrice()+"元");
			}
		}
		
	}
    private void initOrderMsg(){
    	if(order!=null&&good!=null){
    		  tvOrderType.setText("服务类型: "+StringUtil.getOrderType(good.getGoodsType()));
    	      // Unlike the order number and create time below, the pay price is set even when it
    	      // is empty.
    	      tvPayMoney.setText(good.getPayPrice());
	    	  if(!TextUtils.isEmpty(good.getOrderNum())){
	    		  tvOrderNo.setText("订单号: "+good.getOrderNum());
	    	  }
	    	   if(!TextUtils.isEmpty(order.getCreateTime())){
	    		   tvOrderCreateTime.setText("创建时间: "+order.getCreateTime());
	    	   }
    	}
    }
	@Override
	public boolean handleMessage(Message msg) {
		// The loading dialog is dismissed on every message, including replies for other request
		// codes.
		mLoadDialog.dismiss();
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6037: 
				// A null result shows nothing, and a non-zero errcode shows the server's errmsg
				// and leaves the screen open.
				OperatorOrderRs rs= msg.getData().getParcelable("result");
				if(rs!=null){
					if(rs.errcode==0){
						T.show(getActivity(), "处理成功!");
						// Sets an app-wide flag, presumably so the order list reloads once this
						// activity has finished.
						BaseApplication.getInstatnce().setShouldRefreshOrders(true);
						getActivity().finish();
					}else{
						T.show(getActivity(), rs.errmsg);
					}
				}
				break;
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.llPay){
		    // Pays by the order's own number, while cancel or delete uses the detail item's
		    // number.
		    PayDialog pay=new PayDialog(getActivity(), 3, order.getOrderNum(),"");
		    pay.show();
         }else{
        	 // The decision here uses the detail item's state, not the order state that
        	 // setOrderStatus shows. showOperatorOrderTip treats -1 as cancel and any other value
        	 // as delete.
        	 int status=good.getDetailState();
        	 if(status==-1){
        		    showOperatorOrderTip(status); 
             }else{
            	  showOperatorOrderTip(status);
            }    	 
         }
		
	}
	
	/***
	 * 处理取消或者删除订单
	 */
	private void showOperatorOrderTip(int type){
		String content="";
		// opt is set here, before the dialog opens, because the positive callback reads it only
		// later.
		if(type==-1){
			opt=1;
			content="您确定要取消订单?";
		}else{
			opt=2;
		   content="您确定要删除订单?";	
		}
		SylanixDialog  sylanixDialog=new SylanixDialog(getActivity(),content,new SylanixDialog.OnDialogClickListener() {
			@Override
			public void onPositive(Dialog dialog) {
				loadOptOrderRequst();
			}

			@Override
			public void onCancle(Dialog dialog) {
				
			}
		});
		sylanixDialog.show();
	}
	/***
	 * 取消或者删除订单网络请求
	 */
	private void loadOptOrderRequst(){
		// Nothing is sent, and no dialog opens, unless isNetAvailable(true) returns true.
		if(isNetAvailable(true)){
			// Tags the loading dialog with the same request code that handleMessage matches.
			mLoadDialog.setRq(6037);
			mLoadDialog.setCancelable(true);
			mLoadDialog.show();
			OperatorOrderRq rq=new OperatorOrderRq();
			rq.setOrderNum(good.getOrderNum());
			rq.setOptType(opt);
			HttpMessage.getinstance().result(getActivity(), 6037, rq, "POST", this);
		}
	}
	
}
