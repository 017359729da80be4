/*
 * Seeds bookings and invitations straight into the in-memory store through BookingApi, then opens
 * the booking tab and drives the list rows' buttons, dialogs and the rating screen. Each test
 * checks two things: what the screens show (toasts, row counts, visibilities) and what was written
 * into the store's JsonObject records. Every change that goes through the server is waited for
 * with TestBackend.await on a condition rather than asserted at once. The rating test runs the
 * screen twice from the same record: once to write the rating and once to read it back.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookByTimeTest.text;
import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.BookOrderAddCommActivity;
import com.sylanix.activity.BookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BookingApi;
import backend.Store;

/** A booking's actions in the list: cancel, answer a coach's add-on, rate a finished lesson and see the rating. */
@RunWith(RobolectricTestRunner.class)
public class CancelAndRateTest {
    private Store.Account student;
    private Store store;

    /**
     * Runs before each test, so every test starts with a new school student and the store that
     * goes with it.
     */
    @Before
    public void student() {
        student = BookingFixture.schoolStudent();
        // Taken only after schoolStudent has returned. The tests then write bookings into this
        // store directly instead of going through the screens.
        store = BookingFixture.server.store;
    }

    @Test
    public void cancellingFreesTheSlot() {
        // A stage-2 lesson tomorrow from 08:00 to 10:00 with coach "201". The first time slot
        // should then show it as already booked, with the coach's name.
        BookingApi.booked(store, student, "201", 2, at(1, "08:00"), at(1, "10:00"));
        FrameMainActivity frame = BookingFixture.bookingTab();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        ListView slots = BookByTimeTest.byTime(BookingFixture.openService(frame, 0));
        assertEquals("科目二已约:王建国", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));

        // Cancels the first booking row and confirms it in the app's dialog. The awaited condition
        // needs both the success toast and an empty list, so the test doesn't pass on the toast
        // alone.
        rows(list).getView(0, null, list).findViewById(R.id.cancel_btn).performClick();
        ((SylanixDialog) ShadowDialog.getLatestDialog()).getOk().performClick();
        TestBackend.await(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).getCount() == 0);

        // The screen is reopened, so the slot list is loaded fresh. Its first row offers a coach
        // choice again, which means the cancelled lesson no longer holds the slot.
        ListView again = BookByTimeTest.byTime(BookingFixture.openService(frame, 0));
        assertEquals("选择教练", text(rows(again).getView(0, null, again), R.id.book_teacher_name));
    }

    @Test
    public void acceptsOrRefusesACoachsAddOn() {
        // Two pending add-ons are created, and both JsonObjects are kept. The clicks below are
        // checked by reading OrderState back from these same records.
        JsonObject accepted = BookingApi.invite(store, student, "201", 2, at(2, "08:00"), at(2, "10:00"));
        JsonObject refused = BookingApi.invite(store, student, "202", 3, at(1, "09:00"), at(1, "11:00"));
        FrameMainActivity frame = BookingFixture.bookingTab();
        BookingCarActivity tab = BookingFixture.tab(frame);
        ListView list = (ListView) tab.findViewById(R.id.xlistview_car);
        // The reject click on this row changes the "refused" record, which shows that row 1 is the
        // coach-202 invitation.
        View second = rows(list).getView(1, null, list);
        assertEquals(View.VISIBLE, second.findViewById(R.id.reject_tv).getVisibility());

        // Nothing under the open drawer reacts.
        SlidingDrawer drawer = (SlidingDrawer) tab.findViewById(R.id.slidingDrawer);
        drawer.open();
        second.findViewById(R.id.reject_tv).performClick();
        second.findViewById(R.id.agreen_tv).performClick();
        TestBackend.await(() -> true);
        // The state is still "1", its value before the clicks, so the open drawer stopped both the
        // reject click and the accept click.
        assertEquals("1", refused.get("OrderState").getAsString());
        drawer.close();

        second.findViewById(R.id.reject_tv).performClick();
        TestBackend.await(() -> "您已拒绝该预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-2", refused.get("OrderState").getAsString());
        // After a refusal the frame starts FrameMainActivity again.
        assertEquals(FrameMainActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());

        rows(list).getView(0, null, list).findViewById(R.id.agreen_tv).performClick();
        TestBackend.await(() -> "您已同意该预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", accepted.get("OrderState").getAsString());
        // The store's messages are in the order the invitations were made. Message 0 belongs to
        // the accepted one and now carries state 1 and its label.
        JsonObject invitation = store.messages.get(0);
        assertEquals(1, invitation.get("messageState").getAsInt());
        assertEquals("已同意", invitation.get("messageStateName").getAsString());
        assertEquals("已拒绝", store.messages.get(1).get("messageStateName").getAsString());
    }

    @Test
    public void ratesAFinishedLessonAndShowsTheRating() {
        // Yesterday's lesson counts as finished, so its row offers the rate button instead of
        // cancel.
        JsonObject lesson = BookingApi.booked(store, student, "201", 2, at(-1, "08:00"), at(-1, "10:00"));
        FrameMainActivity frame = BookingFixture.bookingTab();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        rows(list).getView(0, null, list).findViewById(R.id.daipingjia_btn).performClick();
        ShadowActivity.IntentForResult rate = shadowOf(frame).getNextStartedActivityForResult();
        // Robolectric only records the started activity, so the rating screen is built by hand
        // from the recorded intent.
        BookOrderAddCommActivity screen = Robolectric.buildActivity(BookOrderAddCommActivity.class, rate.intent).setup().get();
        ViewGroup good = (ViewGroup) screen.findViewById(R.id.ll_option_info_good);
        // Waits until the server's two positive options have arrived as child views.
        TestBackend.await(() -> good.getChildCount() == 2);
        assertTrue(TestBackend.texts(screen.findViewById(R.id.llMsg)).contains("王建国"));

        ((RatingBar) screen.findViewById(R.id.comm_star)).setRating(4);
        good.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.count_tv)).setText("讲得很清楚");
        screen.findViewById(R.id.add_order).performClick();
        TestBackend.await(() -> screen.findViewById(R.id.time_order).getVisibility() == View.VISIBLE);
        assertEquals("4", lesson.get("dscore").getAsString());
        // Tapping the first option sends item "1", and the store keeps it as a JSON array.
        assertEquals("[\"1\"]", lesson.get("items").toString());
        screen.findViewById(R.id.leftBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The rated lesson, seen again after pulling the list down.
        BookingFixture.tab(frame).onRefresh(list);
        TestBackend.await(() -> rows(list).getCount() == 1
                && rows(list).getView(0, null, list).findViewById(R.id.evaluated_tv).getVisibility() == View.VISIBLE);
        rows(list).getView(0, null, list).findViewById(R.id.ll_evaluated).performClick();
        Intent view = shadowOf(frame).getNextStartedActivity();
        // The row's evaluated area opens the same screen, but with isComment set, in read-only
        // mode. That mode shows the stored comment and stars and hides the submit button.
        assertTrue(view.getBooleanExtra("isComment", false));
        BookOrderAddCommActivity seen = Robolectric.buildActivity(BookOrderAddCommActivity.class, view).setup().get();
        TestBackend.await(() -> seen.findViewById(R.id.tvComment).getVisibility() == View.VISIBLE);
        assertEquals("讲得很清楚", text(seen.getWindow().getDecorView(), R.id.tvComment));
        assertEquals(4f, ((RatingBar) seen.findViewById(R.id.comm_star)).getRating(), 0f);
        assertEquals(View.GONE, seen.findViewById(R.id.add_order).getVisibility());
    }
}
