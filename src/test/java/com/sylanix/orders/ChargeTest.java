/*
 * Tops up the balance of a held school starting from My services. Setup marks school 102 as held,
 * checks the row shows a zero balance, opens the top-up screen from the row's buy button and waits
 * until it is ready. One test turns an amount into an unpaid order and checks the detail screen
 * and the stored order; the other checks how the amount field clamps low input and how an amount
 * over the limit is refused without creating an order.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.ChargeActivity;
import com.sylanix.activity.MyServiceActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Topping up the balance of a held school that takes top-ups: an unpaid order of the amount. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    private BackendServer server;
    private ChargeActivity charge;

    @Before
    public void openChargeFromMyServices() {
        server = TestBackend.fresh();
        OrderSteps.holds(server, TestBackend.loggedIn("13700000003", "secret3"), "102", 1, "东方驾校");
        MyServiceActivity services = OrderSteps.fromMyTab(R.id.sylanix_ll_my_service, MyServiceActivity.class);
        ListView list = services.findViewById(R.id.xlistview_car);
        TestBackend.await(() -> OrderSteps.rows(list) == 1);
        View row = OrderSteps.row(list, 0);
        assertTrue(TestBackend.texts(row).contains("￥0"));
        row.findViewById(R.id.tvBuy).performClick();
        charge = OrderSteps.next(services, ChargeActivity.class);
        // The buy button is hidden until the screen has finished loading; clicking before that
        // would do nothing.
        TestBackend.await(() -> charge.findViewById(R.id.btnBuy).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAmountBecomesAnUnpaidTopUpOrder() {
        ((EditText) charge.findViewById(R.id.etPerice)).setText("200");
        charge.findViewById(R.id.btnBuy).performClick();
        // Placing the order finishes the top-up screen, which leaves the detail screen as its next
        // started activity.
        TestBackend.await(charge::isFinishing);

        OrderDetailActivity detail = OrderSteps.next(charge, OrderDetailActivity.class);
        String shown = TestBackend.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("费用充值") && shown.contains("金额: 200元") && shown.contains("待支付"));
        assertEquals("200", OrderSteps.text(detail, R.id.tvPayMoney));
        // The entered amount goes unchanged into the stored order's payPrice.
        assertEquals("200", server.store.orders.get(0).get("payPrice").getAsString());
    }

    @Test
    public void amountsAreKeptBetweenOneAndTheLimit() {
        EditText amount = charge.findViewById(R.id.etPerice);
        amount.setText("0");
        // The field itself raises 0 to 1 as soon as it is set, with no button press.
        assertEquals("1", amount.getText().toString());
        amount.setText("100000");
        // 100000 stays in the field, and the limit is checked only on buying.
        charge.findViewById(R.id.btnBuy).performClick();
        assertEquals("对不起,您输入的金额超过限制!", ShadowToast.getTextOfLatestToast());
        // The refused amount leaves the store without any order.
        assertTrue(server.store.orders.isEmpty());
    }
}
