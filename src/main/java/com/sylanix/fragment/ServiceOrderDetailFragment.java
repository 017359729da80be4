/*
 * Shows the detail screen for one service order in two modes: a preview, filled from values given
 * to setMsg when isProduce is true, and a live order, whose enrollment detail is fetched from the
 * server with request 6032. onCreateView binds the views and then either fills them at once or
 * sends that request. handleMessage copies each successful response into the fields and re-runs
 * the same fill methods. Taps on the operator row open the refund screen or confirm a cancel or
 * delete, which sends request 6037; success flags the order list for refresh and closes the host
 * activity. The fields order and good hold the state that most methods read.
 */
package com.sylanix.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.activity.AddOrderCommentActivity;
import com.sylanix.activity.ApplyForRefundActivity;
import com.sylanix.activity.ServiceDetailActivityNew;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.PayDialog;
import com.sylanix.http.entity.EntryDetailRq;
import com.sylanix.http.entity.EntryDetailRs;
import com.sylanix.http.entity.GoodDetail;
import com.sylanix.http.entity.OperatorOrderRq;
import com.sylanix.http.entity.OperatorOrderRs;
import com.sylanix.http.entity.Order;
import com.sylanix.http.entity.OrderDetailRq;
import com.sylanix.http.entity.OrderDetailRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;

/**
 * 如果是提交订单界面传过来的，就用isProduce；
 * 否则传入订单
 */
public class ServiceOrderDetailFragment extends SylanixFragment implements View.OnClickListener {

    /**
     * True selects preview mode in onCreateView and setOrderStatus; a successful cancel or delete
     * sets it back to false.
     */
    private boolean isProduce = false;
    private String name;
    private String phone;
    /**
     * Default household value, shown unless setMsg or a 6032 response replaces it.
     */
    private String census = "本地";
    private String idNo;
    private String remark;
    private String authCode;
    /**
     * "0" renders as unverified in initEntryMsg; any other non-empty value renders as verified.
     */
    private String authCodeStatus = "0";

    private RelativeLayout rlOrderDetail;
    /**
     * good is the first detail item of order; several click and request paths read good without a
     * null check, so they need the order constructor or a loaded response.
     */
    private Order order;
    private GoodDetail good;
    private TextView tvServiceName, tvStatus, tvTeachScope, tvModeName, tvSchoolName,
            tvCode, tvCodeStatus, tvName, tvPhone, tvCensus, tvIdNo, tvRemark, tvOrderType, tvOrderNo,
            tvCount, tvMoney, tvOrderCreateTime, tvPayMoney, tvOperator;
    private LinearLayout llOperatorOrder, llBottom, llPay;
    private Button btnEvaluate;
    private View vLine;
    private RelativeLayout rlCode;

    public ServiceOrderDetailFragment() {
    }

    /**
     * Written by showOperatorOrderTip just before the confirm dialog opens, and read later by
     * loadOptOrderRequst when the user confirms.
     */
    private int opt = 1; //取消订单：1，删除订单：2

    /**
     * 订单详情
     */
    public ServiceOrderDetailFragment(Order order) {
        this.order = order;
        // Only the first detail is shown; an empty details list makes get(0) throw here.
        good = order.getDetails().get(0);
    }

    /**
     * 订单提交
     */
    public ServiceOrderDetailFragment(boolean isProduce, String name, String phone,
                                      int productCount, String idNo, String remark) {

    }

    /**
     * Must run before onCreateView, which reads these fields once to fill the preview.
     */
    public void setMsg(boolean isProduce, String name, String phone, String census, String idNo, String remark) {
        this.isProduce = isProduce;
        this.name = name;
        this.phone = phone;
        this.census = census;
        this.idNo = idNo;
        this.remark = remark;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        View view = inflater.inflate(R.layout.sylanix_fragment_service_order_detail,
                container, false);
        initView(view);
        initListener();

        // Live mode leaves the views unfilled until the 6032 response arrives, while preview fills
        // them immediately; in preview, initServiceMsg and initOrderMsg do nothing if good or
        // order is null.
        if (!isProduce) {
            loadEntryDetail();
        } else {
            initServiceMsg();
            initEntryMsg();
            setOrderStatus();
            initOrderMsg();
        }
        return view;
    }

