/*
 * Robolectric tests that bring a service order to its finished state and then review it, either
 * from the My orders list or from the order's detail screen. Each test checks what the backend
 * store records and how each screen changes afterwards. The setup reaches that state through the
 * screens a student uses: enrol in goods 401, pay with Alipay, have the school verify the order,
 * then open My orders once it shows one row. Both tests share the server, the orders controller
 * and its list, so a row read later reflects whatever the backend holds at that moment.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.AddOrderCommentActivity;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.OrderApi;

/** Reviews of a finished service order (the school took its auth code): stars and text, once. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    private BackendServer server;
    private ActivityController<MyOrdersActivity> orders;
    private ListView list;

    @Before
    public void finishAServiceOrder() {
        // A fresh backend for each test keeps the store's orders and reviews lists empty at the
        // start, which the index 0 lookups below rely on.
        server = TestBackend.fresh();
        TestBackend.loggedIn("13700000008", "secret8");
        OrderSteps.payWithAlipay(server, OrderSteps.enrol());
        // The order number comes from the only stored order; the school's verification is what
        // moves the paid service to complete, and only then does its row offer a review.
        OrderApi.schoolVerifies(server, server.store.orders.get(0).get("orderNum").getAsString());
        // Waits for exactly one row, so row 0 below is this order.
        orders = OrderSteps.myOrders(1);
        list = orders.get().findViewById(R.id.lvList);
    }

    @Test
    public void aFinishedOrderIsReviewedFromTheListThenDeleted() {
        View row = OrderSteps.row(list, 0);
        assertTrue(TestBackend.texts(row).contains("交易完成"));
        // On a completed order the row's service button is the review entry, so its label is
        // checked before the tap.
        Button rate = row.findViewById(R.id.btnBuyService);
        assertEquals("评价", rate.getText().toString());
        rate.performClick();
        AddOrderCommentActivity review = OrderSteps.next(orders.get(), AddOrderCommentActivity.class);
        assertTrue(TestBackend.texts(review.getWindow().getDecorView()).contains("阳光暑期速成班"));
        ((RatingBar) review.findViewById(R.id.rbScore)).setRating(4);
        ((EditText) review.findViewById(R.id.etContent)).setText("教练很耐心");
        review.findViewById(R.id.btnTopRight).performClick();
        // Submission reaches the backend asynchronously, and the review screen finishing marks the
        // reply, so the toast and store checks must come after it.
        TestBackend.await(review::isFinishing);
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
        // The stored review holds the goods id, the star rating as the string "4" and the typed
        // text.
        JsonObject written = server.store.reviews.get(0);
        assertEquals("401", written.get("goodsId").getAsString());
        assertEquals("4", written.get("level").getAsString());
        assertEquals("教练很耐心", written.get("reviews").getAsString());

        // Back on the list it is reviewed, and a long press now deletes it.
        OrderSteps.comeBack(orders);
        // comeBack runs pause through resume so the list reloads; awaitLater advances the main
        // looper in 100 ms steps until row 0 shows the reviewed label.
        OrderSteps.awaitLater(() -> TestBackend.texts(OrderSteps.row(list, 0)).contains("已评价"));
        // Once reviewed, a long press offers deletion, and confirming in the dialog removes the
        // order.
        OrderSteps.row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // rows leaves out header and footer views, so 0 means no order rows remain.
        TestBackend.await(() -> OrderSteps.rows(list) == 0);
    }

    @Test
    public void aReviewNeedsStarsAndIsThenShownAsWritten() {
        OrderSteps.row(list, 0).performClick();
        ActivityController<OrderDetailActivity> detail = OrderSteps.nextController(orders.get(), OrderDetailActivity.class);
        // Waits for the detail to load with the auth code marked verified; before a review the
        // cancel or delete item is hidden.
        TestBackend.await(() -> OrderSteps.text(detail.get(), R.id.tvCodeStatus).equals("[已验证]"));
        assertEquals(View.GONE, detail.get().findViewById(R.id.llOperatorOrder).getVisibility());
        detail.get().findViewById(R.id.btnEvaluate).performClick();
        AddOrderCommentActivity review = OrderSteps.next(detail.get(), AddOrderCommentActivity.class);
        // Submitting with no stars is refused with a toast, and the screen stays open.
        review.findViewById(R.id.btnTopRight).performClick();
        assertEquals("请为本次服务评分!", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.rbScore)).setRating(5);
        // Five stars and empty text are enough for the review to be accepted.
        review.findViewById(R.id.btnTopRight).performClick();
        TestBackend.await(review::isFinishing);

        // Coming back refreshes the detail: the button reads reviewed and the delete item appears.
        OrderSteps.comeBack(detail);
        TestBackend.await(() -> OrderSteps.text(detail.get(), R.id.btnEvaluate).equals("已评价"));
        assertEquals("删除订单", OrderSteps.text(detail.get(), R.id.tvOperator));
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.llOperatorOrder).getVisibility());
        detail.get().findViewById(R.id.btnEvaluate).performClick();
        // Reopening the review shows the stored rating read-only, with the submit button hidden.
        AddOrderCommentActivity shown = OrderSteps.next(detail.get(), AddOrderCommentActivity.class);
        assertEquals(5f, ((RatingBar) shown.findViewById(R.id.rbScore)).getRating(), 0f);
        assertEquals(View.GONE, shown.findViewById(R.id.btnTopRight).getVisibility());
    }
}
