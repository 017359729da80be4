/*
 * Binds each coach record to a list row with an avatar, name, badge icons, a one-line summary of
 * plate, booking count and car type, and two click targets. The base adapter's getView calls
 * getItemView with a cached ViewHolder, and each bind attaches new ItemClick listeners for the
 * row. Each ItemClick reads the adapter's stage field when it is clicked, so setStage changes the
 * next booking launch without rebinding. refresh swaps in the new list only when it is non-null,
 * but always tells the list to redraw.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.activity.BookCoachActivity;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.http.entity.SylanixByCoachRsEntity;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;

import java.util.List;

public class CoachesAdapter extends SylanixBaseAdapter<SylanixByCoachRsEntity> {

    /**
     * Taken from the constructor's context so text colors can be looked up on every bind.
     */
    private Resources res;

    /**
     * Sent as the "stage" extra to the booking screen; it is read when the click happens, not when
     * the row is bound.
     */
    private int stage;

    public void setStage(int stage) {
        this.stage = stage;
    }

    public CoachesAdapter(Context ctx, List<SylanixByCoachRsEntity> datas) {
        super(ctx, datas);
        res = ctx.getResources();
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_by_coach;
    }

    /**
     * A null list keeps the current data, and either way the view redraws. A non-null list is
     * stored by reference, so later changes the caller makes to it show up here.
     */
    public void refresh(List<SylanixByCoachRsEntity> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(final int position, View view, ViewHolder holder) {
        final SylanixByCoachRsEntity e = getItem(position);
        RelativeLayout rlLogo = holder.getView(R.id.sylanix_rl_by_coach_logo);
        CircleImageView ivLogo = holder.getView(R.id.sylanix_iv_by_coach_logo);
        ImageView ivPrefer = holder.getView(R.id.sylanix_iv_by_coach_preferred);
        ImageView ivSecurity = holder.getView(R.id.sylanix_iv_by_coach_security);
        TextView tvName = holder.getView(R.id.sylanix_tv_by_coach_coach_name);
        TextView tvCarAndCount = holder.getView(R.id.sylanix_tv_by_coach_order_count);
        LinearLayout llOrder = holder.getView(R.id.llOrder);
        Button btnOrder = holder.getView(R.id.btnOrder);
        if (e != null) {
            // Rows are recycled, so the empty case must set the default drawable or the previous
            // row's avatar would remain.
            if (!TextUtils.isEmpty(e.Photos)) {
                ImageLoaderUtil.getInstance_2(getContext()).displayImage(e.Photos, ivLogo);
            } else {
                ivLogo.setImageResource(com.sylanix.third.R.drawable.default_icon);
            }
            // Type 0 opens the coach detail screen; the logo container and the image share one
            // listener so either tap works.
            ItemClick imgClick = new ItemClick(0, e);
            rlLogo.setOnClickListener(imgClick);
            ivLogo.setOnClickListener(imgClick);
            // Type 1 tries to book; the row area and the button share one listener.
            ItemClick orderClick = new ItemClick(1, e);
            llOrder.setOnClickListener(orderClick);
            btnOrder.setOnClickListener(orderClick);
            if (!TextUtils.isEmpty(e.TeacherName)) {
                tvName.setText(e.TeacherName);
            } else {
                tvName.setText("");
            }
            // The summary is an optional plate plus a separator, then the booking count, then an
            // optional car type. For example, plate A1, count 3 and type C1 give "车牌: A1 | 已预约: 3次
            // | C1"; with no plate the text starts at the count.
            String txt = "";
            if (!TextUtils.isEmpty(e.CarNumber)) {
                txt = "车牌: " + e.CarNumber + " | ";
            }
            if (!TextUtils.isEmpty(txt)) {
                txt += "已预约: " + e.STCount + "次";
            } else {
                txt = "已预约: " + e.STCount + "次";
            }
            if (!TextUtils.isEmpty(e.CarTypeName)) {
                if (!TextUtils.isEmpty(txt)) {
                    txt = txt + " | " + e.CarTypeName;
                } else {
                    txt = e.CarTypeName;
                }
            }
            tvCarAndCount.setText(txt);

            // A flag equal to 1 shows its badge; any other value hides it with GONE, so the badge
            // takes no space.
            if (e.IsOptimization == 1) {
                ivPrefer.setVisibility(View.VISIBLE);
            } else {
                ivPrefer.setVisibility(View.GONE);
            }
            if (e.IsGuaranteed == 1) {
                ivSecurity.setVisibility(View.VISIBLE);
            } else {
                ivSecurity.setVisibility(View.GONE);
            }
            // IsOrder 1 draws the name in the black color; any other value draws it in the gray
            // color.
            if (e.IsOrder == 1) {
                tvName.setTextColor(res.getColor(R.color.sylanix_text_black_color));
            } else {
                tvName.setTextColor(res.getColor(R.color.sylanix_index_gray_color));
            }
        }
        return view;
    }

    /**
     * Holds one entity and an action type. A new listener is made on each bind, so a recycled
     * row's listeners point at its current entity.
     */
    private class ItemClick implements View.OnClickListener {

        private int type = 0;
        private SylanixByCoachRsEntity e;

        public ItemClick(int type, SylanixByCoachRsEntity e) {
            this.type = type;
            this.e = e;
        }

        @Override
        public void onClick(View v) {
            // Passes the teacher id under the key "schoolid" and a fixed type of 3 to the detail
            // screen.
            if (type == 0) {
                getContext().startActivity(new Intent(getContext(), CoachDetailActivity.class)
                        .putExtra("schoolid", e.TeacherId).putExtra("type", 3));
            } else {
                // Booking needs a non-empty teacher id; otherwise the click does nothing. IsOrder
                // 0 only shows a toast, and any other value opens the booking screen with the
                // current stage and the whole entity.
                if (e != null && !TextUtils.isEmpty(e.TeacherId)) {
                    if (e.IsOrder == 0) {
                        T.show(getContext(), "教练暂无时段可约(原因：已约满/未报班等)");
                    } else {
                        getContext().startActivity(new Intent(getContext(), BookCoachActivity.class)
                                .putExtra("stage", stage)
                                .putExtra("coach", e));
                    }
                }
            }
        }
    }
}
