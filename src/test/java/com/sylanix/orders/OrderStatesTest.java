/*
 * Robolectric tests of what each order state allows on the screens and on the server. One test
 * cancels a top-up order from a newly opened detail while an earlier detail of the same order
 * stays open. It then checks that the server refuses paying or cancelling through that earlier
 * screen and keeps state 5. The other test pays a service order and a lesson-hours order, then
 * checks which list rows and detail screens offer payment, long-press actions or deletion.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** What each order state allows: paying and cancelling only while unpaid, deleting once it is over. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void login() {
        server = TestBackend.fresh();
        // The logged-in account is kept because the order helpers hold a school on its behalf
        // before placing orders.
        student = TestBackend.loggedIn("13700000010", "secret10");
    }

    @Test
    public void aCancelledOrderCanNoLongerBePaidOrCancelled() {
        // This detail screen stays open and is used again later as the out-of-date screen.
        OrderDetailActivity stale = OrderSteps.orderTopUp(server, student, "50");
        MyOrdersActivity orders = OrderSteps.myOrders(1).get();
        OrderSteps.row((ListView) orders.findViewById(R.id.lvList), 0).performClick();
        OrderDetailActivity detail = OrderSteps.next(orders, OrderDetailActivity.class);
        // The detail finishes only once the server accepts the cancel.
        operate(detail);
        TestBackend.await(detail::isFinishing);
        // State 5 is what the store holds for the cancelled order.
        assertEquals(5, server.store.orders.get(0).get("orderState").getAsInt());

        // The detail opened before still offers both; the server refuses them.
        stale.findViewById(R.id.llPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlAliPay).performClick();
        TestBackend.await(() -> "订单已取消,无需支付".equals(ShadowToast.getTextOfLatestToast()));
        operate(stale);
        TestBackend.await(() -> "订单已取消,不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the screen open and the stored state unchanged.
        assertFalse(stale.isFinishing());
        assertEquals(5, server.store.orders.get(0).get("orderState").getAsInt());
    }

    @Test
    public void paidOrdersOfferNoPaymentAndAreDeletedOnceOver() {
        // The service order is stored first and the hours order second, yet the list shows the
        // hours order at row 0.
        OrderSteps.payWithAlipay(server, OrderSteps.enrol());
        OrderSteps.payWithAlipay(server, OrderSteps.orderHours(server, student));
        MyOrdersActivity orders = OrderSteps.myOrders(2).get();
        ListView list = orders.findViewById(R.id.lvList);

        // Hours are credited at once: the order is over and may be deleted.
        View hours = OrderSteps.row(list, 0);
        assertTrue(TestBackend.texts(hours).contains("交易完成"));
        assertEquals(View.GONE, hours.findViewById(R.id.btnBuyHours).getVisibility());
        // The paid service waits for the school: no button, and a long press offers nothing.
        View service = OrderSteps.row(list, 1);
        assertTrue(TestBackend.texts(service).contains("已支付"));
        assertEquals(View.GONE, service.findViewById(R.id.btnBuyService).getVisibility());
        // Counting shown dialogs before the long press lets an unchanged count prove none opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        service.performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        hours.performClick();
        OrderDetailActivity detail = OrderSteps.next(orders, OrderDetailActivity.class);
        // A paid order hides the bottom pay bar, and its operate item reads delete.
        assertEquals(View.GONE, detail.findViewById(R.id.llBottom).getVisibility());
        assertEquals("删除订单", OrderSteps.text(detail, R.id.tvOperator));
        operate(detail);
        TestBackend.await(detail::isFinishing);
        // Deleting sets a flag on the store record, and only the hours order at index 1 gets it.
        assertTrue(server.store.orders.get(1).get("deleted").getAsBoolean());
        assertFalse(server.store.orders.get(0).get("deleted").getAsBoolean());
    }

    /** The detail's cancel or delete item, confirmed. */
    private static void operate(OrderDetailActivity detail) {
        // The same item cancels or deletes depending on the state; the dialog's OK button sends
        // the request.
        detail.findViewById(R.id.llOperatorOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }
}
