/*
 * Each test starts with a new school student and the booking screen of the first service. Other
 * accounts book coaches directly in the store, and the test checks which coaches and slots the
 * screen still offers. The picker helper reads every activity start recorded on the booking screen
 * and discards them, so each call reports only what happened since the previous one. One test
 * checks that a slot chosen for one stage blocks overlapping slots of another stage. It does this
 * with a toast and by not opening the coach picker.
 */
package com.sylanix.booking;

import static com.sylanix.booking.BookByTimeTest.pickCoach;
import static com.sylanix.booking.BookByTimeTest.text;
import static com.sylanix.booking.BookingFixture.at;
import static com.sylanix.booking.BookingFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.SelectBelongSchoolAllCocahActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BookingApi;
import backend.Store;

/** A slot taken by others is not offered, and the chosen slots of different stages may not overlap. */
@RunWith(RobolectricTestRunner.class)
public class SlotConflictTest {
    private Store store;
    private AddBookingCarActivity add;

    /**
     * Runs before each test. It sets up the booking screen that both tests use.
     */
    @Before
    public void bookingScreen() {
        BookingFixture.schoolStudent();
        store = BookingFixture.server.store;
        add = BookingFixture.openService(BookingFixture.bookingTab(), 0);
    }

    @Test
    public void busyCoachesAreLeftOutAndAFullSlotIsClosed() {
        // Another account takes coach "201" for tomorrow's 08:00–10:00 slot, so that coach should
        // drop out of the picker for that slot.
        BookingApi.booked(store, store.addAccount("13900002222", "secret2"), "201", 2, at(1, "08:00"), at(1, "10:00"));
        ListView slots = BookByTimeTest.byTime(add);
        rows(slots).getView(0, null, slots).findViewById(R.id.rl_order).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker is launched for a result, so Robolectric only records its intent. The
        // activity is therefore built from that intent.
        SelectBelongSchoolAllCocahActivity select =
                Robolectric.buildActivity(SelectBelongSchoolAllCocahActivity.class, pick.intent).setup().get();
        ListView coaches = (ListView) select.findViewById(R.id.xlistview_select_cocah);
        TestBackend.await(() -> rows(coaches).getCount() > 0);
        assertEquals(1, rows(coaches).getCount());
        assertEquals("李明", text(rows(coaches).getView(0, null, coaches), R.id.title_cocah));

        // A third account takes coach "202" from 09:00 to 11:00, which overlaps the 08:00 slot.
        // Now both of that slot's coaches are busy.
        BookingApi.booked(store, store.addAccount("13900003333", "secret3"), "202", 2, at(1, "09:00"), at(1, "11:00"));
        // Reloads the slots directly so that the new booking is read in.
        add.onRefresh(slots);
        TestBackend.await(() -> rows(slots).getCount() == 4);
        assertEquals("约满", text(rows(slots).getView(0, null, slots), R.id.book_teacher_name));
        // The 10:00 slot still has 王建国.
        assertEquals("选择教练", text(rows(slots).getView(1, null, slots), R.id.book_teacher_name));
    }

    @Test
    public void chosenSlotsOfTwoStagesMayNotOverlap() {
        ListView slots = BookByTimeTest.byTime(add);
        pickCoach(add, slots, 0, 0);
        // This call's result is ignored. It only clears the picker start left by pickCoach, so the
        // next check sees only new starts.
        pickerOpened();

        // The stage-3 list has two slots, and the first one overlaps the stage-2 slot chosen
        // above.
        add.findViewById(R.id.ll_stage_3).performClick();
        TestBackend.await(() -> rows(slots).getCount() == 2);
        rows(slots).getView(0, null, slots).findViewById(R.id.rl_order).performClick();
        assertEquals("与科目二时间段冲突", ShadowToast.getTextOfLatestToast());
        assertFalse(pickerOpened());

        // The two-day long-distance lesson starting at 08:00 overlaps it too.
        add.findViewById(R.id.ll_stage_3_long).performClick();
        TestBackend.await(() -> rows(slots).getCount() == 1);
        // Clears the earlier conflict toast, so the next assertion can only pass on a toast raised
        // by this click.
        ShadowToast.reset();
        rows(slots).getView(0, null, slots).findViewById(R.id.rl_order).performClick();
        assertEquals("与科目二时间段冲突", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_stage_3).performClick();
        // The second stage-3 slot does not overlap the chosen stage-2 slot, so the coach picker
        // opens.
        rows(slots).getView(1, null, slots).findViewById(R.id.rl_order).performClick();
        assertTrue(pickerOpened());
    }

    /** Whether the coach list was opened since last asked. */
    private boolean pickerOpened() {
        boolean opened = false;
        // Reads recorded starts until none are left. This empties the queue, so a second call
        // right away returns false.
        for (Intent i = shadowOf(add).getNextStartedActivity(); i != null; i = shadowOf(add).getNextStartedActivity()) {
            opened |= i.getComponent().getClassName().equals(SelectBelongSchoolAllCocahActivity.class.getName());
        }
        return opened;
    }
}
