/*
 * Goes through the rating flow from a booking row. Then, instead of refreshing the list directly,
 * it hands the rating screen's result back to the tab frame with receiveResult. The list must then
 * show the lesson as rated. That can only come from the frame passing the result on to the booking
 * tab, since the test never calls onRefresh.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sylanix.TestBackend;
import com.sylanix.activity.BookOrderAddCommActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BookingApi;
import backend.Store;

/** The tab frame hands the booking tab the rating screen's result, and the list shows the rating. */
@RunWith(RobolectricTestRunner.class)
public class TabResultTest {

    @Test
    public void aRatingMadeFromTheTabRefreshesTheList() {
        Store.Account student = BookingFixture.schoolStudent();
        // Yesterday's lesson, so its row shows the rate button.
        BookingApi.booked(BookingFixture.server.store, student, "201", 2, at(-1, "08:00"), at(-1, "10:00"));
        FrameMainActivity frame = BookingFixture.bookingTab();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        rows(list).getView(0, null, list).findViewById(R.id.daipingjia_btn).performClick();
        ShadowActivity.IntentForResult rate = shadowOf(frame).getNextStartedActivityForResult();

        BookOrderAddCommActivity screen = Robolectric.buildActivity(BookOrderAddCommActivity.class, rate.intent).setup().get();
        ViewGroup bad = (ViewGroup) screen.findViewById(R.id.ll_option_info_bad);
        // Waits for the two negative options. The two-star rating below is submitted without
        // tapping any of them.
        TestBackend.await(() -> bad.getChildCount() == 2);
        ((RatingBar) screen.findViewById(R.id.comm_star)).setRating(2);
        screen.findViewById(R.id.add_order).performClick();
        TestBackend.await(() -> screen.findViewById(R.id.time_order).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.leftBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Robolectric does not send the result back to the caller by itself. The original request
        // intent is passed along so the frame can match the result to its request.
        shadowOf(frame).receiveResult(rate.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.await(() -> rows(list).getView(0, null, list).findViewById(R.id.evaluated_tv).getVisibility() == View.VISIBLE);
        // The rate button is hidden once the row shows it has been evaluated.
        assertEquals(View.GONE, rows(list).getView(0, null, list).findViewById(R.id.daipingjia_btn).getVisibility());
    }
}