    private void initView(View v) {
        // Each id must exist in the inflated layout; a missing one leaves a null field that fails
        // at its first use.
        rlOrderDetail = (RelativeLayout) v.findViewById(R.id.rlOrderDetail);
        tvServiceName = (TextView) v.findViewById(R.id.tvServiceName);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        tvTeachScope = (TextView) v.findViewById(R.id.tvTeachScope);
        tvModeName = (TextView) v.findViewById(R.id.tvModeName);
        tvSchoolName = (TextView) v.findViewById(R.id.tvSchoolName);
        tvCode = (TextView) v.findViewById(R.id.tvCode);
        tvCodeStatus = (TextView) v.findViewById(R.id.tvCodeStatus);
        btnEvaluate = (Button) v.findViewById(R.id.btnEvaluate);
        vLine = v.findViewById(R.id.vCodeLine);
        rlCode = (RelativeLayout) v.findViewById(R.id.rlCode);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvPhone = (TextView) v.findViewById(R.id.tvPhone);
        tvCensus = (TextView) v.findViewById(R.id.tvCensus);
        tvIdNo = (TextView) v.findViewById(R.id.tvIdNo);
        tvRemark = (TextView) v.findViewById(R.id.tvRemark);
        tvOrderType = (TextView) v.findViewById(R.id.tvOrderType);
        tvOrderNo = (TextView) v.findViewById(R.id.tvOrderNo);
        tvCount = (TextView) v.findViewById(R.id.tvCount);
        tvMoney = (TextView) v.findViewById(R.id.tvMoney);
        tvOrderCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
        tvPayMoney = (TextView) v.findViewById(R.id.tvPayMoney);
        tvOperator = (TextView) v.findViewById(R.id.tvOperator);
        llOperatorOrder = (LinearLayout) v.findViewById(R.id.llOperatorOrder);
        llBottom = (LinearLayout) v.findViewById(R.id.llBottom);
        llPay = (LinearLayout) v.findViewById(R.id.llPay);
    }

    /**
     * All four targets share onClick, which dispatches on the view id.
     */
    private void initListener() {
        btnEvaluate.setOnClickListener(this);
        llOperatorOrder.setOnClickListener(this);
        llPay.setOnClickListener(this);
        rlOrderDetail.setOnClickListener(this);
    }

    private void initServiceMsg() {
        if (good != null) {
            // An empty name clears the text rather than keeping the layout's default.
            if (!TextUtils.isEmpty(good.getGoodsName())) {
                tvServiceName.setText(good.getGoodsName());
            } else {
                tvServiceName.setText("");
            }
            if (!TextUtils.isEmpty(good.getOrginalPrice())) {
                tvMoney.setText("金额: " + good.getOrginalPrice() + "元");
            }
            // The description is split on semicolons and used only when it has at least three
            // parts: "A;B;C" shows A as the mode and B as the teaching scope, while "A;B" is
            // ignored.
            if (!TextUtils.isEmpty(good.getGoodsDesc())
                    && good.getGoodsDesc().contains(";")) {
                String[] infos = good.getGoodsDesc().split(";");
                if (infos.length >= 3) {
                    tvTeachScope.setText(infos[1]);
                    tvModeName.setText(infos[0]);
                }
            }
            if (!TextUtils.isEmpty(good.getSellerName())) {
                tvSchoolName.setText("驾校名称: " + good.getSellerName());
            }
        }
    }

