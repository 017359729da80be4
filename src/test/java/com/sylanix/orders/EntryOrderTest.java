/*
 * Covers enrolling in service goods 401 through the entry form and what the resulting unpaid order
 * does. OrderSteps.enrol fills in and submits the form and returns the order detail screen, so
 * most tests start from that screen. The tests check the detail text and stored order line, the
 * goods' remaining places before and after a cancellation, the form's checks on the census and ID
 * fields, and that the service notes page is still loaded after leaving and coming back to it.
 */
package com.sylanix.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.EntryActivity;
import com.sylanix.activity.OrderDetailActivity;
import com.sylanix.activity.ServiceDetailActivityNew;
import com.sylanix.activity.ServiceNoteActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Enrolling in a service goods: the form, then the unpaid order with the enrolment, which takes a place. */
@RunWith(RobolectricTestRunner.class)
public class EntryOrderTest {
    private BackendServer server;

    @Before
    public void login() {
        server = TestBackend.fresh();
        TestBackend.loggedIn("13700000004", "secret4");
    }

    @Test
    public void theFormBecomesAnUnpaidServiceOrder() {
        // Runs the whole form for goods 401 and returns the detail screen of the new order.
        OrderDetailActivity detail = OrderSteps.enrol();
        String shown = TestBackend.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("阳光暑期速成班") && shown.contains("待支付") && shown.contains("姓名: 刘学员")
                && shown.contains("电话: 13700000004") && shown.contains("户籍: 外地") && shown.contains("驾校名称: 阳光驾校"));
        assertEquals("4200", OrderSteps.text(detail, R.id.tvPayMoney));
        // The bottom bar stays visible while the order is unpaid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());

        JsonObject line = server.store.orders.get(0).getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("401", line.get("goodsId").getAsString());
        // The order line is also unpaid, with detailState -1.
        assertEquals(-1, line.get("detailState").getAsInt());
        // The form's answers are stored on the order line under "enroll".
        JsonObject enroll = line.getAsJsonObject("enroll");
        assertEquals("刘学员", enroll.get("enrollUser").getAsString());
        assertEquals("外地", enroll.get("enrollAreaCode").getAsString());
    }

    @Test
    public void anEnrolmentTakesAPlaceAndACancelledOneGivesItBack() {
        // Goods 401 is down to its last place.
        server.store.find("goods", "goodsId", "401").addProperty("goodsCount", "1");
        OrderDetailActivity detail = OrderSteps.enrol();
        // One place minus this enrolment leaves 0, so the reopened goods screen shows it as sold
        // out.
        ServiceDetailActivityNew soldOut = OrderSteps.goods("401");
        TestBackend.await(() -> "已售罄".equals(OrderSteps.text(soldOut, R.id.join_school)));
        assertEquals("剩余名额 0", OrderSteps.text(soldOut, R.id.service_price));

        // Cancelling from the detail screen returns the place: the count goes back to 1 and the
        // button offers buying again.
        detail.findViewById(R.id.llOperatorOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(detail::isFinishing);
        ServiceDetailActivityNew goods = OrderSteps.goods("401");
        TestBackend.await(() -> OrderSteps.text(goods, R.id.join_school).endsWith("立刻购买"));
        assertEquals("剩余名额 1", OrderSteps.text(goods, R.id.service_price));
    }

    @Test
    public void theFormAsksForTheCensusAndACompleteId() {
        EntryActivity entry = OrderSteps.entryForm("401");
        ((EditText) entry.findViewById(R.id.etName)).setText("刘学员");
        ((EditText) entry.findViewById(R.id.etIdNo)).setText("110105199001011234");
        // Name and ID are filled in but the census is not, so the census toast comes up first.
        entry.findViewById(R.id.btnTopRight).performClick();
        assertEquals("请选择报名人户籍!", ShadowToast.getTextOfLatestToast());

        // checkCensus is called directly with the census field; it opens the choice dialog, where
        // the local option is picked.
        entry.checkCensus(entry.findViewById(R.id.etCensus));
        ShadowDialog.getLatestDialog().findViewById(R.id.rlLocal).performClick();
        assertEquals("本地", ((EditText) entry.findViewById(R.id.etCensus)).getText().toString());
        ((EditText) entry.findViewById(R.id.etIdNo)).setText("11010519900101");
        entry.findViewById(R.id.btnTopRight).performClick();
        assertEquals("请正确填写报名人身份证!", ShadowToast.getTextOfLatestToast());
        // Neither submission created an order.
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void theServiceNotesShowAgainWhenTheStudentComesBack() {
        OrderDetailActivity detail = OrderSteps.enrol();
        detail.findViewById(R.id.tvServiceInstruction).performClick();
        // The controller is kept so the notes screen can be taken away and brought back.
        ActivityController<ServiceNoteActivity> note = OrderSteps.nextController(detail, ServiceNoteActivity.class);
        WebView page = (WebView) note.get().findViewById(R.id.wbNote);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/hxc_app/static/instruction.html"));

        // After coming back, the web view's last loaded URL is still the instruction page.
        OrderSteps.comeBack(note);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
