/*
 * Shows share targets in a grid, each cell an icon and a name.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;

import java.util.ArrayList;

/**
 * 分享GridView Adapter
 */
public class ShareGridAdapter extends SylanixBaseAdapter<String> {

    /**
     * Icon drawable ids parallel to datas: entry i is the icon for name i, so both lists must hold
     * at least as many entries as the grid shows.
     */
    private ArrayList<Integer> resId;
    
    public ShareGridAdapter(Context ctx, ArrayList<Integer> resId, ArrayList<String> datas) {
        super(ctx, datas);
        this.resId = resId;
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_griditem_share;
    }

    @Override
    public View getItemView(int position, View view,
            ViewHolder holder) {
        // 分享插件的logo
        ImageView ivLogo = (ImageView) holder.getView(R.id.sylanix_iv_share_logo);
        // 分享插件的名字
        TextView tvName = (TextView) holder.getView(R.id.sylanix_tv_share_name);
        
        // The same position indexes both lists.
        ivLogo.setImageResource(resId.get(position));
        tvName.setText(datas.get(position));
        
        return view;
    }

}
