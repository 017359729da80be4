/*
 * Shows a static confirmation screen after a refund request is submitted, with the refund title in
 * its top bar.
 */
package com.sylanix.activity;

import android.os.Bundle;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.TopTitleLayout;

public class ApplyRefundSendedActivity extends SylanixActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylanix_activity_refund_sended);
        
        TopTitleLayout title = new TopTitleLayout(ApplyRefundSendedActivity.this);
        title.setTitle(R.string.apply_for_refund);
    }
}
