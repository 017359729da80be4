/*
 * Shows one order's details by choosing a fragment from orderType: 1 builds a service fragment, 2
 * an hour fragment, and any other value a cost fragment, each given the order parcelable from the
 * intent. For type 1 with isProduce set, the name, phone, census, idNo and remark extras also go
 * to the fragment through setMsg. lookServiceNote is a click handler that opens
 * ServiceNoteActivity on the agreement page, or on the instruction page for tvServiceInstruction.
 * onRestart asks the service fragment to reload when the application flag says orders should be
 * refreshed.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.fragment.CostOrderDetailFragment;
import com.sylanix.fragment.HourOrderDetailFragment;
import com.sylanix.fragment.ServiceOrderDetailFragment;
import com.sylanix.http.entity.Order;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.mapinfo.UrlMapInfo;

/**
 * 服务/订单详情
 */
public class OrderDetailActivity extends SylanixActivity {

    /**
     * Falls back to 1, the service order, when the extra is missing.
     */
    private int orderType = 1;
    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylanix_activity_order_detail);

        orderType = getIntent().getIntExtra("orderType", 1);

        initView();
    }

    @SuppressLint("Recycle")
    private void initView() {
        new TopTitleLayout(this).setTitle(R.string.order_detail);

        Order order = getIntent().getParcelableExtra("order");
        if (orderType == 1) {
            fragment = new ServiceOrderDetailFragment(order);
            // setMsg runs only when isProduce is true, so the flag it receives is always true.
            if (getIntent().getBooleanExtra("isProduce", false))
                ((ServiceOrderDetailFragment) fragment).setMsg(getIntent().getBooleanExtra("isProduce", false),
                        getIntent().getStringExtra("name"), getIntent().getStringExtra("phone"),
                        getIntent().getStringExtra("census"), getIntent().getStringExtra("idNo"),
                        getIntent().getStringExtra("remark"));
        } else if (orderType == 2) {
            fragment = new HourOrderDetailFragment(order);
        } else {
            fragment = new CostOrderDetailFragment(order);
        }
        // The fragment replaces any copy that the manager restores into the container, which has
        // no order.
        getSupportFragmentManager().beginTransaction().replace(R.id.llContainer, fragment).show(fragment).commit();

    }

    // 查看服务协议和服务须知的方法
    public void lookServiceNote(View v) {
        String title = getString(R.string.service_agreement);
        String url = HttpConstantUtil.getHostUrl(UrlMapInfo.getInstance().getMode(), false) + "/hxc_app/static/agreement.html";
        // Any view other than tvServiceInstruction opens the agreement page.
        if (v.getId() == R.id.tvServiceInstruction) {
            title = getString(R.string.service_instruction);
            url = HttpConstantUtil.getHostUrl(UrlMapInfo.getInstance().getMode(), false) + "/hxc_app/static/instruction.html";
        }
        startActivity(new Intent(mContext, ServiceNoteActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The cast relies on orderType 1 having built a ServiceOrderDetailFragment in initView.
        if (BaseApplication.getInstatnce().isShouldRefreshOrders() && orderType == 1 && fragment != null) {
            ((ServiceOrderDetailFragment) fragment).loadOrderDetail();
        }
    }

}
