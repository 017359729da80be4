/*
 * Binds message rows. Type 5 messages are invitations with confirm and cancel buttons, and taps go
 * to an OnButtonClick callback along with the row position. For type 5, an unhandled message
 * (state 0) shows the buttons unless it has expired, in which case the "已过期" label replaces them.
 * Handled messages show their state name, or "已处理" when the name is empty. The time appears twice:
 * once as a full date-time from TimeUtil and once as month-day through the shared MM-dd formatter.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixMessageRsEntity;
import com.sylanix.view.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class SylanixMsgDetailAdapter extends SylanixBaseAdapter<SylanixMessageRsEntity> {

    /**
     * One formatter per adapter, reused for every row's month-day label.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat;

    /**
     * May be null; button taps are then ignored.
     */
    private OnButtonClick listener;

    @SuppressLint("SimpleDateFormat")
    public SylanixMsgDetailAdapter(Context ctx, List<SylanixMessageRsEntity> datas, OnButtonClick lis) {
        super(ctx, datas);
        listener = lis;
        dateFormat = new SimpleDateFormat("MM-dd");
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_msgdetail;
    }

    @Override
    public View getItemView(final int position, View view, ViewHolder holder) {
        TextView tvTime = holder.getView(R.id.sylanix_tv_msgdetail_time);
        TextView tvDate = holder.getView(R.id.sylanix_tv_msgdetail_date);
        TextView tvTitle = holder.getView(R.id.sylanix_tv_msgdetail_title);
        TextView tvContent = holder.getView(R.id.sylanix_tv_msgdetail_content);
        LinearLayout llBtn = holder.getView(R.id.sylanix_ll_msgdetail_btn);
        Button btnSure = holder.getView(R.id.sylanix_btn_msgdetail_sure);
        Button btnCancel = holder.getView(R.id.sylanix_btn_msgdetail_cancel);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        SylanixMessageRsEntity e = getItem(position);
        if (e != null) {
            // Every branch sets both the button row and the status label, so a recycled row never
            // keeps a previous message's state.
            if (e.messageType == 5) {
                if (e.messageState == 0) {
                    if (e.isExpire == 0) {
                        tvStatus.setVisibility(View.GONE);
                        llBtn.setVisibility(View.VISIBLE);
                    } else {
                        llBtn.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("已过期");
                    }
                } else {
                    llBtn.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(e.messageStateName)) {
                        tvStatus.setText(e.messageStateName);
                    } else {
                        tvStatus.setText("已处理");
                    }
                }
            } else {
                llBtn.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(e.addTime)) {
                tvTime.setText(TimeUtil.getDateAndTimeString(e.addTime));
            }
            if (!TextUtils.isEmpty(e.addTime)) {
                tvDate.setText(TimeUtil.getDateStr(dateFormat, e.addTime));
            }
            // The title shows the state name, the same field used for the handled-status label.
            tvTitle.setText(e.messageStateName);
            // Content starts with a tab. Only type 5 adds the invitation text with the teacher
            // name and the start and end times, so other types show just the tab.
            String content = "\t";
            if (e.messageType == 5) {
                content += e.teacherName + "\t邀请你参加" + "   "
                        + TimeUtil.getDateAndTimeString(e.beginTime)
                        + " 至 "
                        + TimeUtil.getDateAndTimeString(e.endTime)
                        + "  的培训";
            }
            tvContent.setText(content);

            // New listeners are made on each bind and capture this row's position. The callback
            // gets SURE or CANCEL plus that position and must look up the item itself.
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickItem(Tag.SURE, position);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickItem(Tag.CANCEL, position);
                    }
                }
            });

        }
        return view;
    }

    /**
     * Implemented by the owning screen to act on a tapped invitation button.
     */
    public interface OnButtonClick {
        public abstract void clickItem(Tag tag, int position);
    }

    /**
     * Tells the callback which of the two buttons was tapped.
     */
    public enum Tag {
        SURE, CANCEL
    }
}
