/*
 * Covers two cases where the server refuses an action the screen allowed. In the first, the slot
 * looked free when the coach was picked, but an overlapping lesson was written into the store
 * before submission. The server's reply then arrives as a one-button dialog, and nothing is saved.
 * In the second, the stored lesson's state changes after the list has loaded, so the row still
 * offers cancel, and the server turns the cancel down.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookByTimeTest.pickCoach;
import static com.sylanix.booking.BookByTimeTest.text;
import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.BookingApi;
import backend.Store;

/** The server refuses a slot that overlaps a lesson already booked, and a cancel that comes too late. */
@RunWith(RobolectricTestRunner.class)
public class RefusedBookingTest {

    @Test
    public void aSlotOverlappingABookedLessonIsRefused() {
        Store.Account student = BookingFixture.schoolStudent();
        Store store = BookingFixture.server.store;
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 0);
        ListView slots = BookByTimeTest.byTime(add);
        // Picks the first coach for the first slot, which is tomorrow's 08:00–10:00 going by the
        // message checked below.
        pickCoach(add, slots, 0, 0);
        // Meanwhile a 科目三 lesson overlapping the slot is booked for the student.
        BookingApi.booked(store, student, "202", 3, at(1, "09:00"), at(1, "11:00"));

        // BookingFixture.confirm returns the result dialog shown after the order button is
        // pressed.
        SylanixDialog result = BookingFixture.confirm(add.findViewById(R.id.order_add));
        assertEquals(LocalDate.now().plusDays(1) + " 08:00-10:00 与您已约的时段冲突",
                text(result.getWindow().getDecorView(), R.id.dialog_content));
        // With the cancel button hidden, the conflict dialog can only be dismissed with OK.
        assertEquals(View.GONE, result.getCancle().getVisibility());
        assertEquals("", BaseApplication.getInstatnce().successOrder);
        // Only the lesson seeded above is in the store, so the refused slot was not saved.
        assertEquals(1, store.bookings.size());

        // 继续预约 starts the day afresh.
        result.getOk().performClick();
        // After the day reloads, the pending order bar is hidden and the first slot reports the
        // stage-3 lesson with its coach.
        TestBackend.await(() -> rows(slots).getCount() == 4);
        assertEquals(View.GONE, add.findViewById(R.id.sylanix_ll_book_add_order).getVisibility());
        assertEquals("科目三已约:李明", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));
    }

    @Test
    public void aLessonCancelledElsewhereCannotBeCancelledAgain() {
        Store.Account student = BookingFixture.schoolStudent();
        com.google.gson.JsonObject lesson =
                BookingApi.booked(BookingFixture.server.store, student, "201", 2, at(1, "08:00"), at(1, "10:00"));
        FrameMainActivity frame = BookingFixture.bookingTab();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        // Changed after the list has loaded, so the row still shows its cancel button and only the
        // server sees the new state.
        lesson.addProperty("OrderState", "-1");
        rows(list).getView(0, null, list).findViewById(R.id.cancel_btn).performClick();
        ((SylanixDialog) ShadowDialog.getLatestDialog()).getOk().performClick();
        TestBackend.await(() -> "该预约已不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // The row stays in the list because the refused cancel removes nothing.
        assertEquals(1, rows(list).getCount());
    }
}
