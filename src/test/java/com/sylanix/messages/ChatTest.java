/*
 * Robolectric tests of chat, each with a fresh backend and a logged-in student. They send a text
 * from a coach's page, open a conversation from a message-centre row, and check that the group
 * history screen releases its new-message receiver when destroyed. Incoming messages are injected
 * with MessageCentreTest.receive and the centre is read with MessageCentreTest.rows, while
 * messages reads the open chat's rows.
 */
package com.sylanix.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.third.easemob.activity.ChatActivity;
import com.sylanix.third.easemob.activity.GroupHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Chat: a conversation's messages, sending a text, and the centre listing the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void loggedIn() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13800000001", "123456");
    }


    @Test
    public void aTextSentFromACoachsPageIsListedInTheCentre() throws Exception {
        // Coach 201 opens under the "schoolid" key with type 3.
        Intent detail = new Intent().putExtra("schoolid", "201").putExtra("type", 3);
        CoachDetailActivity coach = Robolectric.buildActivity(CoachDetailActivity.class, detail).setup().get();
        // Waits on the whole window's text, since the coach's name appearing shows the page has
        // loaded.
        TestBackend.await(() -> TestBackend.texts(coach.getWindow().getDecorView()).contains("王建国"));
        coach.findViewById(R.id.ll_message).performClick();
        Intent next = shadowOf(coach).getNextStartedActivity();
        assertEquals("teacher_201", next.getStringExtra("userId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("王建国", ((TextView) chat.findViewById(R.id.name)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天上午可以练车吗");
        chat.findViewById(R.id.btn_send).performClick();
        TestBackend.await(() -> messages(chat).contains("明天上午可以练车吗"));
        // The conversation is keyed by the peer's chat id, and one send leaves exactly one message
        // in it.
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("teacher_201").getAllMessages();
        assertEquals(1, sent.size());
        // The sender id is "student_" followed by the logged-in account's id.
        assertEquals("student_" + student.id, sent.get(0).getFrom());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // The coach answers while the chat is open: it shows and counts as read.
        MessageCentreTest.receive("teacher_201", "可以，八点见");
        TestBackend.await(() -> messages(chat).contains("可以，八点见"));
        chat.finish();

        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class).setup().get();
        // Two rows: the header and the one chat.
        TestBackend.await(() -> MessageCentreTest.rows(centre).size() == 2
                && MessageCentreTest.rows(centre).get(1).contains("王建国"));
        String row = MessageCentreTest.rows(centre).get(1);
        // The row is time, name and last message with no leading unread count, unlike the "2\n"
        // row in aChatRowOpensItsConversationAsRead, because the reply arrived with the chat open.
        assertTrue(row, row.matches("\\d\\d:\\d\\d\n王建国\n可以，八点见\n"));
    }

    @Test
    public void groupHistoryOpensBesideAGroupWithNoMessagesAndLetsItsReceiverGoWhenClosed() throws Exception {
        // The test adds groups straight into the manager's list, and the finally block empties it
        // so later tests start without groups.
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        try {
            groups.add(new EMGroup("g1", "周末练车群"));
            groups.add(new EMGroup("g2", "科目二群"));
            // Asks for g1's conversation without putting any message in it.
            EMChatManager.getInstance().getConversation("g1");
            MessageCentreTest.receive("g2", "明天八点集合");
            ActivityController<GroupHistoryActivity> history = Robolectric.buildActivity(GroupHistoryActivity.class).setup();
            // Counted after setup, so the history screen's own receiver is included and destroying
            // the screen must drop the count by one.
            long receivers = newMessageReceivers();
            history.pause().stop().destroy();
            assertEquals(receivers - 1, newMessageReceivers());
        } finally {
            groups.clear();
        }
    }

    private static long newMessageReceivers() {
        // Counts the application's registered receivers whose filter has the chat manager's
        // new-message action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(EMChatManager.getInstance().getNewMessageBroadcastAction())).count();
    }

    @Test
    public void aChatRowOpensItsConversationAsRead() throws Exception {
        MessageCentreTest.receive("teacher_203", "科目二考试安排");
        MessageCentreTest.receive("teacher_203", "请带身份证");
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class).setup().get();
        TestBackend.await(() -> MessageCentreTest.rows(centre).size() == 2
                && MessageCentreTest.rows(centre).get(1).contains("张伟"));
        // Two unread messages from coach 203 show as the leading "2".
        assertTrue(MessageCentreTest.rows(centre).get(1).startsWith("2\n"));

        ListView list = (ListView) centre.findViewById(R.id.message_Listview);
        // Position 1 is the first chat row, after the header.
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_layout).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher_203", next.getStringExtra("userId"));
        // The head image URL is the backend's image path for this coach.
        assertEquals(server.image("coach203.png"), next.getStringExtra("userhead"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        // Drops the HH:mm time lines so only the message texts are compared, in the order they
        // were received.
        assertEquals("科目二考试安排\n请带身份证\n", messages(chat).replaceAll("\\d\\d:\\d\\d\n", ""));
        EMConversation conversation = EMChatManager.getInstance().getConversation("teacher_203");
        // Opening the chat leaves no unread messages.
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    /** The texts of the chat's message rows. */
    private static String messages(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        StringBuilder b = new StringBuilder();
        // Each row is built from the adapter, so rows outside the screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(TestBackend.texts(list.getAdapter().getView(i, null, list)));
        }
        return b.toString();
    }
}
