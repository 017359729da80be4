/*
 * Lets the user pick one of four fixed refund reasons, optionally add free text, and submit
 * request 6040 for the "detailId" passed in the intent. Tapping a row records its index and
 * restyles the old and new rows by hand. The title bar's confirm button refuses to submit until a
 * reason is chosen. On a response with errcode 0 and data 1, the screen opens the confirmation
 * screen, flags orders for refresh, and finishes; otherwise the server message is shown.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylanix.adapter.RefundReasonAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.ApplyForRefundRq;
import com.sylanix.http.entity.ApplyForRefundRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;

public class ApplyForRefundActivity extends SylanixActivity implements
        AdapterView.OnItemClickListener {
    private ListView lvReasons;
    private EditText etReason;
    private ArrayList<String> reasons = new ArrayList<String>(); // 本地写死退款原因
    private RefundReasonAdapter adapter;
    
    /**
     * A value of -1 means nothing is chosen; the confirm button checks it before the reason is
     * read from the list at this index.
     */
    private int index = -1;
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylanix_activity_apply_for_refund);
        detailId= getIntent().getStringExtra("detailId");
        initView();
        initListener();
        initData();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        lvReasons = (ListView) findViewById(R.id.lvReason);
        etReason = (EditText) findViewById(R.id.etReason);
        TopTitleLayout title = new TopTitleLayout(ApplyForRefundActivity.this) {

            @Override
            public void onClickRightButton(View view, Activity activity) {
                if (index == -1) {
                    T.show(ApplyForRefundActivity.this.mContext, "请选择退款原因!");
                } else {
                    loadApplyRefundRequest();
                }
            }
        };
        title.setTitle(R.string.apply_for_refund);
        title.getRightButton().setText(R.string.sure);
    }

    private void initListener() {
        lvReasons.setOnItemClickListener(this);
    }

    private void initData() {
        reasons.add("已经找到合适的驾校了");
        reasons.add("不知道如何验证");
        reasons.add("不想学车了");
        reasons.add("误点操作了");
        adapter = new RefundReasonAdapter(mContext, reasons);
        lvReasons.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Sets the list's height from its rows once the adapter is in place, so all four reasons
        // are laid out.
        ViewUtilTools.setListViewHeightBasedOnChildren(mContext, lvReasons);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Switching rows unchecks the old one first; tapping the same row again only re-checks it.
        if (position != index) {
            unCheckItem(index);
        }
        index = position;
        checkItem(position);
    }

    private void checkItem(int position) {
        // The bounds check skips the -1 passed on the first tap. getChildAt indexes the currently
        // visible child views.
        if (position >= 0 && position < lvReasons.getCount()) {
            View view = lvReasons.getChildAt(position);
            TextView tvReason = (TextView) view.findViewById(R.id.tvReason);
            RadioButton rbReason = (RadioButton) view
                    .findViewById(R.id.rbReason);
            tvReason.setTextColor(getResources().getColor(R.color.cl_fd7037));
            rbReason.setChecked(true);
        }
    }

    private void unCheckItem(int position) {
        if (position >= 0 && position < lvReasons.getCount()) {
            View view = lvReasons.getChildAt(position);
            TextView tvReason = (TextView) view.findViewById(R.id.tvReason);
            RadioButton rbReason = (RadioButton) view
                    .findViewById(R.id.rbReason);
            tvReason.setTextColor(getResources().getColor(R.color.cl_2a2b30));
            rbReason.setChecked(false);
        }
    }

    private void loadApplyRefundRequest() {

        if (isNetAvailable(true)) {

            mLoadDialog.setRq(6040);
            // The dialog cannot be cancelled, so the user waits for the reply before acting again.
            mLoadDialog.setCancelable(false);
            mLoadDialog.show();

            ApplyForRefundRq rq = new ApplyForRefundRq();
            rq.setDetailId(detailId);
            
            // Builds the refund reason. For example, the reason at index 2 with typed text "x" is
            // sent as that reason followed by "☆x"; if the text is blank after trimming, only the
            // reason is sent.
            String reason = reasons.get(index);
            String txt = etReason.getText().toString().trim();
            if(!TextUtils.isEmpty(txt)){
                reason += "☆" + txt;
            }
            rq.setRefundReason(reason);
            
            HttpMessage.getinstance().result(this, 6040, rq,
                    "POST", this);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is dismissed for every message, including ones this switch ignores.
        mLoadDialog.dismiss();
        super.handleMessage(msg);
        if (msg.getData().getBoolean("isNetWork")) {

            switch (msg.what) {
            case 6040: {
                ApplyForRefundRs rs = (ApplyForRefundRs) msg.getData().getParcelable(
                        "result");
                if (rs != null) {
                    if (rs.errcode != 0) {
                        T.show(mContext,rs.errmsg);
                    } else {
                        // Data equal to 1 marks acceptance; any other value shows the server's
                        // errmsg.
                        if (rs.getData() == 1) {
                            goToNext();
                            // Orders are flagged for refresh, and finishing here means going back
                            // from the confirmation screen skips this form.
                            BaseApplication.getInstatnce().setShouldRefreshOrders(true);
                            finish();
                        } else {
                            T.show(mContext,rs.errmsg);
                        }
                    }
                }
            }
                break;

            default:
                break;
            }
        }
        return false;
    }

    private void goToNext() {
        startActivity(new Intent(mContext, ApplyRefundSendedActivity.class));
    }

}
