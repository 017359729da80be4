/*
 * Fills one order row in the list. The goods type of the order's first detail picks which of three
 * panels is shown: service, hours or cost. A shared title section is then filled, followed by the
 * filler for that panel. The order state drives text colours, which button shows and what it says,
 * and state 2 greys the row out. Clicks reach the listener from setListener as a code and the row
 * position: -1 for a row tap, 0 for a long press and 1 for the panel's button. Colours, strings
 * and pixel sizes are resolved once in the constructor and reused for every row.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CustomLinearLayout;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.Order;
import com.sylanix.listener.OnItemButtonClick;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.util.List;

public class MyOrdersAdapter extends SylanixBaseAdapter<Order>{
	private Resources res;
	private String orderEvaluate;
	private String evaluated;
	private int clNomal;
	private int clOutOfTime;
	private int clPayed;
	private int clPaying;
	private int clGray;
	private int clTxtBg;
	/**
	 * May stay null. Each click handler reads this field when the click happens, not when the row
	 * is bound, so a listener set after binding still receives clicks.
	 */
	private OnItemButtonClick listener;
	/**
	 * 8dp, used as the service button's padding on all four sides.
	 */
	private int padding;
	/**
	 * 4dp, used for the padding of each safeguard tag and for the right-hand gap between tags.
	 */
	private int paddingFour;
	private float textSize;
	public void setListener(OnItemButtonClick listener) {
		this.listener = listener;
	}
	public MyOrdersAdapter(Context ctx, List<Order> datas) {
		super(ctx, datas);
		res = ctx.getResources();
		clNomal = res.getColor(R.color.cl_2a2b30);
		clOutOfTime =  res.getColor(R.color.cl_a0a0a0);
		clPayed = res.getColor(R.color.cl_4ebf7d);
		clPaying = res.getColor(R.color.cl_fd7037);
		clGray = res.getColor(R.color.cl_747474);
		clTxtBg = res.getColor(R.color.cl_f2f2f3);
		orderEvaluate = res.getString(R.string.order_evaluate);
		evaluated = res.getString(R.string.evaluated);
		textSize = ViewUtilTools.sp2px(ctx, 12.0F);
		paddingFour = ViewUtilTools.dip2px(ctx, 4);
		padding = ViewUtilTools.dip2px(ctx, 8);
	}

	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_orders;
	}

	@Override
	public View getItemView(final int position, View view, ViewHolder holder) {
		// An order that is null or has no details skips all binding, and the view is returned as
		// it was passed in.
		final Order e = getItem(position);
		if (e != null && e.getDetails() != null && e.getDetails().size() > 0) {
			// Only the first detail decides the row type: 1 is service, 2 is hours and any other
			// value is cost.
			final int type = e.getDetails().get(0).getGoodsType();
			// Runs before the fillers because each filler only touches the views of its own panel.
			showView(type, holder);
				setTitleData(e, holder, position);
				if(type == 1) {
					setServiceData(e, holder, position);
				} else if(type == 2) {
					setHoursData(e, holder, position);
				} else {
					setCostData(e, holder, position);
				}
		}
		
		return view;
	}
	
	/**
	 * All three visibilities are set on every call, because a recycled row may still show the
	 * previous row's panel.
	 */
	private void showView(int type, ViewHolder holder) {
		RelativeLayout rlService = holder.getView(R.id.rlService);
		RelativeLayout rlHour = holder.getView(R.id.rlHours);
		RelativeLayout rlCost = holder.getView(R.id.rlCost);
		if(type == 1) {
			rlService.setVisibility(View.VISIBLE);
			rlHour.setVisibility(View.GONE);
			rlCost.setVisibility(View.GONE);
		} else if(type == 2) {
			rlHour.setVisibility(View.VISIBLE);
			rlService.setVisibility(View.GONE);
			rlCost.setVisibility(View.GONE);
		} else {
			rlCost.setVisibility(View.VISIBLE);
			rlHour.setVisibility(View.GONE);
			rlService.setVisibility(View.GONE);
		}
	}
	
	private void setTitleData(Order e, ViewHolder holder, final int position) {
		ImageView ivOrderType = holder.getView(R.id.ivOrderType);
		TextView tvOrderType = holder.getView(R.id.tvOrderType);
		TextView tvOrderStatus = holder.getView(R.id.tvStatus);
		if(e.getDetails() != null && !e.getDetails().isEmpty()) {
			int status = e.getOrderState();
			tvOrderStatus.setText(StringUtil.getOrderStatus(status));
			// States 0, 1 and 4 get the green status colour and every other state gets orange.
			// State 2 then overrides this with grey below, so state 3, for example, stays orange
			// with an enabled icon.
			if(status == 0
					|| status == 1
					|| status == 4) {
				tvOrderStatus.setTextColor(clPayed);
			} else {
				tvOrderStatus.setTextColor(clPaying);
			}
			GoodDetail good = e.getDetails().get(0);
			if (good != null) {
				int type = good.getGoodsType();
				if(status == 2) {
					tvOrderType.setTextColor(clOutOfTime);
					tvOrderStatus.setTextColor(clOutOfTime);
					// The icons key service on 1 and hours on 2, as showView does.
					if(type == 1) {
						ivOrderType.setImageResource(R.drawable.ic_service_order_disable);
					} else if(type == 2) {
						ivOrderType.setImageResource(R.drawable.ic_hours_order_disable);
					} else {
						ivOrderType.setImageResource(R.drawable.ic_cost_order_disable);
					}
				} else {
					tvOrderType.setTextColor(clNomal);
					if(type == 2) {
						ivOrderType.setImageResource(R.drawable.ic_hours_order_able);
					} else if(type == 1) {
						ivOrderType.setImageResource(R.drawable.ic_service_order_able);
					} else {
						ivOrderType.setImageResource(R.drawable.ic_cost_order_able);
					}
				}
				// Service rows are titled with the goods name, or blank if it is empty. Other
				// types use the label from StringUtil.getOrderType.
				if(type != 1) {
					tvOrderType.setText(StringUtil.getOrderType(type));
				} else {
					if(!TextUtils.isEmpty(good.getGoodsName())) {
						tvOrderType.setText(good.getGoodsName());
					} else {
						tvOrderType.setText("");
					}
				}
				LinearLayout llItem = holder.getView(R.id.llItem);
				// The listeners are rebuilt on every bind so that a recycled row reports its
				// current position. A tap reports -1.
				llItem.setOnClickListener(new OnButtonClick(-1, position));
				llItem.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						if(listener != null) {
							listener.onItemButtonClick(0, position);
						}
						// Returning true consumes the long press, so Android does not also fire
						// the tap listener with -1.
						return true;
					}
				});
			} 
		} else {
			tvOrderStatus.setText("");
			tvOrderType.setText("");
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void setServiceData(Order e, ViewHolder holder, int position) {
		TextView tvScope = holder.getView(R.id.tvScopeType);
		CustomLinearLayout llSafeguard = holder.getView(R.id.llSafeguard);
		Button btnBuyService = holder.getView(R.id.btnBuyService);
		int status = e.getOrderState();
		GoodDetail good = e.getDetails().get(0);
		
		// States 2 to 5 hide the button and grey the scope text. State 0 keeps the normal colour
		// but hides the button. State 1 shows the review label on green, using the 'evaluated'
		// text when getIsReview() is 1. Any other state, such as -1, shows the pay price on
		// orange.
		if(status != 2
				&& status != 3
				&& status != 4
				&& status != 5) {
				if(status == 0) {
					btnBuyService.setVisibility(View.GONE);
				} else {
					btnBuyService.setVisibility(View.VISIBLE);
				}
				tvScope.setTextColor(clGray);
				// Attached even in state 0, where the button is hidden.
				btnBuyService.setOnClickListener(new OnButtonClick(1, position));
				if(status == 1) {
					btnBuyService.setBackgroundResource(R.drawable.btn_green_selector);
					if(good.getIsReview() == 1) {
						btnBuyService.setText(evaluated);
					} else {
						btnBuyService.setText(orderEvaluate);
					}
				} else {
					btnBuyService.setText("￥" + good.getPayPrice());
					btnBuyService.setBackgroundResource(R.drawable.btn_orange_selector);
				}
				// Set after the background because changing a background can replace the view's
				// padding with the drawable's own padding.
				btnBuyService.setPadding(padding, padding, padding, padding);
			} else {
				btnBuyService.setVisibility(View.GONE);
				tvScope.setTextColor(clOutOfTime);
			}
			
			// Field 1 is the scope and field 2 is a comma-separated safeguard list. For example,
			// "x;Scope;A,B" shows "Scope" with tags A and B. "x;S;A" has no comma, so the tags are
			// cleared instead of showing A. Fewer than three fields clears both.
			String desc = good.getGoodsDesc();
			if(!TextUtils.isEmpty(desc) && desc.contains(";")) {
				String[] info = desc.split(";");
				if(info.length >= 3) {
					tvScope.setText(info[1]);
					String safeguard = info[2];
					if(!TextUtils.isEmpty(safeguard) && safeguard.contains(",")) {
						setSafeguardData(llSafeguard, status, safeguard.split(","));
					} else {
						llSafeguard.removeAllViews();;
					}
				} else {
					tvScope.setText("");
					llSafeguard.removeAllViews();
				}
			}
	}
	
	/**
	 * Rebuilds the tag strip from scratch: one centred TextView per entry, all sharing a single
	 * LayoutParams. Because String.split drops trailing empty strings, "A,B," gives two tags,
	 * while "A,,B" gives an empty middle tag.
	 */
	private void setSafeguardData(CustomLinearLayout llSafeguard, int status, String[] safes) {
		if(llSafeguard != null) {
			llSafeguard.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, paddingFour, 0);
			if(safes != null && safes.length > 0) {
				for(String safe : safes) {
					TextView tv = new TextView(getContext());
					tv.setBackgroundColor(clTxtBg);
					if(status == 2) {
						tv.setTextColor(clOutOfTime);
					} else {
						tv.setTextColor(clGray);
					}
					tv.setPadding(paddingFour, paddingFour, paddingFour, paddingFour);
					tv.setGravity(Gravity.CENTER);
					tv.setText(safe);
					llSafeguard.addView(tv, params);
				}
			}
		}
	}
	
	private void setHoursData(Order e, ViewHolder holder, int position) {
		TextView tvStage = holder.getView(R.id.tvStage);
		TextView tvCount = holder.getView(R.id.tvCount);
		TextView tvPerice = holder.getView(R.id.tvPerice);
		Button btnBuyHours = holder.getView(R.id.btnBuyHours);
		int status = e.getOrderState();
		GoodDetail good = e.getDetails().get(0);
		
		// Only state -1 shows the buy button. State 2 greys all three text lines.
		if(status == -1) {
			btnBuyHours.setVisibility(View.VISIBLE);
		} else {
			btnBuyHours.setVisibility(View.GONE);
		}

		if(status == 2) {
			tvStage.setTextColor(clOutOfTime);
			tvCount.setTextColor(clOutOfTime);
			tvPerice.setTextColor(clOutOfTime);
		} else {
			tvStage.setTextColor(clGray);
			tvCount.setTextColor(clGray);
			tvPerice.setTextColor(clGray);
		}
			
		if(good != null) {
			if(!TextUtils.isEmpty(good.getGoodsDesc())) {
				if(good.getGoodsDesc().contains(";")) {
					// A description with a ';' shows field 1, so "a;b" shows "b"; a trailing-only
					// ';' as in "a;" shows an empty field.
					tvStage.setText(good.getGoodsDesc().split(";", -1)[1]);
				} else {
					tvStage.setText(good.getGoodsDesc());
				}
			}
			// The count is always written. The unit price and the button amount are written only
			// when non-empty.
			tvCount.setText("数量: " + good.getGoodsCount());
			if(!TextUtils.isEmpty(good.getGoodsPrice())) {
				tvPerice.setText("单价: "+ good .getGoodsPrice() + "元 / 学时");
			}
			if(!TextUtils.isEmpty((good.getPayPrice()))) {
				btnBuyHours.setText("￥ " + good.getPayPrice());
			}
		}
		// Attached whether or not the button is visible. It reports code 1.
		btnBuyHours.setOnClickListener(new OnButtonClick(1, position));
	}
	

	/**
	 * Follows the same pattern as the hours panel: the button shows only in state -1 and state 2
	 * greys the text. Here the original price fills the amount line and the pay price fills the
	 * button.
	 */
	private void setCostData(Order e, ViewHolder holder, int position) {
		TextView tvCost = holder.getView(R.id.tvCost);
		Button btnBuyCost = holder.getView(R.id.btnBuyCost);
		int status = e.getOrderState();
		GoodDetail good = e.getDetails().get(0);
		
		if(status == -1) {
			btnBuyCost.setVisibility(View.VISIBLE);
		} else {
			btnBuyCost.setVisibility(View.GONE);
		}
		if(status == 2) {
			tvCost.setTextColor(clOutOfTime);
		} else {
			tvCost.setTextColor(clGray);
		}
			
		if(good != null) {
			if(!TextUtils.isEmpty(good.getOrginalPrice())) {
				tvCost.setText("金额: " + good.getOrginalPrice() + "元");
			}
			if(!TextUtils.isEmpty((good.getPayPrice()))) {
				btnBuyCost.setText("￥ " + good.getPayPrice());
			}
		}
		btnBuyCost.setOnClickListener(new OnButtonClick(1, position));
	}
	
	/**
	 * Fixes the click code and the row position at bind time, and forwards them to the adapter's
	 * listener if one is set when clicked.
	 */
	private class OnButtonClick implements View.OnClickListener {
		private int type;
		private int position;

		public OnButtonClick(int type, int position){
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(listener!= null) {
				listener.onItemButtonClick(type, position);
			}
		}
	}
}
