/*
 * Robolectric tests of the message centre, each with a fresh backend and a logged-in student.
 * Incoming chat messages are injected through the chat manager with receive, and rows collects the
 * text of each list row so tests can compare strings, header first. The tests check the header's
 * newest message and notice, the order and unread counts of chats, reloading after a push, and
 * where a tapped notification leads when logged in or out. receive and rows also serve the chat
 * tests.
 */
package com.sylanix.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.MySettingActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BookingApi;
import backend.Store;

/** The message centre: newest message and notice in the header, then the chats newest first. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void loggedIn() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13800000001", "123456");
    }


    @Test
    public void myTabOpensTheCentreWithNewestMessageNoticeAndChats() throws Exception {
        // A server-side message record for this student; the header shows it as the newest
        // message, with its add time shortened to month and day.
        JsonObject m = new JsonObject();
        m.addProperty("id", 1);
        m.addProperty("studentId", student.id);
        m.addProperty("messageType", 5);
        m.addProperty("messageState", 0);
        m.addProperty("messageStateName", "王建国邀请你参加培训");
        m.addProperty("addTime", "2016-03-08 09:00:00");
        server.store.messages.add(m);
        // Coach 203's two messages arrive last, so its chat comes first with an unread count of 2,
        // and coach 201's follows with 1.
        receive("teacher_201", "明天八点练车");
        receive("teacher_203", "科目二考试安排");
        receive("teacher_203", "请带身份证");

        FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class).setup().get();
        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        // The "my" tab's screen runs inside the frame through its local activity manager, so the
        // message button is found on the current child activity.
        frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.sylanix_rl_message).performClick();
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(MessageAndDialogActivity.class.getName(), next.getComponent().getClassName());
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class, next).setup().get();
        // Three rows: the header, then coach 203's chat and coach 201's.
        TestBackend.await(() -> rows(centre).size() == 3 && rows(centre).get(1).contains("张伟")
                && rows(centre).get(0).contains("邀请"));

        List<String> rows = rows(centre);
        assertTrue(rows.get(0), rows.get(0).startsWith("03-08\n消息\n王建国邀请你参加培训\n"));
        // The notice is not added by this test; it comes from the backend's prepared data.
        assertTrue(rows.get(0), rows.get(0).contains("03-05\n公告\n朝阳区考场每周六开放科目二模拟练习，请提前一天预约。\n"));
        assertTrue(rows.get(1), rows.get(1).startsWith("2\n") && rows.get(1).endsWith("请带身份证\n"));
        assertTrue(rows.get(2), rows.get(2).startsWith("1\n") && rows.get(2).contains("王建国"));

        // A new message moves its chat to the top, with its own name and count.
        receive("teacher_201", "改到九点");
        // Coach 201's count goes from 1 to 2 and its chat moves above coach 203's.
        TestBackend.await(() -> rows(centre).get(1).contains("王建国"));
        rows = rows(centre);
        assertTrue(rows.get(1), rows.get(1).startsWith("2\n") && rows.get(1).endsWith("改到九点\n"));
        assertTrue(rows.get(2), rows.get(2).contains("张伟"));
    }

    @Test
    public void aChatWhosePeerTheServerDoesNotKnowKeepsItsChatId() throws Exception {
        receive("teacher_201", "明天八点练车");
        // teacher_999 is a peer the backend has no record of, so its row shows the raw id, while
        // item_groups shows as a group chat; newest first puts the group chat at row 1, the
        // unknown peer at 2 and coach 201 at 3.
        receive("teacher_999", "你好");
        receive("item_groups", "群消息");
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class).setup().get();
        TestBackend.await(() -> rows(centre).size() == 4 && rows(centre).get(3).contains("王建国"));
        assertTrue(rows(centre).get(1), rows(centre).get(1).contains("\n群聊\n群消息\n"));
        assertTrue(rows(centre).get(2), rows(centre).get(2).contains("\nteacher_999\n你好\n"));
    }

    @Test
    public void aPushReloadsTheOpenCentresHeader() {
        // Logging in bound push: the server keeps the channel the app registered for the student.
        TestBackend.await(() -> student.info.has("ChannelIdAndroid"));
        // The channel that the push test helpers deliver to.
        String channel = student.info.get("ChannelIdAndroid").getAsString();
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class).setup().get();
        TestBackend.await(() -> rows(centre).get(0).contains("公告"));
        assertFalse(rows(centre).get(0), rows(centre).get(0).contains("预约邀请"));

        // An invitation two days ahead, from eight to ten in the morning, stored on the server
        // before the push.
        LocalDateTime begin = LocalDate.now().plusDays(2).atTime(8, 0);
        BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(2));
        // The push is sent only after the invitation is stored, so the reload it triggers can find
        // it.
        assertTrue(PushManager.pushMessageForTest(channel, "你有新的预约邀请"));
        TestBackend.await(() -> rows(centre).get(0).contains("预约邀请"));
    }

    @Test
    public void aTappedNotificationOpensTheCentreAndLoggedOutTheLoginFirst() {
        TestBackend.await(() -> student.info.has("ChannelIdAndroid"));
        String channel = student.info.get("ChannelIdAndroid").getAsString();
        assertTrue(PushManager.tapNotificationForTest(channel, "预约邀请", "你有新的预约邀请"));
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class,
                tapped(MessageAndDialogActivity.class)).setup().get();
        centre.findViewById(R.id.leftBtn).performClick();
        assertEquals(FrameMainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        TestBackend.settle();

        // Logged out, the channel stays bound: the login screen opens, and logging in there opens the centre.
        Robolectric.buildActivity(MySettingActivity.class).setup().get().findViewById(R.id.sylanix_btn_setting_exit).performClick();
        assertTrue(PushManager.tapNotificationForTest(channel, "预约邀请", "你有新的预约邀请"));
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class, tapped(MyLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.my_login_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.my_login_password_edit)).setText("123456");
        login.findViewById(R.id.my_login_btn).performClick();
        // Logging in finishes the login screen, after which it has started the centre.
        TestBackend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageAndDialogActivity.class.getName(), next.getComponent().getClassName());
        // The centre still gets the "fromPush" flag after the detour through login.
        assertTrue(next.getBooleanExtra("fromPush", false));
    }

    /** The screen the push receiver started for a tapped notification. */
    private static Intent tapped(Class<?> screen) {
        // Runs the main looper's pending work so the push receiver gets to start its screen, which
        // is recorded on the application rather than on any activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromPush", false));
        return next;
    }

    static void receive(String from, String text) throws InterruptedException {
        // Keeps consecutive messages at least two milliseconds apart, so their times order the
        // chats as the messages were sent.
        Thread.sleep(2);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        // Hands the message to the chat manager as if it had arrived from the peer.
        EMChatManager.getInstance().receiveMessage(message);
    }

    /** The texts of each row of the centre's list (the header first). */
    static List<String> rows(MessageAndDialogActivity centre) {
        ListView list = (ListView) centre.findViewById(R.id.message_Listview);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is built from the adapter, so rows off screen are included.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(TestBackend.texts(adapter.getView(i, null, list)));
        }
        return rows;
    }
}
