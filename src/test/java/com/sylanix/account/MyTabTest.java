/*
 * Robolectric tests of the My tab in the tab frame, each run against a fresh test backend made in
 * the @Before method. A test reaches the tab through the frame's bottom button with myTab, or
 * builds MyActivity on its own. It then clicks through the tab and reads the Intents it starts
 * with nextScreen, which takes one queued start per call. Accounts, messages and sessions are set
 * up by editing server.store directly. Lifecycles are stepped by hand around screens that would
 * cover the frame, so each check runs after a real restart and resume.
 */
package com.sylanix.account;

import static com.sylanix.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.sylanix.TestBackend;
import com.sylanix.activity.BookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.activity.MyActivity;
import com.sylanix.activity.MyFavActivity;
import com.sylanix.activity.MyInfoActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.MyOrdersActivity;
import com.sylanix.activity.MyServiceActivity;
import com.sylanix.activity.MySettingActivity;
import com.sylanix.activity.PayInfoActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.view.util.BaseSharedPreferenceHelper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;


import backend.BackendServer;
import backend.BookingApi;
import backend.Store;

/** The My tab of the tab frame: logged out, logging in from it, its rows, the hotline, an ended session. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Parallel to SCREENS: the row at index i must open the screen at index i, so both arrays must
     * keep the same order and length (seven each).
     */
    private static final int[] ROWS = {R.id.sylanix_rl_message, R.id.sylanix_rl_user_msg, R.id.sylanix_ll_my_service,
            R.id.sylanix_ll_my_orders, R.id.sylanix_ll_my_favorite, R.id.sylanix_ll_my_charge_purchase,
            R.id.sylanix_ll_my_setting};
    private static final Class<?>[] SCREENS = {MessageAndDialogActivity.class, MyInfoActivity.class,
            MyServiceActivity.class, MyOrdersActivity.class, MyFavActivity.class, PayInfoActivity.class,
            MySettingActivity.class};
    /**
     * Replaced before every test, so accounts and messages never carry over between tests.
     */
    private BackendServer server;

    @Before
    public void backend() {
        server = TestBackend.fresh();
    }

    @Test
    public void loggingInFromTheTabShowsTheStudentThereAndOpensTheBookingTab() {
        // The account exists only on the server, so the frame below starts logged out.
        Store.Account account = server.store.addAccount("13600000001", "secret1");
        account.info.addProperty("StudentName", "刘洋");
        account.info.addProperty("Gender", "男");
        account.info.addProperty("Signature", "好好学车");
        ActivityController<FrameMainActivity> frame = Robolectric.buildActivity(FrameMainActivity.class).setup();
        MyActivity my = myTab(frame.get());
        assertEquals(View.VISIBLE, my.findViewById(R.id.sylanix_rl_user_nologin_msg).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.sylanix_ll_user_logined).getVisibility());
        // While logged out, every row leads to the login screen instead of its own screen.
        for (int row : ROWS) {
            my.findViewById(row).performClick();
            assertEquals(MyLoginActivity.class.getName(), nextScreen(frame.get()));
        }

        my.findViewById(R.id.sylanix_rl_user_nologin_msg).performClick();
        // Kept so the login screen can be built from the exact Intent the tab sent, extras
        // included.
        Intent loginIntent = shadowOf(frame.get()).getNextStartedActivity();
        // The frame is stopped as the login screen covers it, so the restart and resume at 91
        // follow the lifecycle Android would run.
        frame.pause().stop();
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class, loginIntent).setup().get();
        type(login, R.id.my_login_phone_edit, "13600000001");
        type(login, R.id.my_login_password_edit, "secret1");
        login.findViewById(R.id.my_login_btn).performClick();
        // Login finishes only after the server accepts the credentials, so waiting on isFinishing
        // waits for that round trip.
        TestBackend.await(login::isFinishing);
        frame.restart().resume();

        assertEquals(View.GONE, my.findViewById(R.id.sylanix_rl_user_nologin_msg).getVisibility());
        String shown = TestBackend.texts(my.findViewById(R.id.sylanix_ll_user_logined));
        // TestBackend.texts output is checked with a trailing newline, so each value must fill a
        // whole text entry, not just part of one.
        assertTrue(shown, shown.contains("刘洋\n"));
        assertTrue(shown, shown.contains("绑定手机：13600000001\n"));
        assertTrue(shown, shown.contains("好好学车\n"));
        // The gender stored on the account at 72 must choose the ic_man drawable, checked through
        // the resource id the drawable was created from.
        assertEquals(R.drawable.ic_man, shadowOf(((android.widget.ImageView) my.findViewById(R.id.sylanix_iv_user_gender))
                .getDrawable()).getCreatedFromResId());

        // Once logged in, the booking button opens no new activity; the booking tab is shown
        // inside the frame instead.
        frame.get().findViewById(R.id.MyBottomMoreBtn).performClick();
        assertNull(shadowOf(frame.get()).getNextStartedActivity());
        assertTrue(frame.get().getLocalActivityManager().getCurrentActivity() instanceof BookingCarActivity);
        TestBackend.settle();
    }

    @Test
    public void eachRowOpensItsScreenAndTheHotlineDials() {
        TestBackend.loggedIn("13600000001", "secret1");
        FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class).setup().get();
        MyActivity my = myTab(frame);
        // Logged in, each row must now open its own screen, paired by index with SCREENS.
        for (int i = 0; i < ROWS.length; i++) {
            my.findViewById(ROWS[i]).performClick();
            assertEquals(SCREENS[i].getName(), nextScreen(frame));
        }

        // The number here is the one the dial Intent is expected to carry at 124.
        TestBackend.dialer(frame, "tel:400-000-0000");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        my.findViewById(R.id.sylanix_btn_phone).performClick();
        // Clicking the phone button must show a SelectTelPhoneDialog, which is then driven through
        // its view-phone button.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertTrue(hotline instanceof SelectTelPhoneDialog);
        hotline.findViewById(R.id.hxc_btn_view_phone).performClick();
        Intent started = shadowOf(frame).getNextStartedActivity();
        assertEquals("tel:400-000-0000", started.getDataString());
        // Tapping the number must both start the dial and close the dialog.
        assertFalse(hotline.isShowing());
    }

    @Test
    public void theMessageBadgeShowsWhileAnInvitationIsUnanswered() {
        Store.Account student = TestBackend.loggedIn("13600000001", "secret1");
        // The slot starts two days ahead at 08:00, so the invitation is still in the future and
        // unanswered.
        LocalDateTime begin = LocalDate.now().plusDays(2).atTime(8, 0);
        BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(2));
        ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
        View badge = my.get().findViewById(R.id.sylanix_my_iv_message_notice);
        // The badge appears only after the tab has loaded messages, so the test waits instead of
        // checking at once.
        TestBackend.await(() -> badge.getVisibility() == View.VISIBLE);

        // Answered, the invitation no longer counts.
        server.store.messages.get(0).addProperty("messageState", 1);
        // A full stop and restart makes the tab look at the changed message again.
        my.pause().stop().restart().resume();
        TestBackend.settle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void anExpiredInvitationLeavesTheBadgeOff() {
        Store.Account student = TestBackend.loggedIn("13600000001", "secret1");
        // The slot began an hour ago, so the invitation has passed and must not light the badge.
        LocalDateTime begin = LocalDateTime.now().minusHours(1);
        BookingApi.invite(server.store, student, "201", 2, begin, begin.plusHours(2));
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        TestBackend.settle();
        assertEquals(View.GONE, my.findViewById(R.id.sylanix_my_iv_message_notice).getVisibility());
    }

    @Test
    public void aNetworkErrorShowsOneToast() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The error callback is called directly with a code and message, without going through the
        // network.
        my.onError(5009, "timeout");
        TestBackend.await(() -> ShadowToast.shownToastCount() > 0);
        // Checked after the wait so that a second toast for the same error would fail the test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anEndedSessionBringsBackTheLoginScreen() {
        Store.Account account = TestBackend.loggedIn("13600000001", "secret1");
        // Drops every server session that points at this account, while the app still thinks it is
        // logged in.
        server.store.sessions.values().removeIf(a -> a == account);
        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();

        // Any screen that calls the server should notice the ended session; the favourites screen
        // is used here, and the test waits for its dialog to show.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SylanixDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Local login state is already cleared before the user taps OK.
        assertFalse(new BaseSharedPreferenceHelper(fav).getIsLogined());
        ((SylanixDialog) ShadowDialog.getLatestDialog()).getOk().performClick();
        Intent login = shadowOf(fav).getNextStartedActivity();
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The goMain extra asks the login screen to return to the main frame afterwards.
        assertTrue(login.getBooleanExtra("goMain", false));
        assertTrue(fav.isFinishing());
        // The stored user's studentId is cleared along with the logged-in flag.
        assertNull(new BaseSharedPreferenceHelper(fav).getLoginDB().getTheLoginedUser("0").studentId);
    }

    /**
     * Switches the frame to the My tab and returns the activity the frame now hosts; the cast
     * assumes that tab hosts a MyActivity.
     */
    private static MyActivity myTab(FrameMainActivity frame) {
        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        return (MyActivity) frame.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Takes the next queued started Intent, so each call moves on by one; gives null when nothing
     * was started.
     */
    private static String nextScreen(FrameMainActivity frame) {
        Intent next = shadowOf(frame).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
