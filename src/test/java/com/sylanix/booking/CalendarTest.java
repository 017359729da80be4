package com.sylanix.booking;

import static com.sylanix.booking.BookByTimeTest.text;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.adapter.CalendarViewAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CoachCalendarCard;
import com.sylanix.orders.OrderSteps;
import com.sylanix.view.util.CustomDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import backend.Store;

/** The days the booking screens offer: the day bar, the calendar's months and the cells' dates. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * The day label's format: month and day, two spaces, then the weekday's full Chinese name,
     * which Locale.CHINA supplies.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM月dd日  EEEE", Locale.CHINA);

    /**
     * The day bar opens on tomorrow with no way back, and six steps forward reach the seventh day,
     * where the forward button hides.
     */
    @Test
    public void theDaysOfferedAreTheSchoolsBookableWeek() {
        BookingFixture.schoolStudent();
        AddBookingCarActivity add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
        ListView slots = BookByTimeTest.byTime(add);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.ll_pre).getVisibility());
        for (int day = 2; day <= 7; day++) {
            assertEquals(View.VISIBLE, add.findViewById(R.id.ll_next).getVisibility());
            add.findViewById(R.id.ll_next).performClick();
            // Each step reloads the day's four slots, so the label is read only after the load.
            TestBackend.await(() -> rows(slots).getCount() == 4);
            assertEquals(LocalDate.now().plusDays(day).format(DAY), text(add.getWindow().getDecorView(), R.id.date_time));
        }
        assertEquals(View.INVISIBLE, add.findViewById(R.id.ll_next).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_pre).getVisibility());

        // The school's calendar offers the same days: not the eighth day on, but the sixth.
        add.findViewById(R.id.ll_searchtime_date).performClick();
        // The calendar opens in a popup window, so the pager is found through the latest popup
        // rather than the activity.
        ViewPager pager = (ViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.vp_calendar);
        // The card shows the month of the chosen day, a week on.
        YearMonth shown = YearMonth.from(LocalDate.now().plusDays(7));
        // The eighth day lies past the bookable week, so tapping it only raises a toast.
        tapDay(pager, pager.getCurrentItem(), shown, LocalDate.now().plusDays(8));
        assertEquals("当前日期不能选择", ShadowToast.getTextOfLatestToast());
        LocalDate sixth = LocalDate.now().plusDays(6);
        // The card opens on the month of the seventh day. If that day is the 1st, the sixth day
        // falls in the month before and the pager turns back one page first.
        if (sixth.isBefore(shown.atDay(1))) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            shown = shown.minusMonths(1);
        }
        tapDay(pager, pager.getCurrentItem(), shown, sixth);
        TestBackend.await(() -> rows(slots).getCount() == 4);
        assertEquals(sixth.format(DAY), text(add.getWindow().getDecorView(), R.id.date_time));
    }

    @Test
    public void aDayPickedAfterTurningTheMonthIsLoaded() {
        Store.Account student = BookingFixture.schoolStudent();
        // The student first holds an order, so the screen opened below shows its day's slots at
        // once.
        OrderSteps.holds(BookingFixture.server, student, "203", 2, "张伟");
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 1);
        // The slots are read straight from the screen's list, without switching to booking by
        // time.
        ListView slots = (ListView) add.findViewById(R.id.xlistview_add_car);
        TestBackend.await(() -> rows(slots).getCount() == 4);

        add.findViewById(R.id.ll_searchtime_date).performClick();
        ViewPager pager = (ViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.vp_calendar);
        YearMonth month = YearMonth.from(LocalDate.now().plusDays(1));
        // Page 498 shows the month of tomorrow, so pages 499 and 500 are the next two months,
        // matching `month` after its increment.
        for (int page = 499; page <= 500; page++) {
            // Turn to the next month and pick its 15th.
            pager.setCurrentItem(page);
            month = month.plusMonths(1);
            LocalDate picked = month.atDay(15);
            tapDay(pager, page, month, picked);
            // The tap sets the screen's date at once, before the slots for it load.
            assertEquals(new CustomDate(picked.getYear(), picked.getMonthValue(), 15), add.mDate);
            TestBackend.await(() -> rows(slots).getCount() == 4);
            assertEquals(picked.format(DAY), text(add.getWindow().getDecorView(), R.id.date_time));
        }
    }

    @Test
    public void theMonthGridCountsAcrossMonthsAndYears() {
        CustomDate[] clicked = new CustomDate[1];
        // The static date must be set before the card is built, because the card opens on that
        // month.
        CoachCalendarCard.updateCustomDate(new CustomDate(2044, 2, 10));
        CoachCalendarCard card = new CoachCalendarCard(RuntimeEnvironment.getApplication(),
                new CoachCalendarCard.OnCocahCellClickListener() {
                    @Override
                    public void clickDate(CustomDate date) {
                        clicked[0] = date;
                    }

                    @Override
                    public void changeDate(CustomDate date) {
                    }
                }, 0);
        // At 700 x 600 each of the 7 x 6 cells is 100 x 100, which tap relies on.
        card.layout(0, 0, 700, 600);
        // February 2044 (a leap year) starts on a Monday: its 29th is cell 29, March 1st cell 30.
        tap(card, 29);
        assertEquals(new CustomDate(2044, 2, 29), clicked[0]);
        // Cell 0 holds a day of the month before. Tapping it reports that date and turns the card
        // to January, which the next tap relies on.
        tap(card, 0);
        assertEquals(new CustomDate(2044, 1, 31), clicked[0]);
        // Now January, which starts on a Friday: cell 4 is the last day of 2043.
        tap(card, 4);
        assertEquals(new CustomDate(2043, 12, 31), clicked[0]);
        // December 2043 starts on a Tuesday: cell 33 is New Year's Day.
        tap(card, 33);
        assertEquals(new CustomDate(2044, 1, 1), clicked[0]);
        // Two months back: November 2043 starts on a Sunday and has 30 days, so cell 30 is December 1st.
        card.leftSlide();
        card.leftSlide();
        tap(card, 30);
        assertEquals(new CustomDate(2043, 12, 1), clicked[0]);
        // Three months on, into 2044: March starts on a Tuesday, after February's 28th and 29th.
        card.rightSlide();
        card.rightSlide();
        card.rightSlide();
        tap(card, 1);
        assertEquals(new CustomDate(2044, 2, 29), clicked[0]);
    }

    /** Taps a day on the calendar page showing that month (its grid starts on the Sunday before the 1st). */
    private static void tapDay(ViewPager pager, int page, YearMonth shown, LocalDate day) {
        CoachCalendarCard card = (CoachCalendarCard) ((CalendarViewAdapter<?>) pager.getAdapter()).getView(page);
        card.layout(0, 0, 700, 600);
        LocalDate first = shown.atDay(1);
        // Sunday is column 0, since getValue runs Monday 1 to Sunday 7. For a month starting on a
        // Wednesday (3), the 15th is cell 3 + 14 = 17: row 2, column 3.
        tap(card, first.getDayOfWeek().getValue() % 7 + (int) (day.toEpochDay() - first.toEpochDay()));
    }

    /** Taps a cell of the 7 x 6 grid (cells of 100 x 100 in a 700 x 600 card), counted row by row. */
    private static void tap(CoachCalendarCard card, int cell) {
        // Taps the cell's centre. Cell 17 gives x = 3 * 100 + 50 = 350 and y = 2 * 100 + 50 = 250.
        float x = cell % 7 * 100 + 50;
        float y = cell / 7 * 100 + 50;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, fed straight to the card count as one
        // tap.
        card.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
