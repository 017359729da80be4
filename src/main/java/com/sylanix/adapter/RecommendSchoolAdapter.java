/*
 * Fills a grid of driving schools padded to a multiple of three cells, showing logo, safety badge,
 * name and review count, and opens SchoolDetailActivity with the school's id and type on tap.
 * refresh swaps the data and notifies observers. Positions where getItem yields null show a grey
 * "平台推荐驾校" placeholder with no click action.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.view.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 驾校列表共用同一个Adapter
 */
public class RecommendSchoolAdapter extends SylanixBaseAdapter<SylanixIndexAllSchoolCocahRsEntity> {

    private Resources res;

    public RecommendSchoolAdapter(Context cxt,
            ArrayList<SylanixIndexAllSchoolCocahRsEntity> datas) {

        super(cxt, datas);

        this.res = cxt.getResources();
    }

    /**
     * 刷新
     * 
     * @param list
     *            列表
     */
    public void refresh(ArrayList<SylanixIndexAllSchoolCocahRsEntity> list) {
        // replaceAll swaps the contents; the notify that follows makes the list query getCount
        // again and redraw.
        replaceAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        
        // Pads super's count up to a multiple of three with a floor of three: 7 items give 9, 0
        // give 3.
        int count = super.getCount();
        if (count % 3 != 0) {
            count = (count / 3 + 1) * 3;
        }
        if (count < 3) {
            count = 3;
        }
        return count;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getItemLayoutResource() {

        return R.layout.sylanix_index_recommend_school_adapter;
    }


    @Override
    public View getItemView(int position, View view, ViewHolder holder) {

        // 驾校内容
        LinearLayout llSchool = (LinearLayout) holder.getView(R.id.ll_school);
        // 驾校LOGO
        ImageView ivSchoolLogo = (ImageView) holder.getView(R.id.image_school_one);
        // 认证标识
        ImageView ivFlag = (ImageView) holder.getView(R.id.image_school_notice_1);
        // 驾校名字
        TextView tvSchoolName = (TextView) holder.getView(R.id.textview_school_one);
        // 评价数量
        TextView tvEavaluateCount = (TextView) holder.getView(R.id.review_count_school_one);

        final SylanixIndexAllSchoolCocahRsEntity mEntity = getItem(position);

        // 设置默认的驾校logo
        ivSchoolLogo.setImageResource(R.drawable.school_default);
        if (mEntity != null) {
            // Appended after the count, so 12 reviews show as "12  条真实评价".
            String evaluateStr = "  条真实评价";
            if (!TextUtils.isEmpty(mEntity.schoolImg)) {
                ImageLoader.getInstance().displayImage(mEntity.schoolImg, ivSchoolLogo,
                        ImageLoaderUtil.getSchoolOptions());
            } else {
                // Also reset on the empty-image path, matching the default set before the null
                // check.
                ivSchoolLogo.setImageResource(R.drawable.school_default);
            }
            // 可见
            ivFlag.setVisibility(View.VISIBLE);
            // 驾校内容item底色
            llSchool.setBackgroundResource(R.color.white);
            // 驾校名字的颜色
            tvSchoolName.setTextColor(res.getColor(R.color.cl_2b2b2b));

            // The badge was just made visible; security 1 keeps it with the safe drawable and
            // anything else hides it, which also clears the INVISIBLE that a placeholder bind may
            // have left.
            if (mEntity.security == 1) {
                ivFlag.setVisibility(View.VISIBLE);
                ivFlag.setBackgroundResource(R.drawable.school_safe);
            } else {
                ivFlag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mEntity.schoolName)) {
                tvSchoolName.setText(mEntity.schoolName);
            } else {
                tvSchoolName.setText("");
            }
            tvEavaluateCount.setText(mEntity.reviewscount + evaluateStr);

            llSchool.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    // Same extras as the coach grid: "schoolid" carries schoolId and "type" the
                    // numeric type.
                    mBundle.putString("schoolid", mEntity.schoolId);//这边实际是id
                    mBundle.putInt("type", mEntity.type);
                    intent.putExtras(mBundle);
                    intent.setClass(context, SchoolDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE keeps the badge's space; the name turns grey and the click listener is
            // removed so a reused cell cannot open the school it showed earlier.
            ivFlag.setVisibility(View.INVISIBLE);
            tvSchoolName.setTextColor(res.getColor(R.color.cl_b2b2b3));
            tvSchoolName.setText("平台推荐驾校");
            llSchool.setOnClickListener(null);
        }
        return view;
    }
}