    public void initEntryMsg() {
        // Each label is set only for a non-empty value, so a null or empty field keeps whatever
        // text the view already had.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText("姓名: " + name);
        }
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText("电话: " + phone);
        }
        if (!TextUtils.isEmpty(census)) {
            tvCensus.setText("户籍: " + census);
        }
        if (!TextUtils.isEmpty(idNo)) {
            tvIdNo.setText("身份证: " + idNo);
        }
        if (!TextUtils.isEmpty(remark)) {
            tvRemark.setText("备注: " + remark);
        }
        if (!TextUtils.isEmpty(authCode)) {
            tvCode.setText("验证码: " + authCode);
        }
        if (!TextUtils.isEmpty(authCodeStatus)) {
            // For example, a status of "0" shows "[未验证]", while "1" or any other non-empty value
            // shows "[已验证]".
            if (TextUtils.equals("0", authCodeStatus)) {
                tvCodeStatus.setText("[未验证]");
            } else {
                tvCodeStatus.setText("[已验证]");
            }
        }
    }

    /**
     * 设置订单状态
     */
    @SuppressLint("ResourceAsColor")
    private void setOrderStatus() {
        // Preview hides the verification code row and the operator row, shows the status for -1,
        // and shows the bottom bar that holds the pay button.
        if (isProduce) {
            vLine.setVisibility(View.GONE);
            rlCode.setVisibility(View.GONE);
            llOperatorOrder.setVisibility(View.GONE);
            tvStatus.setText(StringUtil.getOrderStatus(-1));
            tvStatus.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            if (order != null && good != null) {
                // The status comes from the order, but the review flag comes from the first detail
                // item.
                int status = order.getOrderState(),
                        isReview = good.getIsReview();
                tvStatus.setText(StringUtil.getOrderStatus(status));
                // Status 0 shows the code row and offers a refund in the operator row, with no
                // evaluate button or bottom bar.
                if (status == 0) {
                    rlCode.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(getResources().getColor(R.color.cl_4ebf7d));
                    btnEvaluate.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    tvOperator.setText(R.string.apply_for_refund);
                    llOperatorOrder.setVisibility(View.VISIBLE);

                } else if (status == 1) {
                    tvStatus.setTextColor(getResources().getColor(R.color.cl_4ebf7d));
                    rlCode.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    btnEvaluate.setVisibility(View.VISIBLE);
                    // The delete row appears only after the order has been reviewed; before that,
                    // only the evaluate button is offered.
                    if (isReview == 1) {
                        // 已评价
                        btnEvaluate.setText(R.string.evaluated);
                        llOperatorOrder.setVisibility(View.VISIBLE);
                    } else {
                        btnEvaluate.setText(R.string.order_evaluate);
                        llOperatorOrder.setVisibility(View.GONE);
                    }
                    tvCode.setTextColor(getResources().getColor(R.color.cl_747474));
                    tvCodeStatus.setTextColor(getResources().getColor(R.color.cl_fd7037));
                    // 处理订单
                    tvOperator.setText(R.string.delete_order);
                    llBottom.setVisibility(View.GONE);
                } else if (status == 2) {
                    rlCode.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    tvOperator.setText(R.string.delete_order);
                    llBottom.setVisibility(View.GONE);
                    llOperatorOrder.setVisibility(View.VISIBLE);
                    changeAllTextColor();
                } else if (status == -1) {
                    tvOperator.setText(R.string.cancel_order);
                    rlCode.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    llOperatorOrder.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(getResources().getColor(R.color.cl_fd7037));
                } else if (status == 4) {
                    tvStatus.setTextColor(getResources().getColor(R.color.cl_4ebf7d));
                    llBottom.setVisibility(View.GONE);
                    tvOperator.setText(R.string.delete_order);
                    llOperatorOrder.setVisibility(View.VISIBLE);
                } else {
                    rlCode.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    tvStatus.setTextColor(getResources().getColor(R.color.cl_fd7037));
                    llBottom.setVisibility(View.GONE);
                    llOperatorOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 所有的字体颜色都去灰色
     */
    @SuppressLint("ResourceAsColor")
    private void changeAllTextColor() {
        // tvPayMoney and tvOperator are not in this list and keep their colors.
        int colorDisable = getResources().getColor(R.color.cl_a0a0a0);
        tvStatus.setTextColor(colorDisable);
        tvServiceName.setTextColor(colorDisable);
        tvTeachScope.setTextColor(colorDisable);
        tvModeName.setTextColor(colorDisable);
        tvSchoolName.setTextColor(colorDisable);
        tvCode.setTextColor(colorDisable);
        tvCodeStatus.setTextColor(colorDisable);
        tvName.setTextColor(colorDisable);
        tvPhone.setTextColor(colorDisable);
        tvCensus.setTextColor(colorDisable);
        tvIdNo.setTextColor(colorDisable);
        tvRemark.setTextColor(colorDisable);
        tvOrderType.setTextColor(colorDisable);
        tvCount.setTextColor(colorDisable);
        tvMoney.setTextColor(colorDisable);
        tvOrderNo.setTextColor(colorDisable);
        tvOrderCreateTime.setTextColor(colorDisable);
    }

    private void initOrderMsg() {
        if (order != null && good != null) {
            tvOrderType.setText("服务类型: "
                    + StringUtil.getOrderType(good.getGoodsType()));
            tvOrderNo.setText("订单号: " + order.getOrderNum());
            tvCount.setText("数量: " + good.getGoodsCount());
            tvOrderCreateTime.setText("创建时间: " + order.getCreateTime());
            // The concatenation yields a String, so the text overload of setText is used whatever
            // type the price has.
            tvPayMoney.setText(good.getPayPrice() + "");
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnEvaluate) {//评价订单
            getActivity().startActivity(
                    new Intent(getActivity(), AddOrderCommentActivity.class)
                            .putExtra("good", good).putExtra("orderType", 1));
        } else if (vId == R.id.llOperatorOrder) {
            // The action depends on the detail state: -1 asks to cancel, 0 opens the refund
            // screen, and any other value asks to delete.
            int status = good.getDetailState();
            if (status == -1) //取消订单
            {
                showOperatorOrderTip(status);
            } else if (status == 0) {
                //申请退款
                getActivity().startActivity(new Intent(getActivity(), ApplyForRefundActivity.class).putExtra("detailId", good.getDetailId()));
            } else {
                showOperatorOrderTip(status);
            }
        } else if (vId == R.id.llPay) {
            // The phone passed here comes from setMsg or from the 6032 response.
            PayDialog dialog = new PayDialog(getActivity(), good.getGoodsType(), order.getOrderNum(), phone);
            dialog.show();
        } else if (vId == R.id.rlOrderDetail) {//服务详情
            // Opens the service detail screen for this good's business id, marked as coming from
            // an order.
            startActivity(new Intent(getActivity(), ServiceDetailActivityNew.class).putExtra("type", "2").putExtra("isFromOrder", true).putExtra("service_id", good.getBusinessId()));
        }
    }

    /**
     * @param type -1:取消订单, 其他:删除订单
     */
    private void showOperatorOrderTip(int type) {
        String content;
        // For example, type -1 gives opt 1 with the cancel prompt; type 3 gives opt 2 with the
        // delete prompt.
        if (type == -1) {
            opt = 1;
            content = "您确定要取消订单?";
        } else {
            opt = 2;
            content = "您确定要删除订单?";
        }
        SylanixDialog dialog = new SylanixDialog(getActivity(), content, new SylanixDialog.OnDialogClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                // The request is sent only on a positive click; cancelling just closes the dialog.
                loadOptOrderRequst();
            }

            @Override
            public void onCancle(Dialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Requests the full order by the good's order number; handleMessage case 6031 replaces order
     * and good and refreshes every section.
     */
    public void loadOrderDetail() {
        if (isNetAvailable(true)) {
            // The same code is given to the load dialog and the request so the response arrives
            // with the matching msg.what.
            mLoadDialog.setRq(6031);
            mLoadDialog.setCancelable(true);
            mLoadDialog.show();
            OrderDetailRq rq = new OrderDetailRq();
            rq.setOrderNum(good.getOrderNum());
            HttpMessage.getinstance().result(getActivity(), this,
                    6031, rq, "POST", this, false);
        }
    }

    private void loadEntryDetail() {
        // If isNetAvailable returns false, no dialog is shown and nothing is sent.
        if (isNetAvailable(true)) {
            mLoadDialog.setRq(6032);
            mLoadDialog.setCancelable(true);
            mLoadDialog.show();
            EntryDetailRq rq = new EntryDetailRq();
            // The enrollment detail is keyed by the detail id, not the order number.
            rq.setDetailId(good.getDetailId());
            HttpMessage.getinstance().result(getActivity(), this,
                    6032, rq, "POST", this, false);
        }
    }

    private void loadOptOrderRequst() {
        if (isNetAvailable(true)) {
            mLoadDialog.setRq(6037);
            mLoadDialog.setCancelable(true);
            mLoadDialog.show();
            OperatorOrderRq rq = new OperatorOrderRq();
            rq.setOrderNum(good.getOrderNum());
            // opt holds the value chosen when the confirm dialog opened.
            rq.setOptType(opt);//   1:取消订单  2:删除订单
            HttpMessage.getinstance().result(getActivity(), this,
                    6037, rq,
                    "POST", this, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog is dismissed for every message, including failures.
        mLoadDialog.dismiss();
        super.handleMessage(msg);
        boolean isNetWork = msg.getData().getBoolean("isNetWork");
        // When isNetWork is false, nothing else happens and the views keep their current content.
        if (isNetWork) {
            switch (msg.what) {
                case 6031: {
                    OrderDetailRs rs = msg.getData().getParcelable("result");
                    if (rs != null) {
                        if (rs.errcode != 0) {
                            T.show(getActivity(), rs.errmsg);
                        } else {
                            // 获取详情成功
                            if (rs.getResult() != null) {
                                // order is replaced even when the details list is null, but the
                                // views are refreshed only when details are present.
                                order = rs.getResult();
                                if (rs.getResult().getDetails() != null) {
                                    // Like the constructor, this uses only the first detail, and
                                    // an empty list would throw here.
                                    good = rs.getResult().getDetails().get(0);
                                    initServiceMsg();
                                    initEntryMsg();
                                    initOrderMsg();
                                    setOrderStatus();
                                }
                            }
                        }
                    }
                }
                break;

                case 6032: {
                    EntryDetailRs rs = msg.getData().getParcelable("result");
                    if (rs != null) {
                        if (rs.errcode != 0) {
                            T.show(getActivity(), rs.errmsg);
                        } else {
                            if (rs.getData() != null) {
                                // Every enrollment field is overwritten, including with null,
                                // before all four sections are refreshed.
                                name = rs.getData().getEnrollUser();
                                phone = rs.getData().getEnrollMobile();
                                census = rs.getData().getEnrollAreaCode();
                                idNo = rs.getData().getEnrollIdNum();
                                remark = rs.getData().getRemark();
                                authCode = rs.getData().getAuthCode();
                                authCodeStatus = rs.getData().getAuthCodeState();
                                initServiceMsg();
                                initEntryMsg();
                                initOrderMsg();
                                setOrderStatus();
                                btnEvaluate.setClickable(true);
                            }
                        }
                    }
                }
                break;
                case 6037: {
                    OperatorOrderRs rs = msg.getData().getParcelable("result");
                    if (rs != null) {
                        if (rs.errcode != 0) {
                            T.show(getActivity(), rs.errmsg);
                        } else {
                            T.show(getActivity(), "处理成功!");
                            // Clearing preview mode makes any later setOrderStatus call use the
                            // live order's status.
                            isProduce = false;
                            // Sets a flag in BaseApplication so the order list refreshes, then
                            // closes the host activity.
                            BaseApplication.getInstatnce().setShouldRefreshOrders(true);
                            getActivity().finish();
                        }
                    }
                }
                break;

                default:
                    break;
            }

        }
        // Always returns false, in every case.
        return false;
    }

}
