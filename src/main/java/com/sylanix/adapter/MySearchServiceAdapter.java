/*
 * Binds one teacher search result per row: a photo or the default icon, the address, the name, and
 * a certification marker. Clicks are not reported through a listener interface but as messages on
 * the Handler given to the constructor. The authentication button sends what 1001 with the row
 * position, and the call area sends what 1004 with the teacher's mobile number. Both messages
 * carry isNetWork set to true. With a null handler, both clicks do nothing.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.http.entity.SylanixSearchServiceRsEntity;
import com.sylanix.view.util.ImageLoaderUtil;

import java.util.List;

public class MySearchServiceAdapter extends SylanixBaseAdapter<SylanixSearchServiceRsEntity> {
	private ImageLoaderUtil imageLoaderUtil;
	private Handler handler;
	public MySearchServiceAdapter(Context ctx,Handler handler,List<SylanixSearchServiceRsEntity> datas) {
		super(ctx, datas);
		imageLoaderUtil = ImageLoaderUtil.getInstance_2(ctx);
		this.handler=handler;
	}
	
	@Override
	public int getItemLayoutResource() {
		return R.layout.sylanix_listitem_searchservice;
	}
	
	@Override
	public View getItemView(final int position, View view, ViewHolder holder) {
		CircleImageView ivLogo = holder.getView(R.id.sylanix_iv_searchservice_logo);
		TextView tvName = holder.getView(R.id.sylanix_tv_searchservice_name);
		TextView tvType = holder.getView(R.id.sylanix_tv_searchservice_type);
		TextView tvAddress = holder.getView(R.id.sylanix_tv_searchservice_address);
		Button btnAuthen = holder.getView(R.id.sylanix_btn_searchservice_sendauthen);
		LinearLayout llCall = holder.getView(R.id.sylanix_ll_searchservice_call);
		
		final SylanixSearchServiceRsEntity e = getItem(position);
		if(e != null) {
			if(!TextUtils.isEmpty(e.teacherimg)) {
				imageLoaderUtil.displayImage(e.teacherimg, ivLogo);
			} else {
				ivLogo.setImageResource(R.drawable.default_icon);
			}
			tvAddress.setText(e.address);
			// Only certification value 1 shows the type label, and it appends "|" to the name to
			// separate the two.
			if(e.certification == 1) {
				tvType.setVisibility(View.VISIBLE);
				tvName.setText(e.teachername+"|");
			} else {
				tvType.setVisibility(View.GONE);
				tvName.setText(e.teachername);
			}
			
			// 发送认证请求
			btnAuthen.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(handler!=null){
						// obtainMessage takes a pooled Message already aimed at this handler.
						// getData() creates its Bundle on first use, so the puts below do not need
						// one set first.
						Message msg=handler.obtainMessage();
						msg.what=1001;
						msg.getData().putBoolean("isNetWork",true);
						msg.getData().putInt("position",position);
						handler.sendMessage(msg);
					}
				}
			});
			
			llCall.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(handler!=null){
						Message msg=handler.obtainMessage();
						msg.what=1004;
						msg.getData().putBoolean("isNetWork",true);
						// The number comes from the entity captured at bind time, not looked up
						// again by position.
						msg.getData().putString("phone",e.teachermobile);
						handler.sendMessage(msg);
					}
				}
			});
		}
		return view;
	}

}
