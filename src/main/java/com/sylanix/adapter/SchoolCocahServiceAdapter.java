/*
 * Binds the service offerings of a school or coach to rows, using its own inflate-and-tag holder
 * pattern on top of BaseAdapter. refresh replaces the backing list and notifies. getView then
 * fills title, price, remaining places, scope and a row of feature tags. A tap opens one of two
 * detail screens chosen by the item's type string, passing the constructor's type and phone along.
 * The context must be an Activity, since rows are inflated through its LayoutInflater.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.activity.ServiceDetailActivity;
import com.sylanix.activity.ServiceDetailActivityNew;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CustomLinearLayout;
import com.sylanix.custom.view.SylanixRatingBar;
import com.sylanix.http.entity.SylanixIndexSchoolCocahServiceRsEntity;

import java.util.ArrayList;

/**
 * 服务
 */
@SuppressLint("InflateParams")
public class SchoolCocahServiceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Passed to the detail screens as "teacher_type".
     */
    private int mType;
    private ArrayList<SylanixIndexSchoolCocahServiceRsEntity> list;
    /**
     * A new holder is created for each inflated row; a recycled row uses the holder
     * stored in its view's tag.
     */
    private ViewHolder holder = null;
    private String[] scope_txts;
    private String[] security_txts;
    /**
     * Passed to the detail screens as "phone".
     */
    private String mPhone;

    public SchoolCocahServiceAdapter(Context context,int type,String phone) {

        this.mContext = context;
        this.mType = type;
        this.mPhone = phone;
        holder = new ViewHolder();
        // Starts empty, so getCount is 0 until refresh supplies data.
        list = new ArrayList<SylanixIndexSchoolCocahServiceRsEntity>();
    }

    /**
     * 刷新
     * 
     * @param c
     *            列表
     */
    public void refresh(ArrayList<SylanixIndexSchoolCocahServiceRsEntity> c) {

        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up at the next redraw.
        this.list = c;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SylanixIndexSchoolCocahServiceRsEntity mServiceEntity = list.get(position);

        if (convertView == null) {

            // Casts the context to Activity to get its inflater; inflating with a null parent
            // means the row root's XML layout params are not applied.
            LayoutInflater mLayoutInflater = ((Activity) mContext).getLayoutInflater();

            convertView = mLayoutInflater.inflate(R.layout.sylanix_school_detail_service_adpater_item,
                    null);

            holder = new ViewHolder();
            holder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);

            // 标题
            holder.title_school = (TextView) convertView.findViewById(R.id.title_school);
            // 价格
            holder.price = (TextView) convertView.findViewById(R.id.price);

            // 服务等级
            holder.rbLevel = (SylanixRatingBar) convertView.findViewById(R.id.sylanix_rb_level);
            // 剩余名额
            holder.leave_num = (TextView) convertView.findViewById(R.id.leave_num);
            // 服务范围
            holder.service_scope = (TextView) convertView.findViewById(R.id.service_scope);
            // 驾培内容
            holder.ll_info = (CustomLinearLayout) convertView.findViewById(R.id.ll_info);
            // The holder is stored in the view's tag so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (mServiceEntity != null) {

            // A new listener is set on every bind, capturing this position's entity.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only type "1" goes to ServiceDetailActivity, with type parsed to an int;
                    // anything else, null included, goes to ServiceDetailActivityNew with type
                    // passed as the raw string.
                    if (mServiceEntity.type != null && mServiceEntity.type.equals("1")
                            && !mServiceEntity.type.equals("")) {
                        Intent intent = new Intent(mContext, ServiceDetailActivity.class);
                        intent.putExtra("service_id", mServiceEntity.id);
                        intent.putExtra("type", Integer.parseInt(mServiceEntity.type));
                        intent.putExtra("teacher_type",mType);
                        intent.putExtra("phone", mPhone);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ServiceDetailActivityNew.class);
                        intent.putExtra("service_id", mServiceEntity.id);
                        intent.putExtra("type", (mServiceEntity.type));
                        intent.putExtra("teacher_type",mType);
                        intent.putExtra("phone", mPhone);
                        mContext.startActivity(intent);
                    }
                }
            });
            // 标题

            holder.title_school.setText(mServiceEntity.name.trim());
            // 价格
            String tmp = "￥";
            if (!TextUtils.isEmpty(mServiceEntity.price)) {
                // The price string is parsed as a float and truncated to a whole number, so
                // "199.9" shows as "￥199"; an empty price leaves just "￥".
                String str_price = Integer.valueOf(Float.valueOf(mServiceEntity.price).intValue())
                        + "";
                tmp = tmp + str_price;
            }

            holder.price.getPaint().setFakeBoldText(true);
            holder.price.setText(tmp);

            // Type "2" shows the price as white text on an orange background plus the
            // remaining-places line, whose text is set only when goodsCount is non-empty.
            if (mServiceEntity.type != null && mServiceEntity.type.equals("2")
                    && !mServiceEntity.type.equals("")) {

                
                holder.price.setBackgroundResource(R.drawable.orange_bg);
                holder.price.setTextColor(mContext.getResources().getColor(R.color.white));
                
                holder.leave_num.setVisibility(View.VISIBLE);
                if (mServiceEntity.goodsCount != null && !mServiceEntity.goodsCount.equals("")) {

                    holder.leave_num.setText("剩余名额 " + mServiceEntity.goodsCount);
                }
            } else {
                // This branch also sets the text colour; the type-2 branch sets its own, so a
                // recycled row shows the right one.
                holder.price.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.price.setTextColor(mContext.getResources().getColor(R.color.sylanix_index_orange_color));
                // Other types hide the remaining-places line so a recycled type 2 row does not
                // keep it.
                holder.leave_num.setVisibility(View.GONE);
            }

            // 服务范围
            if (mServiceEntity.teachScope != null && !mServiceEntity.teachScope.equals("")) {

                String scopeStr = mServiceEntity.teachScope;

                scope_txts = new String[scopeStr.length()];

                // The comma-separated parts are joined back with no separator, so "A,B" is shown
                // as "AB".
                scope_txts = scopeStr.split(",");

                String scopeTmp = "";

                for (int i = 0; i < scope_txts.length; i++) {
                    scopeTmp += scope_txts[i];
                }

                holder.service_scope.setText("服务范围: " + scopeTmp);
            }

            // 服务标签

            holder.ll_info.removeAllViews();

            // Tags are rebuilt on every bind; the layout was cleared just above so a recycled row
            // does not keep the previous item's tags.
            LinearLayout.LayoutParams layoutParams = null;
            TextView textView = null;

            if (mServiceEntity.teachFeature != null && !mServiceEntity.teachFeature.equals("")) {

                String featureStr = mServiceEntity.teachFeature;

                security_txts = new String[featureStr.length()];

                // Each comma-separated feature becomes one tag, so "a,b,c" yields three TextViews.
                security_txts = featureStr.split(",");

                // One WRAP_CONTENT params object is shared by all tags added in this bind.
                layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                for (int i = 0; i < security_txts.length; i++) {

                    textView = new TextView(mContext);

                    textView.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.cl_f2f2f3));
                    textView.setText(security_txts[i]);

                    // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so it is
                    // not scaled a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                            .getDimensionPixelSize(R.dimen.sp_12));
                    textView.setTextColor(mContext.getResources().getColor(R.color.cl_747474));
                    // Padding values are raw pixels, not dp.
                    textView.setPadding(10, 5, 10, 5);

                    holder.ll_info.addView(textView, layoutParams);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views; the fields are filled once at inflate time and read on every
     * later bind of that row.
     */
    public class ViewHolder {
        private RelativeLayout ll_item; // 课程内容
        private TextView price; // 价格
        private TextView leave_num; // 空位数量
        private TextView service_scope;// 课程范围
        private TextView title_school; // 标题
        private SylanixRatingBar rbLevel;
        private CustomLinearLayout ll_info; // 服务的标签
    }
}
