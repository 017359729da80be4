package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sylanix.TestBackend;
import com.sylanix.activity.BuyHoursActivity;
import com.sylanix.activity.ChargeActivity;
import com.sylanix.activity.EntryActivity;
import com.sylanix.activity.MyActivity;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.activity.PaySuccessActivity;
import com.sylanix.activity.SendAuthenStatusActivity;
import com.sylanix.activity.ServiceDetailActivityNew;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixSearchServiceRsEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.OrderApi;
import backend.Store;

/**
 * Steps the order tests share: opening screens as the app does, list rows, holding a school (the
 * booking tests' too), and orders made and paid through their screens.
 */
public final class OrderSteps {
    private OrderSteps() {
    }

    /** Taps an item of the My tab and opens the screen it starts. */
    static <T extends Activity> T fromMyTab(int item, Class<T> screen) {
        return fromMyTabController(item, screen).get();
    }

    /** Opens the next screen that the activity starts (waiting for it), which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextController(from, screen).get();
    }

    /** The same, with its controller, for a screen the test leaves and comes back to. */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> screen) {
        // The app may start the next screen only after a server reply, so wait for it.
        TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // get, not peek, consumes the intent, so a later call sees the screen started after this
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the app opened a different screen than the step expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so its extras reach the screen. setup runs it up to
        // resumed.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps an item of the My tab and opens the screen it starts, with its controller. */
    static <T extends Activity> ActivityController<T> fromMyTabController(int item, Class<T> screen) {
        // A fresh My tab each time, so no earlier screen's state carries over.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(item).performClick();
        return nextController(my, screen);
    }

    /** The user leaves the screen for another and comes back to it. */
    static void comeBack(ActivityController<?> screen) {
        // Runs the callbacks in the order Android uses when a covering screen closes, so work done
        // on return runs.
        screen.pause().stop().restart().start().resume();
    }

    /** Row i of a list (its header views skipped), as the list would show it. */
    static View row(ListView list, int i) {
        // The adapter counts header views, so row i is at position headers + i. For example, one
        // header and i = 0 gives position 1. A null convertView builds a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Taps the list's "load more" footer (it acts only while the list offers more). */
    static void loadMore(ListView list) {
        // The footer is the adapter's last position.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).performClick();
    }

    static int rows(ListView list) {
        // A list with no adapter yet counts as empty. Headers and footers are not rows: 12 items
        // with one header and one footer gives 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The logged-in student asks a school or coach to confirm them, on the add-service screen as the
     * search list opens it.
     */
    static void asks(String providerId, int type, String name) {
        // Built as the search list builds the "service" extra.
        SylanixSearchServiceRsEntity service = new SylanixSearchServiceRsEntity();
        service.teacherid = providerId;
        service.type = type;
        service.teachername = name;
        SendAuthenStatusActivity send = Robolectric.buildActivity(SendAuthenStatusActivity.class,
                new Intent().putExtra("service", service)).setup().get();
        // The status text stays empty until the server answers. The answer must be the success
        // message.
        TestBackend.await(() -> text(send, R.id.sylanix_tv_sendauthen_status).length() > 0);
        assertEquals("发送认证申请成功", text(send, R.id.sylanix_tv_sendauthen_status));
    }

    /** The student asks, and the school or coach confirms. */
    public static void holds(BackendServer server, Store.Account student, String providerId, int type, String name) {
        asks(providerId, type, name);
        // The app only sends the request. Confirming happens on the server side.
        OrderApi.providerConfirms(server, student.id, providerId);
    }

    /** Waits while the clock runs, for what the app does after a delay (its 600 ms hand-overs). */
    static void awaitLater(BooleanSupplier condition) {
        TestBackend.await(() -> {
            // Each poll moves the main looper's clock 100 ms, so delayed posts run. A 600 ms
            // hand-over takes about six polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A held school's pack of 10 stage-two hours bought; returns the new order's detail screen. */
    static OrderDetailActivity orderHours(BackendServer server, Store.Account student) {
        holds(server, student, "101", 1, "阳光驾校");
        BuyHoursActivity buy = Robolectric.buildActivity(BuyHoursActivity.class,
                new Intent().putExtra("seller", "101")).setup().get();
        GridView packs = buy.findViewById(R.id.gvHours);
        TestBackend.await(() -> packs.getAdapter() != null);
        // Takes the first pack in the grid, then confirms it in the dialog.
        packs.getAdapter().getView(0, null, packs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(buy::isFinishing);
        // The buy screen closes and opens the new order's detail.
        return next(buy, OrderDetailActivity.class);
    }

    /** The goods' detail as the school's service list opens it. */
    static ServiceDetailActivityNew goods(String goodsId) {
        return Robolectric.buildActivity(ServiceDetailActivityNew.class, new Intent()
                .putExtra("service_id", goodsId).putExtra("type", "2").putExtra("teacher_type", 1)).setup().get();
    }

    /** The goods' detail, then its buy bar. */
    static EntryActivity entryForm(String goodsId) {
        ServiceDetailActivityNew goods = goods(goodsId);
        View buy = goods.findViewById(R.id.ll_join);
        // The buy bar is clickable only once the goods have loaded.
        TestBackend.await(buy::isClickable);
        buy.performClick();
        return next(goods, EntryActivity.class);
    }

    /** Enrols in goods 401 with a filled form; returns the new order's detail screen. */
    static OrderDetailActivity enrol() {
        EntryActivity entry = entryForm("401");
        ((EditText) entry.findViewById(R.id.etName)).setText("刘学员");
        ((EditText) entry.findViewById(R.id.etIdNo)).setText("110105199001011234");
        // Called directly, then the non-local option is chosen in the dialog it shows.
        entry.checkCensus(entry.findViewById(R.id.etCensus));
        ShadowDialog.getLatestDialog().findViewById(R.id.rlNoLocal).performClick();
        entry.findViewById(R.id.btnTopRight).performClick();
        TestBackend.await(entry::isFinishing);
        return next(entry, OrderDetailActivity.class);
    }

    /** A held school's balance topped up by the amount; returns the new order's detail screen. */
    static OrderDetailActivity orderTopUp(BackendServer server, Store.Account student, String amount) {
        // Several top-ups (eleven in the paging test) must ask school 102 only once. The stored
        // certs show whether it is already held.
        if (server.store.certs.stream().noneMatch(c -> c.get("schoolCode").getAsString().equals("102"))) {
            holds(server, student, "102", 1, "东方驾校");
        }
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent().putExtra("seller", "102")).setup().get();
        // The buy button shows only once the screen has loaded.
        TestBackend.await(() -> charge.findViewById(R.id.btnBuy).getVisibility() == View.VISIBLE);
        ((EditText) charge.findViewById(R.id.etPerice)).setText(amount);
        charge.findViewById(R.id.btnBuy).performClick();
        TestBackend.await(charge::isFinishing);
        return next(charge, OrderDetailActivity.class);
    }

    /**
     * Pays the order of the detail screen with Alipay, which answers paid this once, and the payment
     * provider tells the server; returns the result screen.
     */
    static PaySuccessActivity payWithAlipay(BackendServer server, OrderDetailActivity detail) {
        // Reset in finally, so a failing step cannot leave later payments answering paid.
        PayTask.setAnswerPaidForTest(true);
        try {
            detail.findViewById(R.id.llPay).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rlAliPay).performClick();
            // The detail closes after a delay, so the clock must run.
            awaitLater(detail::isFinishing);
        } finally {
            PayTask.setAnswerPaidForTest(false);
        }
        // peek, not get, so next below still finds the result screen. Its orderNo identifies the
        // payment.
        Intent result = shadowOf(detail).peekNextStartedActivity();
        // The app does not mark the order paid. Only this notice does; without it the result shows
        // "支付失败".
        OrderApi.paymentNotice(server, result.getStringExtra("orderNo"));
        return next(detail, PaySuccessActivity.class);
    }

    /** My orders from the My tab, once it shows that many rows. */
    static ActivityController<MyOrdersActivity> myOrders(int rows) {
        ActivityController<MyOrdersActivity> screen = fromMyTabController(R.id.sylanix_ll_my_orders, MyOrdersActivity.class);
        ListView list = screen.get().findViewById(R.id.lvList);
        // Waits for the exact row count, because the list loads asynchronously.
        TestBackend.await(() -> rows(list) == rows);
        return screen;
    }
}
