/*
 * Lets the user pick a number of hours from 1 to 100, with minus and plus buttons or by typing,
 * and shows the total price. Button presses change totalHours and call calculateTotalMoney(true),
 * which writes the count back into etCount. Typing goes through afterTextChanged, getHours and
 * then calculateTotalMoney(false). The total is hours times perice, unless a coupon in the list
 * matches the count exactly, in which case that coupon's original price is used. When perice is
 * not above 0, the price labels are cleared and the buy button is hidden.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.Coupon;
import com.sylanix.listener.OnBuyBtnClick;
import com.sylanix.listener.OnClsHoursChange;
import com.sylanix.view.util.T;

import java.text.DecimalFormat;
import java.util.List;

public class SelectHoursCountView extends LinearLayout implements View.OnClickListener,TextWatcher {
	
	private Button btnBuy;
	private TextView tvTotalMoney;
	private TextView tvPerice;
	private ImageButton btnIncrease;
	private EditText etCount;
	private ImageButton btnReduce;
	/**
	 * reduceHours, increaseHours and getHours keep this between 1 and 100, but refreshDatas stores
	 * its count as given.
	 */
	private int totalHours = 1;
	private double perice = 0;
	private double money = 0;
	/**
	 * Drops trailing zeros and keeps at most two decimals, e.g. 45.50 shows as "45.5" and 120.0 as
	 * "120".
	 */
	private DecimalFormat df = new DecimalFormat("#.##");
	private boolean isCoupon = false;//是否是优惠套餐
	private OnClsHoursChange listener;
	private OnBuyBtnClick click;
	private List<Coupon> coupons;
	
	public SelectHoursCountView(Context context) {
		super(context);
		initView(context);
	}

	public SelectHoursCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public SelectHoursCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context ctx){
		View v = LayoutInflater.from(ctx).inflate(R.layout.sylanix_view_selecthourscount, null);
		btnBuy = (Button) v.findViewById(R.id.btnBuy);
		tvTotalMoney = (TextView) v.findViewById(R.id.tvTotalMoney);
		tvPerice = (TextView) v.findViewById(R.id.tvPerice);
		btnIncrease = (ImageButton) v.findViewById(R.id.btnIncrease);
		etCount = (EditText) v.findViewById(R.id.etCount);
		btnReduce = (ImageButton) v.findViewById(R.id.btnReduce);
		etCount.setSelection(etCount.getText().length());
		btnReduce.setOnClickListener(this);
		btnIncrease.setOnClickListener(this);
		// The watcher is added after the initial setSelection, so building the view does not
		// trigger a price calculation.
		etCount.addTextChangedListener(this);
		btnBuy.setOnClickListener(this);
		// The layout is inflated without a parent, so it is attached here as a full-width child of
		// this LinearLayout.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(v,param);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Moves the cursor to the end after every change, including text set by setTotalMoney or
		// getHours.
		CharSequence text = etCount.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        getHours();
        // Passes false because the field already holds the value; passing true would set the text
        // again and re-enter this method without end.
        calculateTotalMoney(false);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnReduce){
			reduceHours();
		}else if(v.getId() == R.id.btnIncrease){
			increaseHours();
		}else if(v.getId() == R.id.btnBuy){
			// Buying first pushes the current price, hours and total to the change listener, then
			// fires the buy callback.
			if(listener != null){
				listener.onChange(perice, totalHours, money);
			}
			if(click != null){
				click.onBuy();
			}
		}
	}
	
	
	private void reduceHours(){
		totalHours --;
		// At 1 the decrement gives 0, which is reset to 1, so the count never drops below 1.
		if(totalHours <= 0){
			totalHours = 1;
		}
		calculateTotalMoney(true);
	}
	
	private void increaseHours(){
		// At 100 a toast is shown and the count and total stay unchanged.
		if(totalHours +1 > 100){
			T.show(getContext(), "对不起,您充值学时数量已达上限!");
		}else{
			totalHours ++;
			calculateTotalMoney(true);
		}
	}
	
	///计算当前包时价格与总价
	private void calculateTotalMoney(boolean flag){
		// E.g. 10 hours at 12.5 gives 125.0. If a coupon has timeCount 10, money becomes its
		// original price and the first match wins.
		money = totalHours*perice;
		isCoupon = false;
		if(coupons != null && coupons.size() > 0){
			for(Coupon c : coupons){
				if(c != null && c.getTimeCount() == totalHours){
					money = c.getOriginalPrice();
					isCoupon = true;
					break;
				}
			}
		}
		setTotalMoney(flag);
	}
	
	
	private void setTotalMoney(boolean isRefreshView){
		if(isRefreshView){
			// setText fires afterTextChanged, which recalculates with false, so a button press
			// reaches listener.onChange twice.
			etCount.setText(""+totalHours);
		}
		if(perice > 0){//支持购买
			setSupportBuy();
		}else{//不支持购买
			setNotSupportBuy();
		}
	}
	
	
	private void getHours(){
		int t = 1;
		// On empty or non-numeric text the catch returns, but finally still runs with t = 1. This
		// sets totalHours to 1 and leaves the text as typed.
		try {
			t = Integer.parseInt(etCount.getText().toString().trim());
		} catch (Exception e) {
			return;
		} finally{
			// E.g. "0" becomes 1 and "150" becomes 100. Each setText here re-enters
			// afterTextChanged, which parses the corrected text.
			if(t <= 0){
				t = 1;
				etCount.setText(""+t);
			}
			if(t > 100){
				t = 100;
				etCount.setText(""+t);
			}
			totalHours = t;
		}
	}
	
	///刷新数据
	public void refreshDatas(double perice,int count){
		this.perice = perice;
		this.totalHours = count;
		calculateTotalMoney(true);
	}
	
	
	public void setNotSupportBuy(){
		tvPerice.setText("");
		tvTotalMoney.setText("");
		btnBuy.setClickable(false);
		btnBuy.setVisibility(View.GONE);
	}
	
	public void setSupportBuy(){
		if(!isCoupon){
			// perice is printed with double's default formatting, e.g. " X 12.5元/学时 = ", not
			// through df.
			tvPerice.setText(" X "+perice+"元/学时 = ");
		}else{
			tvPerice.setText("");
		}
		tvTotalMoney.setText("￥ "+df.format(money));
		btnBuy.setClickable(true);
		btnBuy.setVisibility(View.VISIBLE);
		if(listener !=null){
			listener.onChange(perice, totalHours, money);
		}
	}

	public double getTotalMoney(){
		return money;
	}
	
	public int getTotalHours(){
		return totalHours;
	}

	public OnClsHoursChange getListener() {
		return listener;
	}

	public void setListener(OnClsHoursChange listener) {
		this.listener = listener;
	}

	public OnBuyBtnClick getClick() {
		return click;
	}

	public void setClick(OnBuyBtnClick click) {
		// A null argument is ignored, so the existing buy callback is kept.
		if(click != null){
			this.click = click;
		}
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}
	
	
}
