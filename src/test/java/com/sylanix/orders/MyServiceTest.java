/*
 * Covers My services against a fresh backend with one logged-in student: adding a school through
 * the name screen and search, listing held and pending services, releasing or revoking them,
 * calling and booking from a row, search by typing and by Enter, and the failure display of the
 * apply screen. Held or requested services are set up through OrderSteps helpers, and each outcome
 * is checked both on screen and in the backend's certs list. The release helper walks the row's
 * more dialog and a confirmation, checking the dialog's bottom item first. The search test holds
 * backend requests with a latch so that two keywords are in flight together.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.AddServiceNameEmptyActivity;
import com.sylanix.activity.MyServiceActivity;
import com.sylanix.activity.SearchServiceActivity;
import com.sylanix.activity.SendAuthenStatusActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixSearchServiceRsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.Store;

/** My services: adding one through the search, the list, releasing or revoking one. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private Store.Account student;
    private BackendServer server;

    @Before
    public void login() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13700000001", "secret1");
    }

    @Test
    public void addsAServiceFoundByNameAfterGivingTheName() {
        MyServiceActivity services = OrderSteps.fromMyTab(R.id.sylanix_ll_my_service, MyServiceActivity.class);
        // With nothing held, the empty state shows.
        TestBackend.await(() -> services.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        // No name yet: "+" asks for it first, then goes on to the search.
        services.findViewById(R.id.imgViewTopRight).performClick();
        AddServiceNameEmptyActivity name = OrderSteps.next(services, AddServiceNameEmptyActivity.class);
        ((EditText) name.findViewById(R.id.sylanix_et_name_empty_name)).setText("刘学员");
        name.findViewById(R.id.btnTopRight).performClick();
        // The name screen finishes and leaves the search screen as its next started activity.
        TestBackend.await(name::isFinishing);
        SearchServiceActivity search = OrderSteps.next(name, SearchServiceActivity.class);

        ((EditText) search.findViewById(R.id.sylanix_et_searchservice_search)).setText("阳光");
        ListView results = search.findViewById(R.id.sylanix_lv_search_service_datas);
        TestBackend.await(() -> OrderSteps.rows(results) == 1);
        OrderSteps.row(results, 0).findViewById(R.id.sylanix_btn_searchservice_sendauthen).performClick();
        SendAuthenStatusActivity send = OrderSteps.next(search, SendAuthenStatusActivity.class);
        // The status text stays empty until the application request answers.
        TestBackend.await(() -> OrderSteps.text(send, R.id.sylanix_tv_sendauthen_status).length() > 0);
        // The applied-to service shows its name and kind joined by "|".
        assertTrue(TestBackend.texts(send.getWindow().getDecorView()).contains("阳光驾校|直营驾校"));
        send.findViewById(R.id.btnTopRight).performClick();
        // Confirming the sent application returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        assertEquals(1, server.store.certs.size());
        // One cert is created, for school 101.
        assertEquals("101", server.store.certs.get(0).get("schoolCode").getAsString());
    }

    @Test
    public void heldServicesAreListedAndReleasedOrRevoked() {
        OrderSteps.holds(server, student, "101", 1, "阳光驾校");
        // A held school and a coach request still pending, listed in that order.
        OrderSteps.asks("203", 2, "张伟");
        MyServiceActivity services = OrderSteps.fromMyTab(R.id.sylanix_ll_my_service, MyServiceActivity.class);
        ListView list = services.findViewById(R.id.xlistview_car);
        TestBackend.await(() -> OrderSteps.rows(list) == 2);
        View school = OrderSteps.row(list, 0);
        String shown = TestBackend.texts(school);
        // The held school shows booked and remaining hours of 0.0 and offers buying hours.
        assertTrue(shown, shown.contains("阳光驾校") && shown.contains("科目二 已约  0.0  剩余0.0")
                && shown.contains("购买学时"));
        // The pending request's row shows the waiting view.
        assertEquals(View.VISIBLE, OrderSteps.row(list, 1).findViewById(R.id.sylanix_ll_service_authening).getVisibility());

        // The confirmed school is released, the coach still waiting is revoked.
        release(services, school, "解除绑定");
        TestBackend.await(() -> OrderSteps.rows(list) == 1);
        assertEquals(3, server.store.certs.get(0).get("cerState").getAsInt());
        // The certs list keeps both records, so index 1 is still the coach request; revoking it
        // stores cerState 4 and empties the list.
        release(services, OrderSteps.row(list, 0), "撤销申请");
        TestBackend.await(() -> services.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(4, server.store.certs.get(1).get("cerState").getAsInt());
    }

    @Test
    public void aRowCallsTheSchoolAndOpensItsBooking() {
        OrderSteps.holds(server, student, "101", 1, "阳光驾校");
        MyServiceActivity services = OrderSteps.fromMyTab(R.id.sylanix_ll_my_service, MyServiceActivity.class);
        ListView list = services.findViewById(R.id.xlistview_car);
        TestBackend.await(() -> OrderSteps.rows(list) == 1);
        OrderSteps.row(list, 0).findViewById(R.id.btnCall).performClick();
        // The call dialog shows the held school's phone number.
        assertTrue(TestBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("13800000101"));
        OrderSteps.row(list, 0).findViewById(R.id.tvOrder).performClick();
        Intent booking = shadowOf(services).getNextStartedActivity();
        assertEquals(AddBookingCarActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("101", booking.getStringExtra("schoolCode"));
        // The booking screen receives the school code 101 and type 1.
        assertEquals(1, booking.getIntExtra("type", 0));
    }

    @Test
    public void searchFindsACoachByPhoneOnTheEnterKey() {
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.sylanix_et_searchservice_search);
        ListView results = search.findViewById(R.id.sylanix_lv_search_service_datas);
        // A phone number as keyword finds the coach.
        keyword.setText("13900000203");
        TestBackend.await(() -> OrderSteps.rows(results) == 1);
        assertTrue(TestBackend.texts(OrderSteps.row(results, 0)).contains("张伟"));
        // Enter searches again, showing the loading dialog until the answer comes.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The loading dialog is already up straight after the key event and closes when the answer
        // comes; the result count stays at one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestBackend.await(() -> !loading.isShowing());
        assertEquals(1, OrderSteps.rows(results));

        // A keyword typed over another before its answer has come: the later keyword's answer shows.
        CountDownLatch held = TestBackend.holdRequests();
        keyword.setText("张");
        keyword.setText("阳光");
        held.countDown();
        // The await checks the list ends showing the later keyword's result, a school, rather than
        // the earlier keyword's.
        TestBackend.await(() -> OrderSteps.rows(results) == 1
                && TestBackend.texts(OrderSteps.row(results, 0)).contains("阳光驾校"));
    }

    @Test
    public void aRefusedOrFailedRequestShowsTheFailureAndOffersARetry() {
        // The student already holds school 101, so applying to it again is refused.
        OrderSteps.holds(server, student, "101", 1, "阳光驾校");
        SylanixSearchServiceRsEntity school = new SylanixSearchServiceRsEntity();
        school.teacherid = "101";
        school.type = 1;
        school.teachername = "阳光驾校";
        SendAuthenStatusActivity send = Robolectric.buildActivity(SendAuthenStatusActivity.class,
                new Intent().putExtra("service", school)).setup().get();
        TestBackend.await(() -> OrderSteps.text(send, R.id.sylanix_tv_sendauthen_status).length() > 0);
        assertEquals("发送认证申请失败", OrderSteps.text(send, R.id.sylanix_tv_sendauthen_status));
        assertEquals("您已是该驾校或教练的学员", OrderSteps.text(send, R.id.sylanix_tv_sendauthen_tip));
        assertEquals(View.VISIBLE, send.findViewById(R.id.sylanix_btn_sendauthen_again).getVisibility());

        // A retry is refused again; then the network fails.
        send.findViewById(R.id.sylanix_btn_sendauthen_again).performClick();
        // The retry shows the screen's loading dialog until the second refusal arrives.
        assertTrue(send.mLoadDialog.isShowing());
        TestBackend.await(() -> !send.mLoadDialog.isShowing());
        assertEquals("您已是该驾校或教练的学员", OrderSteps.text(send, R.id.sylanix_tv_sendauthen_tip));
        // onError is called directly to fail the request; the tip switches to the generic retry
        // text while the status line stays as before.
        send.onError(4011, "timeout");
        TestBackend.await(() -> OrderSteps.text(send, R.id.sylanix_tv_sendauthen_tip).equals("申请失败，请重试"));
        assertEquals("发送认证申请失败", OrderSteps.text(send, R.id.sylanix_tv_sendauthen_status));
        assertEquals(View.VISIBLE, send.findViewById(R.id.sylanix_ll_sendauthen_status_root).getVisibility());
        assertEquals(View.VISIBLE, send.findViewById(R.id.sylanix_btn_sendauthen_again).getVisibility());
        send.findViewById(R.id.btnTopRight).performClick();
        // Closing after the failure returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(send).getResultCode());
    }

    /** The row's "more" dialog, its bottom item, then the confirmation. */
    private static void release(MyServiceActivity services, View row, String bottom) {
        row.findViewById(R.id.btnMore).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        TextView item = share.findViewById(R.id.tvBottom);
        // Checks the bottom item's label first, so a row in the wrong state fails here instead of
        // taking the wrong action.
        assertEquals(bottom, item.getText().toString());
        item.performClick();
        // Both the more dialog and the confirmation are the latest dialog at the time they are
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }
}
