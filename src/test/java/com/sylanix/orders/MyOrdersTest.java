/*
 * Exercises the My orders list through the app against a fresh backend with one logged-in student.
 * Orders are created first through OrderSteps helpers, then the list is opened from the My tab and
 * polled until the expected row count appears. The tests check each order type's panel, texts and
 * icon, paging ten at a time, and an unpaid order going through a failed payment, cancellation on
 * its detail screen, and deletion from the list. The last test keeps the list's activity
 * controller so the list can be resumed after the detail screen finishes.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** My orders: the list by type, a page at a time, opening an order, paying, cancelling and deleting. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void login() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13700000006", "secret6");
    }

    @Test
    public void ordersAreListedByTypeAndOpenTheirDetail() {
        // Created hours first, service last; the list shows newest first, so the service order is
        // row 0 and the hours order row 2.
        OrderSteps.orderHours(server, student);
        OrderSteps.orderTopUp(server, student, "200");
        OrderSteps.enrol();
        MyOrdersActivity orders = OrderSteps.fromMyTab(R.id.sylanix_ll_my_orders, MyOrdersActivity.class);
        ListView list = orders.findViewById(R.id.lvList);
        TestBackend.await(() -> OrderSteps.rows(list) == 3);

        View service = OrderSteps.row(list, 0);
        View cost = OrderSteps.row(list, 1);
        View hours = OrderSteps.row(list, 2);
        // Each type shows its own panel in the row; the other panels are not checked.
        assertShows(service, R.id.rlService, "阳光暑期速成班", "待支付", "￥4200");
        assertShows(cost, R.id.rlCost, "费用充值", "金额: 200元", "￥ 200");
        assertShows(hours, R.id.rlHours, "购买学时", "数量: 10", "单价: 120元 / 学时", "￥ 1100");
        assertEquals(R.drawable.ic_service_order_able, icon(service));
        assertEquals(R.drawable.ic_cost_order_able, icon(cost));
        assertEquals(R.drawable.ic_hours_order_able, icon(hours));

        hours.performClick();
        OrderDetailActivity detail = OrderSteps.next(orders, OrderDetailActivity.class);
        // The hours order opens its detail with orderType 2 in the intent.
        assertEquals(2, detail.getIntent().getIntExtra("orderType", 0));
        assertTrue(TestBackend.texts(detail.getWindow().getDecorView()).contains("单价: 120元/学时"));
    }

    @Test
    public void ordersComeTenAPage() {
        // Eleven top-ups of 1 to 11 yuan; newest first, page one holds 11 down to 2.
        for (int i = 1; i <= 11; i++) {
            OrderSteps.orderTopUp(server, student, String.valueOf(i));
        }
        MyOrdersActivity orders = OrderSteps.fromMyTab(R.id.sylanix_ll_my_orders, MyOrdersActivity.class);
        XListView list = orders.findViewById(R.id.lvList);
        TestBackend.await(() -> OrderSteps.rows(list) == 10);
        assertTrue(TestBackend.texts(OrderSteps.row(list, 0)).contains("金额: 11元"));
        // Loading more brings the eleventh row, the 1-yuan order.
        OrderSteps.loadMore(list);
        TestBackend.await(() -> OrderSteps.rows(list) == 11);
        assertTrue(TestBackend.texts(OrderSteps.row(list, 10)).contains("金额: 1元"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsRowOrCancelledThenDeleted() {
        OrderSteps.orderHours(server, student);
        // The controller is kept so the list can be resumed after the detail finishes.
        ActivityController<MyOrdersActivity> screen =
                OrderSteps.fromMyTabController(R.id.sylanix_ll_my_orders, MyOrdersActivity.class);
        MyOrdersActivity orders = screen.get();
        ListView list = orders.findViewById(R.id.lvList);
        TestBackend.await(() -> OrderSteps.rows(list) == 1);

        // The row's button pays (the stand-in answers unpaid); a long press does nothing while unpaid.
        OrderSteps.row(list, 0).findViewById(R.id.btnBuyHours).performClick();
        // Choosing Alipay leads to a payment that answers as failed, reported by the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlAliPay).performClick();
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The count of shown dialogs before the long press; an unchanged count proves no dialog
        // opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        OrderSteps.row(list, 0).performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The detail cancels it; back on the list it is cancelled and a long press deletes it.
        OrderSteps.row(list, 0).performClick();
        OrderDetailActivity detail = OrderSteps.next(orders, OrderDetailActivity.class);
        // An unpaid order's detail offers cancelling.
        assertEquals("取消订单", OrderSteps.text(detail, R.id.tvOperator));
        detail.findViewById(R.id.llOperatorOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(detail::isFinishing);
        // A cancelled order is stored with orderState 5.
        assertEquals(5, server.store.orders.get(0).get("orderState").getAsInt());

        // Resuming the list is what brings the cancelled state into the row.
        OrderSteps.comeBack(screen);
        OrderSteps.awaitLater(() -> TestBackend.texts(OrderSteps.row(list, 0)).contains("已取消"));
        // Once cancelled, the row's pay button is hidden.
        assertEquals(View.GONE, OrderSteps.row(list, 0).findViewById(R.id.btnBuyHours).getVisibility());
        OrderSteps.row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(() -> OrderSteps.rows(list) == 0);
        // Deleting marks the stored order deleted rather than removing it: the list is empty, but
        // the store still holds it at index 0.
        assertTrue(server.store.orders.get(0).get("deleted").getAsBoolean());
    }

    /**
     * The panel must be visible and every text present; a failure message includes the whole row
     * text.
     */
    private static void assertShows(View row, int panel, String... texts) {
        assertEquals(View.VISIBLE, row.findViewById(panel).getVisibility());
        String shown = TestBackend.texts(row);
        for (String t : texts) {
            assertTrue(shown + " lacks " + t, shown.contains(t));
        }
    }

    private static int icon(View row) {
        // The resource ID the row's icon drawable was made from, read through its Robolectric
        // shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.ivOrderType)).getDrawable()).getCreatedFromResId();
    }
}
