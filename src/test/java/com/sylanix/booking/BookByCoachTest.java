/*
 * Books lessons through a school service's coach list, as the student that BookingFixture sets up.
 * A service is opened from the booking-tab drawer, and its coach list is filtered by keyword,
 * paged and refreshed. One coach then opens in BookCoachActivity with a card and the day's slots.
 * Lessons written straight into the store before the screens open decide which slots show as
 * taken. The assertions read the store's bookings list to see what the app submitted.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookByTimeTest.text;
import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.BookCoachActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BookingApi;
import backend.Store;

/** Booking by coach: the service's coaches, one coach's card and slots of the day, then the booking. */
@RunWith(RobolectricTestRunner.class)
public class BookByCoachTest {
    private Store.Account student;

    @Before
    public void student() {
        // schoolStudent also swaps BookingFixture.server for a fresh backend, so every store
        // access in a test goes to that test's own server.
        student = BookingFixture.schoolStudent();
    }

    @Test
    public void booksAFreeSlotOfTheChosenCoach() {
        // A stage-3 lesson tomorrow 09:00-11:00 overlaps 王建国's first two slots.
        BookingApi.booked(BookingFixture.server.store, student, "202", 3, at(1, "09:00"), at(1, "11:00"));
        // Drawer row 0 is the school's own service.
        AddBookingCarActivity add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
        ListView coaches = (ListView) add.findViewById(R.id.sylanix_lv_coaches);
        // Two coaches appear unfiltered; the keyword 王 plus the search button must narrow the list
        // to one.
        TestBackend.await(() -> rows(coaches).getCount() == 2);
        ((EditText) add.findViewById(R.id.sylanix_et_book_add_keyword)).setText("王");
        add.findViewById(R.id.sylanix_tvbook_add_search).performClick();
        TestBackend.await(() -> rows(coaches).getCount() == 1);
        View row = rows(coaches).getView(0, null, coaches);
        assertTrue(TestBackend.texts(row).contains("王建国"));

        // The position counts the list's header row, so data row 0 is position 1, the same offset
        // the tap helper below uses.
        coaches.performItemClick(row, 1, 0);
        Intent open = shadowOf(add).getNextStartedActivity();
        // No stage button was tapped, and the coach still opens with stage 2 in its intent.
        assertEquals(2, open.getIntExtra("stage", 0));
        BookCoachActivity book = Robolectric.buildActivity(BookCoachActivity.class, open).setup().get();
        assertTrue(TestBackend.texts(book.findViewById(R.id.llCoachInfo)).contains("王建国"));
        ListView times = (ListView) book.findViewById(R.id.sylanix_lv_book_coach_times);
        TestBackend.await(() -> rows(times).getCount() == 4);
        // Row 0 reads as already booked because of the stage-3 lesson stored at the top, which
        // overlaps it.
        assertEquals("已约科目三 李明", text(rows(times).getView(0, null, times), R.id.sylanix_tv_name));

        // Tapping the taken row leaves the submit bar hidden. Tapping free row 2 picks one slot,
        // which the cost line counts as one booking of 2.0 hours.
        tap(times, 0);
        assertEquals(View.GONE, book.findViewById(R.id.sylanix_ll_book_coach_submit).getVisibility());
        tap(times, 2);
        assertEquals("预约 1 条\n学时 2.0 金额 ￥0", text(book.getWindow().getDecorView(), R.id.order_cost));

        SylanixDialog result = BookingFixture.confirm(book.findViewById(R.id.order_add));
        assertEquals("成功预约1个时段", text(result.getWindow().getDecorView(), R.id.dialog_content));
        // Index 0 holds the lesson stored at the start, so the booking just made is at index 1.
        JsonObject booked = BookingFixture.server.store.bookings.get(1);
        assertEquals("201", booked.get("TeacherId").getAsString());
        // at(1, "14:00") prints as the date, a T, then 14:00. Swapping T for a space and appending
        // :00 gives the store's "date 14:00:00" form; row 2 is the 14:00 slot.
        assertEquals(at(1, "14:00").toString().replace('T', ' ') + ":00", booked.get("begintime").getAsString());
    }

    @Test
    public void aSlotOverlappingALessonWithTheCoachNamesThatLessonsStage() {
        // A stage-2 lesson with 王建国 tomorrow 08:00-10:00 overlaps his first stage-3 slot.
        BookingApi.booked(BookingFixture.server.store, student, "201", 2, at(1, "08:00"), at(1, "10:00"));
        AddBookingCarActivity add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
        // Choosing stage 3 changes the coach list and the slots the coach opens with.
        add.findViewById(R.id.ll_stage_3).performClick();
        ListView coaches = (ListView) add.findViewById(R.id.sylanix_lv_coaches);
        TestBackend.await(() -> rows(coaches).getCount() == 2);
        tap(coaches, 0);
        BookCoachActivity book = Robolectric.buildActivity(BookCoachActivity.class, shadowOf(add).getNextStartedActivity())
                .setup().get();
        ListView times = (ListView) book.findViewById(R.id.sylanix_lv_book_coach_times);
        // For stage 3 this coach has two slots.
        TestBackend.await(() -> rows(times).getCount() == 2);
        // The first slot is labelled with the stored lesson's stage, 科目二, not with the stage 3
        // chosen on screen.
        assertEquals("已约科目二", text(rows(times).getView(0, null, times), R.id.sylanix_tv_name));
    }

    @Test
    public void theCoachListPagesAndANewSearchStartsAfresh() {
        // Ten coaches of type 3 in school 101 are added to the catalogue before the screen loads,
        // making 12 in all. The first page shows 10.
        for (int i = 0; i < 10; i++) {
            JsonObject coach = new JsonObject();
            coach.addProperty("schoolId", String.valueOf(301 + i));
            coach.addProperty("schoolName", "赵教练" + i);
            coach.addProperty("type", "3");
            coach.addProperty("belongSchoolId", "101");
            BookingFixture.server.store.catalogue.getAsJsonArray("coaches").add(coach);
        }
        AddBookingCarActivity add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
        ListView coaches = (ListView) add.findViewById(R.id.sylanix_lv_coaches);
        TestBackend.await(() -> rows(coaches).getCount() == 10);
        // The wrapped adapter still holds the footer as its last item; its content stays visible
        // while another page may follow.
        View more = coaches.getAdapter().getView(coaches.getAdapter().getCount() - 1, null, coaches)
                .findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Loading more brings the remaining 2 rows (10 + 2 = 12), and the footer then hides
        // because nothing is left.
        add.onLoadMore(coaches);
        TestBackend.await(() -> rows(coaches).getCount() == 12);
        assertEquals(View.GONE, more.getVisibility());
        // A refresh reloads from the first page, so the count drops back to 10.
        add.onRefresh(coaches);
        TestBackend.await(() -> rows(coaches).getCount() == 10);

        // A new search empties the list and stops loading more until its answer comes.
        ((EditText) add.findViewById(R.id.sylanix_et_book_add_keyword)).setText("李");
        add.findViewById(R.id.sylanix_tvbook_add_search).performClick();
        // The list is read with no await, so the click must clear it at once, before the search
        // answer comes.
        assertEquals(0, rows(coaches).getCount());
        assertEquals(View.GONE, more.getVisibility());
        TestBackend.await(() -> rows(coaches).getCount() == 1);
    }

    /**
     * The item position is row + 1 to skip the header, and the id is the row itself.
     */
    private static void tap(ListView list, int row) {
        list.performItemClick(rows(list).getView(row, null, list), row + 1, row);
    }
}
