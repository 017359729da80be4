/*
 * Shows coupon class-hour packages as grid tiles, plus one extra "other" tile when buying a chosen
 * count is allowed. Tapping a coupon tile asks for confirmation, then pushes that coupon's hour
 * count and price into the attached ClassHourView and fires its buy listener. Tapping the extra
 * tile opens a SelectHoursCountView in a dialog, wired to the same ClassHourView. setClassHour
 * must be called before taps do anything, since both click handlers do nothing while vClassHour is
 * null.
 */
package com.sylanix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.ClassHourView;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.SelectHoursCountView;
import com.sylanix.http.entity.Coupon;
import com.sylanix.listener.OnBuyBtnClick;

import java.util.List;

public class ClassHourMealAdapter extends SylanixBaseAdapter<Coupon> {

    private ClassHourView vClassHour;
    /**
     * Starts true, so the extra tile appears even before a ClassHourView is attached; setClassHour
     * overwrites it from the view.
     */
    private boolean canBuyOne = true;

    public ClassHourMealAdapter(Context ctx, List<Coupon> datas) {
        super(ctx, datas);
    }

    @Override
    public int getCount() {
        // With three coupons and canBuyOne true the count is 4, and position 3 becomes the "other"
        // tile.
        return canBuyOne ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_griditem_clshourmeal;
    }

    @Override
    public View getItemView(int position, View view, SylanixBaseAdapter<Coupon>.ViewHolder holder) {

        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
        
        // Positions past the coupon list can only be the extra tile, because getCount adds at most
        // one slot.
        if (position < getData().size()) {
            tvMoney.setVisibility(View.VISIBLE);
            
            Coupon e = getItem(position);
            if (e != null) {
                tvCount.setText(new StringBuilder().append(e.getTimeCount()).append(" 学时").toString());
                tvMoney.setText("售价 "+e.getOriginalPrice() +" 元");
                
                view.setOnClickListener(new OnCouponItemClick(e));
            } else {
                // Clears a listener left on a recycled view so a tile with no coupon does not act
                // on a stale one.
                view.setOnClickListener(null);
            }
        } else {
            tvCount.setText(R.string.other);
            // Hidden here and shown again in the coupon branch, because recycled views can switch
            // between the two kinds of tile.
            tvMoney.setVisibility(View.GONE);
            
            view.setOnClickListener(new OnOtherItemClick());
        }

        return view;
    }

    private class OnCouponItemClick implements View.OnClickListener {
        private Coupon coupon;

        public OnCouponItemClick(Coupon coupon) {
            this.coupon = coupon;
        }

        @Override
        public void onClick(View v) {
            SylanixDialog dialog = new SylanixDialog(getContext(), "您确定要购买当前学时套餐?", new SylanixDialog.OnDialogClickListener() {

                @Override
                public void onPositive(Dialog dialog) {
                    if (vClassHour != null && coupon != null) {
                        coupon.getTimeCount();
                        // Keeps the view's current getPerice and takes the hour count and original
                        // price from the tapped coupon.
                        vClassHour.onChange(vClassHour.getPerice(), coupon.getTimeCount(), coupon.getOriginalPrice());

                        if (vClassHour.getListener() != null) {
                            vClassHour.getListener().onBuy();
                        }
                    }
                }

                @Override
                public void onCancle(Dialog dialog) {
                }
            });
            dialog.show();
        }
    }

    private class OnOtherItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (vClassHour != null) {
                SelectHoursCountView vi = new SelectHoursCountView(getContext());
                // The selector opens with a count of 1, at the ClassHourView's current getPerice.
                vi.refreshDatas(vClassHour.getPerice(), 1);
                vi.setSupportBuy();
                vi.setCoupons(vClassHour.getCoupons());
                vi.setListener(vClassHour);

                final Dialog dialog = new Dialog(getContext(), R.style.DefaultDialogStyle);
                dialog.setContentView(vi);
                // The buy button closes this dialog first, then passes the purchase on to the
                // ClassHourView's listener if one is set.
                vi.setClick(new OnBuyBtnClick() {
                    
                    @Override
                    public void onBuy() {
                        dialog.dismiss();
                        if (vClassHour.getListener() != null) {
                            vClassHour.getListener().onBuy();
                        }
                    }
                });
                
                dialog.show();
            }
        }
    }

    public ClassHourView getClassHour() {
        return vClassHour;
    }

    public void setClassHour(ClassHourView vClassHour) {
        // A null argument is ignored, so the previous view and canBuyOne stay as they were.
        if (vClassHour != null) {
            this.vClassHour = vClassHour;
            this.canBuyOne = vClassHour.isCanBuyOne();
        }
    }

    public boolean isCanBuyOne() {
        return canBuyOne;
    }

    /**
     * Changing this alters getCount, so the adapter needs a data refresh for the grid to show the
     * change.
     */
    public void setCanBuyOne(boolean canBuyOne) {
        this.canBuyOne = canBuyOne;
    }
}
