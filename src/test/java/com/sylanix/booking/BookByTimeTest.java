/*
 * Books a school's slots by time on AddBookingCarActivity. Each slot gets a coach through
 * SelectBelongSchoolAllCocahActivity, whose result is handed back by hand, and a cost line tracks
 * the choices. A confirm dialog leads to a result dialog that lists what was booked and what was
 * refused. Further tests cover a coach service, a two-day long-distance lesson, and the hours and
 * counts in MyServiceActivity before and after a cancellation. They also cover how a slot taken by
 * the student's lesson of another stage is labelled. BookByCoachTest imports the text helper from
 * here.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MyServiceActivity;
import com.sylanix.activity.SelectBelongSchoolAllCocahActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.orders.OrderSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.BookingApi;
import backend.Store;

/** Booking a school's slots by time: the day's slots, a coach for each, the cost, then the result. */
@RunWith(RobolectricTestRunner.class)
public class BookByTimeTest {
    private Store.Account student;

    @Before
    public void student() {
        student = BookingFixture.schoolStudent();
    }

    @Test
    public void booksTheChosenSlotsAndTheListShowsThem() {
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 0);
        ListView slots = byTime(add);
        // The default day has four slots, and each shows the placeholder 选择教练 until a coach is
        // picked.
        assertEquals(4, rows(slots).getCount());
        assertEquals("选择教练", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));

        // Each pick adds one slot of 2.0 hours to the cost line, so two picks read 2 slots and 4.0
        // hours.
        pickCoach(add, slots, 0, 0);
        assertEquals("王建国", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));
        assertEquals("预约 1 条\n学时 2.0 金额 ￥0", text(add.getWindow().getDecorView(), R.id.order_cost));
        pickCoach(add, slots, 1, 0);
        assertEquals("预约 2 条\n学时 4.0 金额 ￥0", text(add.getWindow().getDecorView(), R.id.order_cost));

        // Meanwhile another student takes 王建国 at 10:00.
        Store.Account other = BookingFixture.server.store.addAccount("13900002222", "secret2");
        // This is stored after both picks but before the confirm, so the server refuses the 10:00
        // slot. The result dialog then reports one booking and names that slot as full.
        BookingApi.booked(BookingFixture.server.store, other, "201", 2, at(1, "10:00"), at(1, "12:00"));

        SylanixDialog result = BookingFixture.confirm(add.findViewById(R.id.order_add));
        // LocalDate.toString gives the ISO date that the refusal line starts with.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals("成功预约1个时段\n" + tomorrow + " 10:00-12:00 该时段教练已约满",
                text(result.getWindow().getDecorView(), R.id.dialog_content));
        assertEquals("查看预约结果", result.getCancle().getText().toString());

        // The cancel button, labelled 查看预约结果, finishes the booking screen.
        result.getCancle().performClick();
        assertTrue(add.isFinishing());
        // Cycling the frame back to resumed makes the booking tab reload, and only the accepted
        // 08:00 lesson is listed.
        BookingFixture.frameController.pause().stop().restart().start().resume();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        TestBackend.await(() -> rows(list).getCount() == 1);
        assertTrue(TestBackend.texts(rows(list).getView(0, null, list)).contains("08:00 - 10:00"));
    }

    @Test
    public void booksTheSlotsOfACoachService() {
        // Gives the student a second service, with coach 203 at stage 2; it is drawer row 1,
        // opened below.
        OrderSteps.holds(BookingFixture.server, student, "203", 2, "张伟");
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 1);
        // There is no byTime call because this service shows its slot list directly.
        ListView slots = (ListView) add.findViewById(R.id.xlistview_add_car);
        TestBackend.await(() -> rows(slots).getCount() == 4);
        android.view.View row = rows(slots).getView(3, null, slots);
        assertEquals("张伟", text(row, R.id.book_teacher_name));
        // Row 3 already names the coach, so tapping its time area picks the slot without the coach
        // list.
        row.findViewById(R.id.ll_time).performClick();
        // For this service the cost line shows hours and amount as 0, in a spaced layout unlike
        // the school service's.
        assertEquals("预约 1 条\n学时  0 金额  ￥ 0", text(add.getWindow().getDecorView(), R.id.order_cost));

        SylanixDialog result = BookingFixture.confirm(add.findViewById(R.id.order_add));
        assertEquals("成功预约1个时段", text(result.getWindow().getDecorView(), R.id.dialog_content));
        // 继续预约: the day again, the slot now booked.
        result.getOk().performClick();
        TestBackend.await(() -> rows(slots).getCount() == 4);
        assertEquals("科目二已约:张伟", text(rows(slots).getView(3, null, slots), R.id.book_teacher_name));
        // Nothing was stored beforehand, so the new booking is at index 0.
        assertEquals("2", BookingFixture.server.store.bookings.get(0).get("BusinessType").getAsString());
    }

    @Test
    public void booksATwoDayLongDistanceLesson() {
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 0);
        ListView slots = byTime(add);
        // The long-distance stage-3 option leaves one slot. Coach row 1 is coach 202, and the
        // stored lesson has stage 5 and ends at 17:00 two days ahead.
        add.findViewById(R.id.ll_stage_3_long).performClick();
        TestBackend.await(() -> rows(slots).getCount() == 1);
        pickCoach(add, slots, 0, 1);
        SylanixDialog result = BookingFixture.confirm(add.findViewById(R.id.order_add));
        assertEquals("成功预约1个时段", text(result.getWindow().getDecorView(), R.id.dialog_content));
        com.google.gson.JsonObject lesson = BookingFixture.server.store.bookings.get(0);
        assertEquals("202", lesson.get("TeacherId").getAsString());
        assertEquals("5", lesson.get("OrderStage").getAsString());
        assertEquals(LocalDate.now().plusDays(2) + " 17:00:00", lesson.get("endtime").getAsString());
    }

    @Test
    public void bookedLessonsCountInMyServicesUntilCancelled() {
        // Adds a service with coach 201 at stage 3. Slot 0 is then booked with coach row 0 and
        // slot 1 with coach row 1.
        OrderSteps.holds(BookingFixture.server, student, "201", 3, "王建国");
        FrameMainActivity frame = BookingFixture.bookingTab();
        AddBookingCarActivity add = BookingFixture.openService(frame, 0);
        ListView slots = byTime(add);
        pickCoach(add, slots, 0, 0);
        pickCoach(add, slots, 1, 1);
        BookingFixture.confirm(add.findViewById(R.id.order_add)).getCancle().performClick();
        // Two slots of 2.0 hours give 4.0 stage-2 hours. Row 1, the coach-201 service, counts the
        // one lesson with that coach.
        assertEquals("科目二 已约  4.0  剩余0.0", myServices(0, R.id.tvStage2Hour));
        assertEquals("已约次数: 1 次", myServices(1, R.id.sylanix_tv_service_studing_order_times));

        // The lesson with 王建国 (08:00, second in the list) is cancelled.
        BookingFixture.frameController.pause().stop().restart().start().resume();
        ListView list = (ListView) BookingFixture.tab(frame).findViewById(R.id.xlistview_car);
        TestBackend.await(() -> rows(list).getCount() == 2);
        // The list is newest first, so the 08:00 lesson is row 1, below the 10:00 one.
        rows(list).getView(1, null, list).findViewById(R.id.cancel_btn).performClick();
        ((SylanixDialog) ShadowDialog.getLatestDialog()).getOk().performClick();
        // With the lesson gone, the hours drop to 2.0 and the coach service's count drops to 0.
        TestBackend.await(() -> rows(list).getCount() == 1);
        assertEquals("科目二 已约  2.0  剩余0.0", myServices(0, R.id.tvStage2Hour));
        assertEquals("已约次数: 0 次", myServices(1, R.id.sylanix_tv_service_studing_order_times));
    }

    @Test
    public void aSlotOverlappingTheStudentsLessonOfAnotherStageNamesIt() {
        // The stored stage-2 lesson overlaps the first stage-3 slot, which is named after it,
        // while slot 1 stays open.
        BookingApi.booked(BookingFixture.server.store, student, "202", 2, at(1, "08:00"), at(1, "10:00"));
        AddBookingCarActivity add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
        ListView slots = byTime(add);
        add.findViewById(R.id.ll_stage_3).performClick();
        TestBackend.await(() -> rows(slots).getCount() == 2);
        assertEquals("科目二已约:李明", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));
        assertEquals("选择教练", text(rows(slots).getView(1, null, slots), R.id.book_teacher_name));
    }

    /** A text of a row of 我的服务. */
    private static String myServices(int row, int id) {
        // A new MyServiceActivity is built on each call, so its rows reflect the server as it is
        // now.
        MyServiceActivity services = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        ListView list = (ListView) services.findViewById(R.id.xlistview_car);
        // The adapter is checked first because rows returns getAdapter as is, which may be null
        // before loading.
        TestBackend.await(() -> list.getAdapter() != null && rows(list).getCount() == 2);
        return text(rows(list).getView(row, null, list), id);
    }

    /** Switches the booking screen to booking by time and waits for the day's slots. */
    static ListView byTime(AddBookingCarActivity add) {
        add.findViewById(R.id.sylanix_btn_add_booking_by_time).performClick();
        ListView slots = (ListView) add.findViewById(R.id.xlistview_add_car);
        // It waits only for any rows; callers check the exact count.
        TestBackend.await(() -> rows(slots).getCount() > 0);
        return slots;
    }

    /** Opens the coach list of a slot, picks a coach and hands the result back as the app does. */
    static void pickCoach(AddBookingCarActivity add, ListView slots, int slot, int coachRow) {
        // Tapping a slot's order area starts the coach selection for a result.
        rows(slots).getView(slot, null, slots).findViewById(R.id.rl_order).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectBelongSchoolAllCocahActivity select =
                Robolectric.buildActivity(SelectBelongSchoolAllCocahActivity.class, pick.intent).setup().get();
        ListView coaches = (ListView) select.findViewById(R.id.xlistview_select_cocah);
        // It waits until the list has a row at coachRow.
        TestBackend.await(() -> rows(coaches).getCount() > coachRow);
        rows(coaches).getView(coachRow, null, coaches).findViewById(R.id.llCheck).performClick();
        // The two activities are built separately, so the selection's result code and intent are
        // passed to the booking screen by hand.
        shadowOf(add).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    static String text(android.view.View v, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
