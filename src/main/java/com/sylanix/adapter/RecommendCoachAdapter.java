/*
 * Fills a grid of recommended coaches whose cell count is padded up to a multiple of three, with
 * at least three cells. Cells with an item show avatar, certification badge, name and rating, and
 * open CoachDetailActivity on tap. Cells where getItem yields null become grey, unclickable
 * "平台推荐教练" placeholders.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.http.entity.SylanixIndexAllSchoolCocahRsEntity;
import com.sylanix.view.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐教练列表
 */
public class RecommendCoachAdapter extends
        SylanixBaseAdapter<SylanixIndexAllSchoolCocahRsEntity> {

    private Resources res;

    public RecommendCoachAdapter(Context ctx,
            List<SylanixIndexAllSchoolCocahRsEntity> datas) {
        super(ctx, datas);
        res = ctx.getResources();
    }

    @Override
    public int getCount() {
        // Rounds the data size up to the next multiple of three and never returns less than three:
        // 4 items give 6, 6 give 6, 0 give 3, so positions past the data also reach getItemView.
        int count = datas.size();
        if (count % 3 != 0) {
            count = (count / 3 + 1) * 3;
        }
        if (count < 3) {
            count = 3;
        }
        return count;
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_recommend_coach;
    }

    @Override
    public View getItemView(final int position, View view,
            ViewHolder holder) {
        // 推荐教练内容
        LinearLayout llContent = (LinearLayout) holder
                .getView(R.id.sylanix_ll_recomm_coach);

        // 圆形头像
        CircleImageView ivAvatar = (CircleImageView) holder
                .getView(R.id.sylanix_iv_coach_avatar);
        // 认证标识
        ImageView ivFlag = (ImageView) holder.getView(R.id.sylanix_iv_coach_flag);
        // 教练名字
        TextView tvName = (TextView) holder.getView(R.id.sylanix_tv_coach_name);
        // 教练评分
        SylanixRatingBar rbScore = (SylanixRatingBar) holder
                .getView(R.id.sylanix_rb_coach_socre);

        final SylanixIndexAllSchoolCocahRsEntity entity = getItem(position);
        // Reset to the default avatar before any image load so a reused cell does not keep the
        // previous coach's picture.
        ivAvatar.setImageResource(com.sylanix.third.R.drawable.default_icon);
        if (entity != null) {
            llContent.setBackgroundResource(R.color.white);
            ivAvatar.setVisibility(View.VISIBLE);
            rbScore.setVisibility(View.VISIBLE);
            tvName.setTextColor(res.getColor(R.color.cl_2b2b2b));
            if (!TextUtils.isEmpty(entity.schoolImg)) {
                ImageLoader.getInstance().displayImage(entity.schoolImg,
                        ivAvatar, ImageLoaderUtil.getCoachOptions()); 
            } else {
                ivAvatar.setImageResource(com.sylanix.third.R.drawable.default_icon);
            }
            // Badge only for certification 1; types 2 and 3 choose different drawables, and any
            // other type keeps whatever background the view already had.
            if (entity.certification == 1) {
                ivFlag.setVisibility(View.VISIBLE);
                if (entity.type == 2) {
                    ivFlag.setBackgroundResource(R.drawable.cert_duli);
                } else if (entity.type == 3) {
                    ivFlag.setBackgroundResource(R.drawable.cert_zhishu);
                }
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.schoolName)) {
                tvName.setText(entity.schoolName);
            } else {
                tvName.setText("");
            }
            if (!TextUtils.isEmpty(entity.level)) {
                // The level string is parsed as a float and truncated for the bar, so "4.8" shows
                // 4; a non-numeric level throws NumberFormatException.
                float score = Float.parseFloat(entity.level);
                rbScore.setRating((int) score);
            }
            
            llContent.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    // The detail screen receives the entity's schoolId under "schoolid" plus its
                    // numeric type, both read from the entity captured at bind time.
                    mBundle.putString("schoolid", entity.schoolId);//这边实际是id
                    mBundle.putInt("type", entity.type);
                    intent.putExtras(mBundle);
                    intent.setClass(context, CoachDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the rating bar's space, so placeholder cells keep
            // the same layout as filled ones.
            rbScore.setVisibility(View.INVISIBLE);
            ivAvatar.setBackgroundResource(com.sylanix.third.R.drawable.default_icon);
            tvName.setTextColor(res.getColor(R.color.cl_b2b2b3));
            tvName.setText("平台推荐教练");
            // Clearing the listener stops a reused cell from still opening the coach it showed
            // before.
            llContent.setOnClickListener(null);
        }
        return view;
    }

}
