/*
 * Binds notice rows: a full date-time and an MM-dd date from the notice time, a title, and HTML
 * content shown in a WebView inside each row. Every bind reapplies the same WebView settings
 * before loading. These settings turn off zoom controls, the wide viewport, overview mode and
 * caching, and turn on JavaScript. The content goes through StringUtil.formatHtml before the final
 * load.
 */
package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixNoticeRsEntity;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class SylanixNoticeDetailAdapter extends SylanixBaseAdapter<SylanixNoticeRsEntity> {

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat;

    @SuppressLint("SimpleDateFormat")
    public SylanixNoticeDetailAdapter(Context ctx, List<SylanixNoticeRsEntity> datas) {
        super(ctx, datas);
        dateFormat = new SimpleDateFormat("MM-dd");
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(WebView webView) {
        WebSettings ws = webView.getSettings();
        // 显示放大缩小 controler
        ws.setBuiltInZoomControls(false);
        // 设置了web视图内某种特定内容(即大图片等)适应窗口的大小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        ws.setUseWideViewPort(false);
        ws.setLoadWithOverviewMode(false);
        // 缓存
        ws.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes each load skip the HTTP cache, along with the app cache turned off
        // above.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Also turns off the view's drawing-cache bitmap.
        webView.setDrawingCacheEnabled(false);
        // javascript
        ws.setJavaScriptEnabled(true);
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.sylanix_listitem_noticedetail;
    }

    @Override
    public View getItemView(int position, View view, ViewHolder holder) {
        TextView tvTime = holder.getView(R.id.sylanix_tv_noticedetail_time);
        TextView tvDate = holder.getView(R.id.sylanix_tv_noticedetail_date);
        TextView tvTitle = holder.getView(R.id.sylanix_tv_noticedetail_title);
        WebView wb = holder.getView(R.id.sylanix_wv_noticedeatail_content);
        // Runs on every bind, including recycled rows, so each row's WebView is configured before
        // content is loaded into it.
        initWebView(wb);
        SylanixNoticeRsEntity e = getItem(position);
        if (e != null) {
            // Both date labels come from noticeTime and are written only when it is non-empty.
            if (!TextUtils.isEmpty(e.noticeTime)) {
                tvTime.setText(TimeUtil.getDateAndTimeString(e.noticeTime));
                tvDate.setText(TimeUtil.getDateStr(dateFormat, e.noticeTime));
            }
            tvTitle.setText(e.noticeTitle);
            // The second load replaces the first, so the row ends up showing the HTML from
            // StringUtil.formatHtml, loaded with no base URL and no history URL.
            wb.loadData(e.noticeContent, "text/html", "UTF-8");
            wb.loadDataWithBaseURL(null, StringUtil.formatHtml(e.noticeContent), "text/html", "UTF-8", null);
        }
        return view;
    }
}
