/*
 * Checks the booking tab after 21 of the student's lessons are written straight into the store. It
 * covers the tip bar's counts, a first page of 20 rows newest first with date headers and a stage
 * badge, and the 21st row after onLoadMore. It also checks the drawer's service row, whose tap
 * starts AddBookingCarActivity with the service's type, school code and name.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.BookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BookingApi;
import backend.Store;

/** The booking tab: the student's bookings a page at a time with the tip bar, and the services drawer. */
@RunWith(RobolectricTestRunner.class)
public class BookingListTest {
    private Store.Account student;

    @Before
    public void student() {
        student = BookingFixture.schoolStudent();
    }

    @Test
    public void listsBookingsByPageAndOpensAServiceFromTheDrawer() {
        String[] hours = {"08:00", "10:00", "14:00", "16:00"};
        String[] ends = {"10:00", "12:00", "16:00", "18:00"};
        // The day is 1 + i / 4 and the slot is i % 4, so days 1 to 5 hold four lessons each. i =
        // 20 falls on day 6 at 08:00 with coach 201, because even indexes take 201.
        for (int i = 0; i < 21; i++) {
            BookingApi.booked(BookingFixture.server.store, student, i % 2 == 0 ? "201" : "202", 2,
                    at(1 + i / 4, hours[i % 4]), at(1 + i / 4, ends[i % 4]));
        }
        FrameMainActivity frame = BookingFixture.bookingTab();
        BookingCarActivity tab = BookingFixture.tab(frame);
        assertEquals("您有21节待上的课程，0节课程待评价", ((TextView) tab.findViewById(R.id.tip)).getText().toString());

        ListView list = (ListView) tab.findViewById(R.id.xlistview_car);
        ListAdapter page = rows(list);
        // A page holds 20 rows, so the 21st appears only after loading more.
        assertEquals(20, page.getCount());
        // Newest first: the day-6 lesson, then day 5 from 16:00 down; a row of the day above has no date header.
        View first = page.getView(0, null, list);
        assertTrue(TestBackend.texts(first).contains("08:00 - 10:00"));
        assertTrue(TestBackend.texts(first).contains("王建国"));
        // Row 1 is the first of day 5 and shows its date header; row 2, on the same day, hides it.
        assertEquals(View.VISIBLE, page.getView(1, null, list).findViewById(R.id.ll_book_title).getVisibility());
        assertEquals(View.GONE, page.getView(2, null, list).findViewById(R.id.ll_book_title).getVisibility());
        TextView subject = (TextView) first.findViewById(R.id.book_subject);
        assertEquals("科目二", subject.getText().toString());
        // The stage-2 badge has this ARGB colour as its background.
        assertEquals(0xFFFDA915, ((ColorDrawable) subject.getBackground()).getColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cancel_btn).getVisibility());

        tab.onLoadMore(list);
        TestBackend.await(() -> rows(list).getCount() == 21);

        ListView services = (ListView) tab.findViewById(R.id.lvService);
        View service = rows(services).getView(0, null, services);
        assertTrue(TestBackend.texts(service).contains("阳光驾校计时培训"));
        service.findViewById(R.id.rl_teacher).performClick();
        Intent open = shadowOf(frame).getNextStartedActivity();
        assertEquals(AddBookingCarActivity.class.getName(), open.getComponent().getClassName());
        // The school service row passes type 1, code 101 and the school's name in its intent.
        assertEquals(1, open.getIntExtra("type", 0));
        assertEquals("101", open.getStringExtra("schoolCode"));
        assertEquals("阳光驾校", open.getStringExtra("name"));
    }
}
