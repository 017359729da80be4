/*
 * Shows the student's paged message list and lets the student accept or refuse an invitation in
 * it. onCreate sends request 6010 for the first page, and every reply arrives in handleMessage,
 * switched on msg.what. The page field links the steps: a refresh resets it to 1, load-more reuses
 * it, and a matching reply advances it. clickItem records the choice and opens a confirmation
 * dialog. Its positive button sends request 2007, and a successful 2007 reply clears the list and
 * reloads it from page 1.
 */
package com.sylanix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.adapter.SylanixMsgDetailAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRq;
import com.sylanix.http.entity.SylanixBookStudentUpdateOrderRs;
import com.sylanix.http.entity.SylanixMessageRq;
import com.sylanix.http.entity.SylanixMessageRs;
import com.sylanix.http.entity.SylanixMessageRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends SylanixActivity implements XListView.IXListViewListener, SylanixMsgDetailAdapter.OnButtonClick {

    /**
     * Rows build up here across pages; both reply branches clear it and then call
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<SylanixMessageRsEntity> messages = new ArrayList<SylanixMessageRsEntity>();
    private SylanixMsgDetailAdapter adapter;
    private XListView lvMessages;
    /**
     * The next page to request: it starts at 1 and becomes currentPage + 1 after a matching reply,
     * and refresh or a successful order update resets it to 1.
     */
    private int page = 1;
    /**
     * Position of the last clicked row, or -1 before any click; the 2007 branch reloads only if
     * this still indexes the list.
     */
    int curIndex = -1;
    /**
     * clickItem writes this field, and the dialog callback reads it when the positive button is
     * tapped.
     */
    int state = 0; // 1 同意 2 拒绝

    private TopTitleLayout title;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sylanix_activity_message);
        init();
        // initView must run before loadMessageRequest, because the no-network branch of that
        // request calls methods on lvMessages.
        initView();
        loadMessageRequest();
    }

    private void initView() {
        lvMessages = (XListView) findViewById(R.id.sylanix_lv_messages);
        // Load-more starts disabled; a reply turns it on only when fewer rows are held than the
        // server's totalRow.
        lvMessages.setPullLoadEnable(false);
        lvMessages.setPullRefreshEnable(true);
        lvMessages.setXListViewListener(this);

        title = new TopTitleLayout(this);
        title.setTitle(getString(R.string.messge));
    }

    /**
     * Requests page `page` for the logged-in student; with no login or no network it only stops
     * the list's refresh and load animations so they do not keep spinning.
     */
    private void loadMessageRequest() {
        if (mLoginEntity != null && isNetAvailable(true)) {
            SylanixMessageRq rq = new SylanixMessageRq();
            rq.studentId = mLoginEntity.studentId;
            rq.currentPage = page;
            // The blocking dialog appears only while the list is empty, so a refresh or load-more
            // over existing rows goes without it.
            if (messages.size() == 0) {
                mLoadDialog.show();
            }
            mLoadDialog.setCancelable(true);
            mLoadDialog.setRq(6010);
            HttpMessage.getinstance().result(mContext, 6010, rq, "POST", this);
        } else {
            lvMessages.stopRefresh();
            lvMessages.stopLoadMore();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each reply, whatever its request, first ends the dialog and both list animations.
        mLoadDialog.dismiss();
        lvMessages.stopLoadMore();
        lvMessages.stopRefresh();
        super.handleMessage(msg);
        if (msg.what == 0) {
            String errorMsg = (String) msg.obj;
        }
        if (msg.getData().getBoolean("isNetWork")) {
            switch (msg.what) {
                case 6010:
                    SylanixMessageRs rs = msg.getData().getParcelable("result");
                    if (rs != null) {
                        if (rs.errcode == 0) {
                            // Clears the list only when both the requested page and the returned
                            // page are 1. Example: a refresh sets page 1, and a reply with
                            // currentPage 1 clears the old rows before the new ones are added.
                            if (rs.data != null && page == 1 && rs.data.currentPage == page) {
                                messages.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (rs.data != null && rs.data.result != null && rs.data.result.size() > 0) {
                                // Appends only when the reply is for the expected page. Example:
                                // page is 2, the reply has currentPage 2 and 10 rows, so the rows
                                // are added and page becomes 3. A late reply for page 1 while page
                                // is 3 adds nothing.
                                if (rs.data.currentPage == page) {
                                    messages.addAll(rs.data.result);
                                    page = rs.data.currentPage + 1;
                                }
                                // Example: 20 rows held with totalRow 25 enables load-more, and at
                                // 25 rows it is disabled again.
                                if (messages.size() < rs.data.totalRow) {
                                    lvMessages.setPullLoadEnable(true);
                                } else {
                                    lvMessages.setPullLoadEnable(false);
                                }
                                if (messages == null || messages.size() <= 0) {

                                } else {
                                    // The adapter is created the first time a non-empty page
                                    // arrives and is reused afterwards.
                                    if (adapter == null) {
                                        adapter = new SylanixMsgDetailAdapter(mContext, messages, this);
                                        lvMessages.setAdapter(adapter);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            T.show(mContext, rs.errmsg);
                        }
                    }
                    break;
                case 2007:
                    SylanixBookStudentUpdateOrderRs rs1 = msg.getData().getParcelable("result");
                    if (rs1 != null) {
                        // errcode arrives as a string in this reply and is parsed before the
                        // check.
                        if (Integer.parseInt(rs1.errcode) == 0) {// 成功
                            if (!TextUtils.isEmpty(rs1.data.ret)) {
                                T.show(mContext, rs1.data.ret);
                            } else {
                                T.show(mContext, "处理成功!");
                            }
                            // After a successful update, the server's list is reloaded from page 1
                            // rather than the changed row being edited locally.
                            if (messages == null || messages.size() < 1 || curIndex < 0 || curIndex >= messages.size()) {
                            } else {
                                messages.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                loadMessageRequest();
                            }
                        } else {
                            T.show(mContext, rs1.errmsg);
                        }
                    } else {
                        Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void clickItem(SylanixMsgDetailAdapter.Tag tag, int position) {
        // Ignores positions that do not index the current list, for example after it has been
        // cleared for a reload.
        if (messages == null || messages.size() < 1 || position < 0 || position >= messages.size()) {
            return;
        }
        curIndex = position;
        final SylanixMessageRsEntity e = messages.get(position);
        if (e == null) {
            return;
        }
        String message = "";
        // Tag.SURE means agree (state 1) and any other tag means refuse (state 2); each choice
        // also logs a Baidu Mobile Stats event.
        if (SylanixMsgDetailAdapter.Tag.SURE == tag) {// 同意
            StatService.onEvent(this, "message_click_agree", "message_click_agree", 1);
            state = 1;
            message = "您是否要同意\t" + e.teacherName + " 的预约邀请?";
        } else {// 拒绝
            StatService.onEvent(this, "message_click_refuse", "message_click_refuse", 1);
            state = 2;
            message = "您是否要拒绝\t" + e.teacherName + " 的预约邀请?";
        }
        SylanixDialog mDialog = new SylanixDialog(this, message, new SylanixDialog.OnDialogClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                // e is captured final, so the dialog acts on the row that was clicked; its
                // businessId is sent as the order id.
                int orderId = e.businessId;
                loadUpdateOrderRequest(orderId, state);
            }

            @Override
            public void onCancle(Dialog dialog) {

            }
        });
        mDialog.show();
    }

    /**
     * Sends both ids as strings; the dialog cannot be cancelled while the update is in flight;
     * with no network nothing is sent.
     */
    private void loadUpdateOrderRequest(int orderId, int state2) {
        if (isNetAvailable(true)) {
            SylanixBookStudentUpdateOrderRq rq = new SylanixBookStudentUpdateOrderRq();
            rq.orderId = "" + orderId;
            rq.state = "" + state2;
            mLoadDialog.show();
            mLoadDialog.setRq(2007);
            mLoadDialog.setCancelable(false);
            HttpMessage.getinstance().result(this, 2007, rq, "POST", this);
        }
    }

    @Override
    public void onRefresh(View v) {
        // Resetting to 1 sends the reply down the clear-and-replace path in handleMessage.
        page = 1;
        loadMessageRequest();
    }

    @Override
    public void onLoadMore(View v) {
        // page already points one past the last page loaded, so this fetches the next one.
        loadMessageRequest();
    }
}
