/*
 * Binds favorite entries, either schools or coaches, to list rows and reports cancel taps to the
 * owning screen through a Handler instead of changing the list itself. The entry's type picks the
 * row look: type 1 shows the square school image, and other types show the round avatar. The
 * certification badge uses one of three drawables, also chosen by type. The cancel button posts
 * message 1000 carrying the row position and an isNetWork flag of true.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.http.entity.SylanixFavoriteRsEntity;
import com.sylanix.view.util.ImageLoaderUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyFavAdapter extends SylanixBaseAdapter {

    /**
     * Fetched once in the constructor and reused for every row image.
     */
    private ImageLoaderUtil imageLoaderUtil;

    /**
     * May be null, in which case cancel taps are ignored.
     */
    private Handler mHandler;

    public MyFavAdapter(Context context, Handler handler, ArrayList<SylanixFavoriteRsEntity> list) {
        super(context, list);
        imageLoaderUtil = ImageLoaderUtil.getInstance_2(context);
        mHandler = handler;
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_favorite;
    }

    @Override
    public View getItemView(final int position, View view, ViewHolder holder) {
        // The cast is needed because the class extends the base adapter without a type argument,
        // so getItem and holder.getView return untyped results here.
        SylanixFavoriteRsEntity e = (SylanixFavoriteRsEntity) getItem(position);
        CircleImageView ivLogo = (CircleImageView) holder.getView(R.id.sylanix_iv_favorite_logo);
        ImageView ivSchoolLogo = (ImageView) holder.getView(R.id.sylanix_iv_favorite_logo_school);
        ImageView ivAuthen = (ImageView) holder.getView(R.id.sylanix_iv_favorite_authen);
        ImageView ivPreferred = (ImageView) holder.getView(R.id.sylanix_iv_favorite_preferred);
        ImageView ivSecurity = (ImageView) holder.getView(R.id.sylanix_iv_favorite_security);
        TextView tvName = (TextView) holder.getView(R.id.sylanix_tv_favorite_coach_name);
        TextView tvPerice = (TextView) holder.getView(R.id.sylanix_tv_favorite_perice);
        SylanixRatingBar rbScore = (SylanixRatingBar) holder.getView(R.id.sylanix_rb_favorite_socre);
        TextView tvEvaluateCout = (TextView) holder.getView(R.id.sylanix_tv_favorite_evaluate_count);
        TextView tvPeopleCout = (TextView) holder.getView(R.id.sylanix_tv_favorite_people_count);
        Button btnCancelFav = (Button) holder.getView(R.id.sylanix_btn_favorite_cancel);
        if (e != null) {
            if (!TextUtils.isEmpty(e.schoolName)) {
                tvName.setText(e.schoolName);
            }
            // Exactly one of the two image views is visible per row. Both are toggled on every
            // bind because rows are recycled.
            if (e.type == 1) {// 学校
                ivSchoolLogo.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(e.schoolImg)) {
                    imageLoaderUtil.displayImage(e.schoolImg, ivSchoolLogo);
                } else {
                    ivSchoolLogo.setImageResource(R.drawable.school_default);
                }
            } else {
                ivSchoolLogo.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(e.schoolImg)) {
                    imageLoaderUtil.displayImage(e.schoolImg, ivLogo);
                } else {
                    ivLogo.setImageResource(com.sylanix.third.R.drawable.default_icon);
                }
            }
            // Type 1 uses cert_school, type 2 uses cert_duli, and any other type uses cert_zhishu.
            if (e.certification == 1) {
                ivAuthen.setVisibility(View.VISIBLE);
                if (e.type == 1) {
                    ivAuthen.setImageResource(R.drawable.cert_school);
                } else if (e.type == 2) {
                    ivAuthen.setImageResource(R.drawable.cert_duli);
                } else {
                    ivAuthen.setImageResource(R.drawable.cert_zhishu);
                }
            } else {
                ivAuthen.setVisibility(View.GONE);
            }
            // INVISIBLE here, unlike the GONE used for the other badges, keeps the preferred
            // badge's space reserved in the layout.
            if (e.preferred == 1) {
                ivPreferred.setVisibility(View.VISIBLE);
            } else {
                ivPreferred.setVisibility(View.INVISIBLE);
            }
            if (e.security == 1) {
                ivSecurity.setVisibility(View.VISIBLE);
            } else {
                ivSecurity.setVisibility(View.GONE);
            }
            rbScore.setRating(e.level);
            tvEvaluateCout.setText("共" + e.reviewscount + "条评价 | ");
            tvPeopleCout.setText("来自" + e.reviewsstudentcount + "个用户");
            // Equal prices collapse to one value, and -1 shows "无". Different prices show a range;
            // for example, 100 and 200 give "￥100~￥200".
            if (e.lowprice == e.highprice) {
                if (e.lowprice == -1) {
                    tvPerice.setText("无");
                } else {
                    tvPerice.setText("￥" + e.lowprice);
                }
            } else {
                tvPerice.setText("￥" + e.lowprice + "~" + "￥" + e.highprice);
            }
        }

        // Set on every bind, even when the entry is null, and captures this bind's position, so
        // the message carries the row's current index.
        btnCancelFav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // obtainMessage takes a pooled Message already aimed at this handler. The
                    // receiver must check what == 1000 and read the position from the message's
                    // Bundle.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1000;
                    msg.getData().putInt("position", position);
                    msg.getData().putBoolean("isNetWork", true);
                    mHandler.sendMessage(msg);
                }
            }
        });
        return view;
    }

}
