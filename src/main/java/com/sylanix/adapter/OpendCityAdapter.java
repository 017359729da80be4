/*
 * Lists opened cities grouped by initial letter and hands the tapped city back to the screen that
 * opened this one. A row's section is the char code of its firstLetter, and getPositionForSection
 * finds the first row with that code. So only the earliest row of each letter shows a header, and
 * each letter's rows need to sit together for the header to top its group. A tap writes areaId,
 * areaName and, when flag is set, the whole list into the host Activity's intent, sets RESULT_OK
 * and finishes that Activity.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixBookGetAreaCityRsEntity;

import java.util.ArrayList;

/**
 * 开通城市Adapter
 */
public class OpendCityAdapter extends SylanixBaseAdapter<SylanixBookGetAreaCityRsEntity> {

    /**
     * When true, a tap also returns the whole city list under "citys"; the only constructor always
     * overwrites this default.
     */
    private boolean flag = true;
    // 区划数据
    private ArrayList<SylanixBookGetAreaCityRsEntity> datas;

    public OpendCityAdapter(Context ctx,
            ArrayList<SylanixBookGetAreaCityRsEntity> datas, boolean flag) {
        super(ctx, datas);
        this.flag = flag;
        this.datas = datas;
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_open_city;
    }

    @Override
    public View getItemView(final int position, View view,
            ViewHolder holder) {
        // 显示所属section的字母
        TextView tvLetter = (TextView) holder.getView(R.id.sylanix_tv_letter);
        // 城市名字
        TextView tvCityName = (TextView) holder.getView(R.id.sylanix_tv_city_name);
        // 当前位置所在的section
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，表示该Item是属于一个section,显示左边的拼音大写字母
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            // getAlpha turns firstLetter into its upper-cased first letter, or "#" when that is
            // not A–Z.
            tvLetter.setText(getAlpha(getItem(position).firstLetter));
        } else {
            tvLetter.setVisibility(View.GONE);
        }

        // 当前section最后一个item的position
        getLastPositionForSection(section);
        tvCityName.setText(getItem(position).areaname);
        
        tvCityName.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 获取intent, 返回区域id和名称
                Intent data = ((Activity)getContext()).getIntent(); 
                // Reuses the Activity's own launching intent as the result, so extras it already
                // carried travel back too; getContext() must be an Activity for these casts.
                data.putExtra("areaId", getItem(position).areaid);
                data.putExtra("areaName", getItem(position).areaname);
                if(flag){
                    data.putParcelableArrayListExtra("citys", datas);
                }
               

                ((Activity)getContext()).setResult(Activity.RESULT_OK, data);
                ((Activity)getContext()).finish();
            }
        });

        return view;
    }

    /**
     * 根据ListView的位置获取该位置的分区名称的ASCII码
     */
    public int getSectionForPosition(int position) {
        // Uses the first character of firstLetter as stored, without upper-casing, e.g. "B" gives
        // 66.
        return datas.get(position).firstLetter.charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int sectionIndex) {
        // Linear scan over getCount() rows that compares each upper-cased first character to
        // sectionIndex and returns the first match, or -1 when no row has it.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).firstLetter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其最后一次出现该首字母的位置
     */
    public int getLastPositionForSection(int sectionIndex) {
        // Same scan as getPositionForSection, but it keeps going and remembers the last match,
        // e.g. letters A,B,B,C with 66 give 2.
        int lastPosition = -1;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).firstLetter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                lastPosition = i;
            }
        }
        return lastPosition;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Needs at least one non-blank character; trims, takes the first and upper-cases it, so "
        // beijing" gives "B" and "3d" gives "#".
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

}
