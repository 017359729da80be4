/*
 * Buys lesson hours for a school the student already holds, starting from My services as a user
 * would. Setup marks school 101 as held, opens My services from the My tab, and taps the single
 * row's buy button to reach the hours screen both tests share. Each test waits for prices to load,
 * places the order, waits for the buy screen to finish, then checks both the order detail screen
 * that follows and the order record written into the backend store.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.BuyHoursActivity;
import com.sylanix.activity.MyServiceActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Buying lesson hours of a held school: a pack, or single hours by the stepper; an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class BuyHoursTest {
    private BackendServer server;
    private BuyHoursActivity buy;

    @Before
    public void openBuyHoursFromMyServices() {
        server = TestBackend.fresh();
        OrderSteps.holds(server, TestBackend.loggedIn("13700000002", "secret2"), "101", 1, "阳光驾校");
        MyServiceActivity services = OrderSteps.fromMyTab(R.id.sylanix_ll_my_service, MyServiceActivity.class);
        ListView list = services.findViewById(R.id.xlistview_car);
        TestBackend.await(() -> OrderSteps.rows(list) == 1);
        // The buy button of the one held school opens the hours screen.
        OrderSteps.row(list, 0).findViewById(R.id.tvBuy).performClick();
        buy = OrderSteps.next(services, BuyHoursActivity.class);
    }

    @Test
    public void aPackOfStageTwoBecomesAnUnpaidOrder() {
        GridView packs = buy.findViewById(R.id.gvHours);
        // The packs arrive asynchronously; the grid has no adapter until then.
        TestBackend.await(() -> packs.getAdapter() != null);
        assertEquals("单价: 120 元/学时", OrderSteps.text(buy, R.id.tvPerice));
        assertEquals(3, packs.getAdapter().getCount());
        View pack = packs.getAdapter().getView(0, null, packs);
        // The first of the three packs is the 10-hour one.
        assertTrue(TestBackend.texts(pack).contains("10 学时"));
        pack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming places the order and finishes the buy screen, which then leaves the detail
        // screen as its next started activity.
        TestBackend.await(buy::isFinishing);

        OrderDetailActivity detail = OrderSteps.next(buy, OrderDetailActivity.class);
        String shown = TestBackend.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待支付") && shown.contains("数量: 10") && shown.contains("单价: 120元/学时")
                && shown.contains("取消订单"));
        // The pay amount is the pack's price, not count times unit price: 10 hours at 120 would be
        // 1200, yet 1100 is expected.
        assertEquals("1100", OrderSteps.text(detail, R.id.tvPayMoney));
        JsonObject order = server.store.orders.get(0);
        // An unpaid order is stored with orderState -1.
        assertEquals(-1, order.get("orderState").getAsInt());
        assertEquals("1100", order.get("payPrice").getAsString());
    }

    @Test
    public void stageThreeSellsSingleHoursByTheStepper() {
        TestBackend.await(() -> ((GridView) buy.findViewById(R.id.gvHours)).getAdapter() != null);
        // Stage three swaps the pack grid for a stepper and loads its own unit price of 150.
        buy.findViewById(R.id.tvStageThree).performClick();
        TestBackend.await(() -> OrderSteps.text(buy, R.id.tvPerice).equals("单价: 150 元/学时"));
        assertEquals(View.GONE, buy.findViewById(R.id.gvHours).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.vSelectHours).getVisibility());
        buy.findViewById(R.id.btnIncrease).performClick();
        buy.findViewById(R.id.btnIncrease).performClick();
        // The stepper starts at 1, so two increases make 3 hours, and 3 × 150 = 450.
        assertEquals("￥ 450", OrderSteps.text(buy, R.id.tvTotalMoney));
        buy.findViewById(R.id.btnBuy).performClick();
        TestBackend.await(buy::isFinishing);

        // Order lines sit in the order's "details" array; this order has one.
        JsonObject line = server.store.orders.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(3, line.get("stage").getAsInt());
        assertEquals(3, line.get("goodsCount").getAsInt());
        assertEquals("450", line.get("payPrice").getAsString());
    }
}
