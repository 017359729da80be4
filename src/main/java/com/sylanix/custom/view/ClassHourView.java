package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.adapter.ClassHourMealAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.Coupon;
import com.sylanix.listener.OnBuyBtnClick;
import com.sylanix.listener.OnClsHoursChange;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购买学时: the unit price, a grid of coupon hour packs (with an "other" cell when single hours may
 * be bought) or, without packs, the hour stepper with its buy button. It keeps the price, hour
 * count and total last chosen in either place; the buy listener reads them through the getters.
 */
public class ClassHourView extends LinearLayout implements OnClsHoursChange {

	private TextView tvPerice;
	private GridView gvHours;
	private SelectHoursCountView vSelectHours;
	private ClassHourMealAdapter adapter;
	private OnBuyBtnClick listener;
	private List<Coupon> coupons;
	private boolean canBuyOne = true;
	private double perice = 0;
	private int hoursCount = 1;
	private double totalMoney = 0;
	private DecimalFormat df = new DecimalFormat("#.##");

	public ClassHourView(Context context) {
		super(context);
		initView(context);
	}

	public ClassHourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context ctx) {
		setOrientation(VERTICAL);
		// With a null root the layout's own root params are dropped, so the params are given again
		// when the view is added below.
		View v = LayoutInflater.from(ctx).inflate(R.layout.sylanix_view_clshour, null);
		tvPerice = (TextView) v.findViewById(R.id.tvPerice);
		gvHours = (GridView) v.findViewById(R.id.gvHours);
		vSelectHours = (SelectHoursCountView) v.findViewById(R.id.vSelectHours);
		// The stepper reports its price, hour count and total back through onChange.
		vSelectHours.setListener(this);
		// The buy listener may be set after construction, so it is looked up at tap time and may
		// be null.
		vSelectHours.setClick(new OnBuyBtnClick() {

			@Override
			public void onBuy() {
				if (listener != null) {
					listener.onBuy();
				}
			}
		});
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(v, param);
	}

	/**
	 * 选择的学时或套餐改变 (from the stepper, the "other" dialog or a coupon pack)
	 */
	@Override
	public void onChange(double perice, int hours, double value) {
		// This overwrites whatever refreshDatas stored. The getters always return the last choice
		// from either source.
		this.perice = perice;
		this.hoursCount = hours;
		this.totalMoney = value;
	}

	/**
	 * 刷新单价与学时数
	 */
	public void refreshDatas(double perice, int count) {
		this.perice = perice;
		this.hoursCount = count;
		// The total is price times count, for example 85.5 × 3 = 256.5.
		this.totalMoney = perice * count;
		if (perice > 0) {
			// The "#.##" format keeps at most two decimals and drops trailing zeros: 85.50 shows
			// as "85.5" and 120.00 as "120".
			tvPerice.setText("单价: " + df.format(perice) + " 元/学时");
		} else {
			tvPerice.setText("");
		}
		// A price above 0 makes the stepper report its own total back through onChange.
		vSelectHours.refreshDatas(perice, count);
	}

	/**
	 * 学时套餐; null or empty shows the stepper instead when single hours may be bought.
	 */
	public void setClsHours(List<Coupon> coupons) {
		this.coupons = coupons;
		vSelectHours.setCoupons(coupons);
		if (coupons != null && coupons.size() > 0) {
			adapter = new ClassHourMealAdapter(getContext(), coupons);
			// The pack grid reports a chosen pack through this view's onChange.
			adapter.setClassHour(this);
			gvHours.setAdapter(adapter);
			gvHours.setVisibility(View.VISIBLE);
			vSelectHours.setVisibility(View.GONE);
		} else {
			adapter = null;
			gvHours.setAdapter(null);
			gvHours.setVisibility(View.GONE);
			// The perice test reads the value stored by refreshDatas, so the price must be set
			// before the packs for the stepper to show.
			vSelectHours.setVisibility(canBuyOne && perice > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 清空显示 (while a stage's price is loading)
	 */
	public void showNone() {
		tvPerice.setText("");
		gvHours.setVisibility(View.GONE);
		vSelectHours.setVisibility(View.GONE);
	}

	/**
	 * 不支持在线购买
	 */
	public void setNotSupportBuy() {
		showNone();
		vSelectHours.setNotSupportBuy();
	}

	public int getHoursCount() {
		return hoursCount;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public double getPerice() {
		return perice;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public boolean isCanBuyOne() {
		return canBuyOne;
	}

	public void setCanBuyOne(boolean canBuyOne) {
		this.canBuyOne = canBuyOne;
		// Without packs there is no adapter. The flag then only decides stepper visibility at the
		// next setClsHours.
		if (adapter != null) {
			adapter.setCanBuyOne(canBuyOne);
			adapter.notifyDataSetChanged();
		}
	}

	public OnBuyBtnClick getListener() {
		return listener;
	}

	public void setListener(OnBuyBtnClick listener) {
		this.listener = listener;
	}
}
