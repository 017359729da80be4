/*
 * Drives the app under Robolectric against a fresh test backend and checks both the screens and
 * the order the backend stores. Setup logs a user in, enrols and pays with Alipay, opens the first
 * row of My Orders and waits for its detail screen. Each test then opens the refund screen from
 * the detail's operator button. The shared fields carry state between steps: server holds the
 * store that line() reads, and detail is the screen a refund returns to.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.ApplyForRefundActivity;
import com.sylanix.activity.ApplyRefundSendedActivity;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.OrderApi;

/** Refunds of a paid service whose auth code the school has not taken: asked for, or refused. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Made fresh in setup; its store is where line() reads what each refund request changed.
     */
    private BackendServer server;
    /**
     * Kept so that a test can bring the detail back to the front once the refund screen has
     * finished.
     */
    private ActivityController<OrderDetailActivity> detail;

    @Before
    public void openAPaidServiceOrder() {
        server = TestBackend.fresh();
        TestBackend.loggedIn("13700000007", "secret7");
        OrderSteps.payWithAlipay(server, OrderSteps.enrol());
        MyOrdersActivity orders = OrderSteps.myOrders(1).get();
        ListView list = orders.findViewById(R.id.lvList);
        assertTrue(TestBackend.texts(OrderSteps.row(list, 0)).contains("已支付"));
        OrderSteps.row(list, 0).performClick();
        detail = OrderSteps.nextController(orders, OrderDetailActivity.class);
        // Waits until the detail shows the student's name, so the assertions that follow read a
        // loaded detail rather than its first, empty layout.
        TestBackend.await(() -> OrderSteps.text(detail.get(), R.id.tvName).equals("姓名: 刘学员"));
    }

    @Test
    public void aRefundIsAskedForWithAReason() {
        // The code shown on screen must be the one the backend stored on the line's enrol entry.
        String code = line().getAsJsonObject("enroll").get("authCode").getAsString();
        assertEquals("验证码: " + code, OrderSteps.text(detail.get(), R.id.tvCode));
        assertEquals("[未验证]", OrderSteps.text(detail.get(), R.id.tvCodeStatus));
        ApplyForRefundActivity refund = openRefund();
        ListView reasons = refund.findViewById(R.id.lvReason);
        // The stored reason joins the chosen item's text and the typed text with "☆", for example
        // "不想学车了☆太忙", as checked below.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        ((EditText) refund.findViewById(R.id.etReason)).setText("太忙");
        refund.findViewById(R.id.btnTopRight).performClick();
        // Submitting must start the confirmation screen and close the refund screen.
        OrderSteps.next(refund, ApplyRefundSendedActivity.class);
        assertTrue(refund.isFinishing());
        // The state moves to 3 on an accepted request; the refused test shows it stays at 1
        // otherwise.
        assertEquals(3, line().get("detailState").getAsInt());
        assertEquals("不想学车了☆太忙", line().get("refundReason").getAsString());

        // Back on the detail, the order is refunding and offers nothing more.
        OrderSteps.comeBack(detail);
        TestBackend.await(() -> OrderSteps.text(detail.get(), R.id.tvStatus).equals("退款中"));
        // A refunding order hides the whole operator bar, so no second refund can be asked for.
        assertEquals(View.GONE, detail.get().findViewById(R.id.llOperatorOrder).getVisibility());
    }

    @Test
    public void aRefundIsRefusedOnceTheSchoolHasTakenTheCode() {
        ApplyForRefundActivity refund = openRefund();
        // Submitting before a reason is chosen only shows a toast and does not leave the screen.
        refund.findViewById(R.id.btnTopRight).performClick();
        assertEquals("请选择退款原因!", ShadowToast.getTextOfLatestToast());
        ListView reasons = refund.findViewById(R.id.lvReason);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);

        // The school verifies the code on the server after the screen is open, so only the
        // server's answer can refuse the refund.
        OrderApi.schoolVerifies(server, line().get("orderNum").getAsString());
        refund.findViewById(R.id.btnTopRight).performClick();
        TestBackend.await(() -> "驾校已核销验证码,不能退款".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request keeps the refund screen open and leaves the stored state unchanged.
        assertFalse(refund.isFinishing());
        assertEquals(1, line().get("detailState").getAsInt());
    }

    private ApplyForRefundActivity openRefund() {
        // Checks the operator label first, so an order in the wrong state fails here rather than
        // while waiting for the next screen.
        assertEquals("申请退款", OrderSteps.text(detail.get(), R.id.tvOperator));
        detail.get().findViewById(R.id.llOperatorOrder).performClick();
        return OrderSteps.next(detail.get(), ApplyForRefundActivity.class);
    }

    private JsonObject line() {
        // The order paid for in setup is expected to be the store's first, with its single
        // enrolment as the first detail.
        return server.store.orders.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
    }
}
