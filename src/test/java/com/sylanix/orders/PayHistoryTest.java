/*
 * Robolectric tests of the payment history screen opened from the My tab, which holds a list of
 * top-ups and a list of hours purchases. Only paid orders are listed, so the unpaid 300 top-up in
 * the first test adds no row. The second test pays eleven top-ups to check a first page of ten
 * rows and the eleventh row after load more.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertTrue;

import com.sylanix.TestBackend;
import com.sylanix.activity.PayInfoActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Store;

/** Payment history: paid top-ups (ten a page) and paid lesson hours, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void login() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13700000009", "secret9");
    }

    @Test
    public void paidHoursAndTopUpsAreListed() {
        OrderSteps.payWithAlipay(server, OrderSteps.orderHours(server, student));
        OrderSteps.payWithAlipay(server, OrderSteps.orderTopUp(server, student, "200"));
        // Left unpaid, so the top-up list should still have one row.
        OrderSteps.orderTopUp(server, student, "300");
        PayInfoActivity info = OrderSteps.fromMyTab(R.id.sylanix_ll_my_charge_purchase, PayInfoActivity.class);
        XListView charges = info.findViewById(R.id.order_lv_fragment_paylogs);
        XListView purchases = info.findViewById(R.id.order_lv_fragment_consumes);
        // The two lists load on their own, so the wait covers both counts at once.
        TestBackend.await(() -> OrderSteps.rows(charges) == 1 && OrderSteps.rows(purchases) == 1);
        String charge = TestBackend.texts(OrderSteps.row(charges, 0));
        assertTrue(charge, charge.contains("充值 200元") && charge.contains("|东方驾校"));
        String purchase = TestBackend.texts(OrderSteps.row(purchases, 0));
        // The paid pack shows 10.0 hours for an amount of 1100.0.
        assertTrue(purchase, purchase.contains("学时：10.0") && purchase.contains("金额：1100.0"));
    }

    @Test
    public void topUpsComeTenAPage() {
        // orderTopUp holds school 102 only on the first pass, since it checks the store's certs
        // before asking.
        for (int i = 1; i <= 11; i++) {
            OrderSteps.payWithAlipay(server, OrderSteps.orderTopUp(server, student, String.valueOf(i)));
        }
        PayInfoActivity info = OrderSteps.fromMyTab(R.id.sylanix_ll_my_charge_purchase, PayInfoActivity.class);
        XListView charges = info.findViewById(R.id.order_lv_fragment_paylogs);
        TestBackend.await(() -> OrderSteps.rows(charges) == 10);
        // Newest first: row 0 is the 11 top-up, and after loading more row 10 is the 1 top-up.
        assertTrue(TestBackend.texts(OrderSteps.row(charges, 0)).contains("充值 11元"));
        OrderSteps.loadMore(charges);
        TestBackend.await(() -> OrderSteps.rows(charges) == 11);
        assertTrue(TestBackend.texts(OrderSteps.row(charges, 10)).contains("充值 1元"));
    }
}
