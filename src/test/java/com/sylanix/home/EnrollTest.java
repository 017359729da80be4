/*
 * Fills in and submits the enrolment form opened from the school, coach and service detail
 * screens, then checks what the in-process BackendServer keeps in store.enrolments. form taps a
 * detail's enrol button and builds EnrollActivity from the started intent; send types a name and a
 * phone number and taps submit. A successful submission finishes the form, so the tests wait for
 * isFinishing before reading the store. Refused input leaves the form open and the store empty.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.EnrollActivity;
import com.sylanix.activity.ServiceDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Enrolling from a school, coach or service detail: the form sends 1014 and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {

    /** The enrol form that a detail's enrol button opens. */
    private static EnrollActivity form(Activity detail) {
        // The school, coach and service screens all use the ll_join button id, so one helper
        // serves all three.
        detail.findViewById(R.id.ll_join).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EnrollActivity.class, intent).setup().get();
    }

    private static void send(EnrollActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        form.findViewById(R.id.add_enrol).performClick();
    }

    @Test
    public void schoolAndCoachEnrolmentsAreKept() {
        // The returned server is kept so that what it stored can be read back.
        BackendServer server = TestBackend.fresh();
        EnrollActivity form = form(SchoolDetailTest.open("101"));
        // The service summary row is hidden when the form comes from a school.
        assertEquals(View.GONE, form.findViewById(R.id.rl_service_item).getVisibility());
        // The third study-date choice is stored as wantstudydate 3.
        form.findViewById(R.id.tv_3).performClick();
        ((EditText) form.findViewById(R.id.edit_content)).setText("周末练车");
        send(form, "王小明", "13612345678");
        // Submission is asynchronous, so the store is read only once the form has finished.
        TestBackend.await(form::isFinishing);
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        JsonObject kept = server.store.enrolments.get(0);
        assertEquals("王小明", kept.get("studentname").getAsString());
        assertEquals("13612345678", kept.get("studentphone").getAsString());
        assertEquals("101", kept.get("schoolid").getAsString());
        // A school enrolment carries schooltype 1.
        assertEquals("1", kept.get("schooltype").getAsString());
        assertEquals("3", kept.get("wantstudydate").getAsString());
        assertEquals("周末练车", kept.get("consremark").getAsString());
        // Without a login, the submitter id is sent as an empty string.
        assertEquals("", kept.get("submituserid").getAsString());

        // This coach enrolment lands second in the store, at index 1.
        EnrollActivity coachForm = form(CoachDetailTest.open("201", 3));
        send(coachForm, "李四", "13612345679");
        TestBackend.await(coachForm::isFinishing);
        kept = server.store.enrolments.get(1);
        assertEquals("201", kept.get("teacherid").getAsString());
        // A coach opened as type 3 is stored with schooltype 3 and the coach id as teacherid.
        assertEquals("3", kept.get("schooltype").getAsString());
        // No gender is chosen in this form, yet it is stored as 1.
        assertEquals("1", kept.get("studentgender").getAsString());
    }

    @Test
    public void serviceEnrolmentOfALoggedInStudent() {
        BackendServer server = TestBackend.fresh();
        Store.Account me = TestBackend.loggedIn("13700000004", "secret4");
        // The school's first service row yields the intent for service 301.
        Intent intent = ServiceDetailTest.serviceRow(SchoolDetailTest.open("101"), 0);
        ServiceDetailActivity service = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // Waits until the service detail has shown its title, since the form's summary row repeats
        // that service.
        TestBackend.await(() -> !service.mLoadDialog.isShowing() && service.findViewById(R.id.title_school) != null
                && "阳光C1普通班".equals(((TextView) service.findViewById(R.id.title_school)).getText().toString()));
        EnrollActivity form = form(service);
        String shown = TestBackend.texts(form.findViewById(R.id.rl_service_item));
        assertTrue(shown, shown.contains("阳光C1普通班") && shown.contains("￥3800") && shown.contains("阳光驾校"));
        // The logged-in student's phone is offered.
        assertEquals("13700000004", ((EditText) form.findViewById(R.id.edit_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_name)).setText("赵六");
        form.findViewById(R.id.add_enrol).performClick();
        TestBackend.await(form::isFinishing);
        JsonObject kept = server.store.enrolments.get(0);
        assertEquals("301", kept.get("serviceid").getAsString());
        assertEquals("101", kept.get("schoolid").getAsString());
        // A logged-in submission records the account id.
        assertEquals(me.id, kept.get("submituserid").getAsString());
        assertEquals("13700000004", kept.get("studentphone").getAsString());
    }

    @Test
    public void missingNameIsNotSentAndABadPhoneIsRefused() {
        BackendServer server = TestBackend.fresh();
        EnrollActivity form = form(SchoolDetailTest.open("102"));
        // A blank name is refused at once, before anything is sent, so no wait is needed.
        send(form, " ", "13612345678");
        assertEquals("请填写报名人姓名!", ShadowToast.getTextOfLatestToast());
        send(form, "王小明", "23612345678");
        // The phone refusal shows only after the looper runs, so it is awaited.
        TestBackend.await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.store.enrolments.isEmpty());
    }
}
