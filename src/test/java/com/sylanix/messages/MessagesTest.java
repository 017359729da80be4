/*
 * Drives the booking-invitation screens under Robolectric against a freshly reset test backend
 * with one logged-in student. Each test puts invitations straight into the backend store through
 * BookingApi.invite, opens the message screens, and polls with TestBackend.await until the
 * asynchronous loads show the expected rows. The rows and button helpers go through the
 * HeaderViewListAdapter to its wrapped adapter, so index 0 is the first message rather than a
 * header. Rows are flattened to text with TestBackend.texts, so assertions match on substrings and
 * on line endings.
 */
package com.sylanix.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MessageActivity;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BookingApi;
import backend.Store;

/** Messages: a coach's booking invitation, accepted or refused from the list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Reset before each test; its store is changed directly to seed invitations.
     */
    private BackendServer server;
    private Store.Account student;

    @Before
    public void loggedIn() {
        // Order matters: the backend is reset first, then the student logs in against it.
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13800000001", "123456");
    }

    @Test
    public void anInvitationFromTheHomeBellCanBeAccepted() {
        // Two days ahead at 08:00, so the invitation can still be answered; the row text is later
        // checked against this exact timestamp.
        LocalDateTime begin = LocalDate.now().plusDays(2).atTime(8, 0);
        // The returned object is read again after accepting, where its OrderState is expected to
        // have become "0".
        JsonObject booking = BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(2));

        FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class).setup().get();
        // The bell sits in the hosted child activity of the home tab, so the click goes through
        // the LocalActivityManager's current activity.
        frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_message).performClick();
        // Robolectric only records the started intent, so it is replayed into a new controller to
        // get the centre.
        Intent next = shadowOf(frame).getNextStartedActivity();
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class, next).setup().get();
        TestBackend.await(() -> MessageCentreTest.rows(centre).get(0).contains("预约邀请"));
        MessageActivity messages = open(centre);
        TestBackend.await(() -> rows(messages).size() == 1);
        String row = rows(messages).get(0);
        // LocalDateTime.toString drops zero seconds, so 08:00 two days ahead prints as
        // "yyyy-MM-ddT08:00", and replacing 'T' gives the "yyyy-MM-dd 08:00" the row shows.
        assertTrue(row, row.contains("王建国\t邀请你参加   " + begin.toString().replace('T', ' ')));
        // An unanswered row ends with its two button labels, each followed by the newline that
        // texts adds.
        assertTrue(row, row.endsWith("接受\n拒绝\n"));

        button(messages, 0, R.id.sylanix_btn_msgdetail_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The size check keeps the await from indexing an empty list while the list reloads.
        TestBackend.await(() -> rows(messages).size() == 1 && rows(messages).get(0).endsWith("已同意\n"));
        assertEquals("您已同意该预约", ShadowToast.getTextOfLatestToast());
        assertEquals("0", booking.get("OrderState").getAsString());
    }

    @Test
    public void anExpiredOrMeanwhileHandledInvitationCannotBeAnswered() {
        // Yesterday's invitation is listed second (index 1) and ends with the expired label
        // instead of buttons.
        LocalDateTime past = LocalDate.now().minusDays(1).atTime(8, 0);
        BookingApi.invite(server.store, student, "202", 2, past, past.plusHours(2));
        LocalDateTime begin = LocalDate.now().plusDays(2).atTime(8, 0);
        JsonObject booking = BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(2));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestBackend.await(() -> rows(messages).size() == 2);
        assertTrue(rows(messages).get(1), rows(messages).get(1).contains("李明") && rows(messages).get(1).endsWith("已过期\n"));

        // The coach's invitation was answered elsewhere after the list was loaded.
        booking.addProperty("OrderState", "-2");
        // The list still holds the stale state, so the refusal reaches the server, which reports
        // the invitation as already handled.
        button(messages, 0, R.id.sylanix_btn_msgdetail_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(() -> "该预约邀请已处理".equals(ShadowToast.getTextOfLatestToast()));
        // The answer is rejected, so row 0 keeps both of its buttons.
        assertTrue(rows(messages).get(0).endsWith("接受\n拒绝\n"));
    }

    @Test
    public void moreMessagesLoadAPageAtATime() {
        // Twelve invitations an hour apart, two more than the first page of ten.
        for (int i = 0; i < 12; i++) {
            LocalDateTime begin = LocalDate.now().plusDays(2).atTime(8, 0).plusHours(i);
            BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(1));
        }
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestBackend.await(() -> rows(messages).size() == 10);
        ListView list = (ListView) messages.findViewById(R.id.sylanix_lv_messages);
        // The last position of the header/footer adapter is the list footer; tapping its content
        // asks for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).performClick();
        TestBackend.await(() -> rows(messages).size() == 12);
        // With all twelve loaded, the footer content is hidden.
        assertEquals(View.GONE, list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    /** Taps the centre's message row and opens the screen it starts. */
    private static MessageActivity open(MessageAndDialogActivity centre) {
        // Row 0 of the centre's list carries the message entry; NoticesTest uses the notice entry
        // of the same row.
        ListView list = (ListView) centre.findViewById(R.id.message_Listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_message).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // Fails early if the tap starts anything but the message screen.
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    private static View button(MessageActivity messages, int row, int id) {
        ListView list = (ListView) messages.findViewById(R.id.sylanix_lv_messages);
        // A fresh view from the wrapped adapter for that position, so its click reaches the
        // listener bound to that row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list).findViewById(id);
    }

    /** The texts of each message row. */
    private static List<String> rows(MessageActivity messages) {
        ListView list = (ListView) messages.findViewById(R.id.sylanix_lv_messages);
        List<String> rows = new ArrayList<>();
        // The adapter is null until the first load, so an empty list comes back and await
        // conditions stay false instead of throwing.
        if (list.getAdapter() != null) {
            ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                rows.add(TestBackend.texts(adapter.getView(i, null, list)));
            }
        }
        return rows;
    }
}
