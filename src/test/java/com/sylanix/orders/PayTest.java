/*
 * Robolectric tests of paying an order from its detail screen with Alipay or WeChat. The
 * setAnswerPaidForTest flags on PayTask and WXAPIFactory decide what the client-side payment
 * answers. OrderApi.paymentNotice, called separately, is what tells the server. The result screen
 * then shows the server's state, not the client's answer. The tests cover an unpaid answer on both
 * ways, a paid Alipay hours order, a paid WeChat service order, and a paid answer the server never
 * hears of.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.activity.PaySuccessActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.android.haoxueche.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.OrderApi;
import backend.Store;

/**
 * Paying an order from its detail: Alipay or WeChat pre-pay data from the server, the payment
 * stand-ins' answer, then the server's word on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void login() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13700000005", "secret5");
    }

    @After
    public void unpaidAgain() {
        // Both flags are cleared after every test, so a paid answer cannot carry over into the
        // next one.
        PayTask.setAnswerPaidForTest(false);
        WXAPIFactory.setAnswerPaidForTest(false);
    }

    @Test
    public void anUnpaidPaymentLeavesTheOrderToPay() {
        // No flag is set in this test, so both ways answer unpaid.
        OrderDetailActivity detail = OrderSteps.orderHours(server, student);
        pay(detail, R.id.rlAliPay);
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts stops the second wait from being met by the first failure toast.
        ShadowToast.reset();
        pay(detail, R.id.rlWechatPay);
        // The WeChat answer arrives through its entry screen, which is built from the started
        // intent before the failure toast is awaited.
        OrderSteps.next(detail, WXPayEntryActivity.class);
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // A failed payment starts no further screen and leaves the detail open.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
        JsonObject order = server.store.orders.get(0);
        // An unpaid order keeps state -1 and an empty pay time.
        assertEquals(-1, order.get("orderState").getAsInt());
        assertEquals("", order.get("payTime").getAsString());
    }

    @Test
    public void aPaidAlipayPaymentIsShownPaidAndCreditsTheHours() {
        // Set before ordering, the flag stays on until the reset after the test.
        PayTask.setAnswerPaidForTest(true);
        OrderDetailActivity detail = OrderSteps.orderHours(server, student);
        pay(detail, R.id.rlAliPay);
        OrderSteps.awaitLater(detail::isFinishing);
        // The notice takes the order number from the only stored order.
        OrderApi.paymentNotice(server, server.store.orders.get(0).get("orderNum").getAsString());

        PaySuccessActivity result = OrderSteps.next(detail, PaySuccessActivity.class);
        OrderSteps.awaitLater(() -> OrderSteps.text(result, R.id.tvPayStatus).equals("支付成功"));
        // The auth code tip stays hidden for an hours order.
        assertEquals(View.GONE, result.findViewById(R.id.tvPhoneTip).getVisibility());
        assertEquals(1, server.store.orders.get(0).get("orderState").getAsInt());
        // Payment credits the pack's 10 stage-two hours to the held school's cert.
        assertEquals(10, server.store.certs.get(0).get("stage2time").getAsInt());
        // lookOrders is called directly with no view and opens My orders.
        result.lookOrders(null);
        OrderSteps.next(result, MyOrdersActivity.class);
    }

    @Test
    public void aPaidWeChatPaymentOfAServiceGivesItsAuthCode() {
        WXAPIFactory.setAnswerPaidForTest(true);
        OrderDetailActivity detail = OrderSteps.enrol();
        pay(detail, R.id.rlWechatPay);
        OrderSteps.next(detail, WXPayEntryActivity.class);
        OrderSteps.awaitLater(detail::isFinishing);
        OrderApi.paymentNotice(server, server.store.orders.get(0).get("orderNum").getAsString());

        PaySuccessActivity result = OrderSteps.next(detail, PaySuccessActivity.class);
        OrderSteps.awaitLater(() -> OrderSteps.text(result, R.id.tvPayStatus).equals("支付成功"));
        // For a service order the tip names the number the code was sent to.
        assertEquals("验证码已发送至 13700000005", OrderSteps.text(result, R.id.tvPhoneTip));
        JsonObject line = server.store.orders.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(0, line.get("detailState").getAsInt());
        // Only the auth code's length, 6, is checked; its value is not compared.
        assertEquals(6, line.getAsJsonObject("enroll").get("authCode").getAsString().length());
    }

    @Test
    public void aPaymentTheServerHasNotHeardOfIsShownUnpaid() {
        // No payment notice is sent in this test, so the server never records the payment.
        PayTask.setAnswerPaidForTest(true);
        OrderDetailActivity detail = OrderSteps.orderHours(server, student);
        pay(detail, R.id.rlAliPay);
        OrderSteps.awaitLater(detail::isFinishing);

        PaySuccessActivity result = OrderSteps.next(detail, PaySuccessActivity.class);
        // Even with the client's paid answer, the result shows failure, the state stays -1 and no
        // hours are credited.
        OrderSteps.awaitLater(() -> OrderSteps.text(result, R.id.tvPayStatus).equals("支付失败"));
        assertEquals(-1, server.store.orders.get(0).get("orderState").getAsInt());
        assertEquals(0, server.store.certs.get(0).get("stage2time").getAsInt());
    }

    /** The detail's pay bar, then a way to pay in its dialog. */
    private static void pay(OrderDetailActivity detail, int way) {
        // Opens the pay dialog, then taps the chosen way in it.
        detail.findViewById(R.id.llPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }
}
