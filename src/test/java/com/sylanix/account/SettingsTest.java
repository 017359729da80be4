/*
 * Robolectric tests of the settings screen and the version check, against a fresh backend. Most
 * tests log in, open settings through openSettings, and follow each row to its screen with open.
 * The update tests set a higher version in the server catalogue, find the offer dialog by its text
 * with updateOffer, and read the download Intent handed to the UpdateService. runUpdate then runs
 * that service and waits for its final notification. The logout test goes through the real tab
 * frame, so the state of both tabs can be checked after logging out and after logging in again.
 */
package com.sylanix.account;

import static com.sylanix.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.sylanix.TestBackend;
import com.sylanix.activity.AboutActivity;
import com.sylanix.activity.FeedBackActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MyActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.MySettingActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.UpdateService;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Store;

/** Settings from the My tab: push, feedback, about, the version check and update, logging out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private static final String PHONE = "13400000001";
    private BackendServer server;

    @Before
    public void backend() {
        server = TestBackend.fresh();
    }

    @Test
    public void thePushSwitchTurnsPushOff() {
        Store.Account account = TestBackend.loggedIn(PHONE, "secret1");
        MySettingActivity settings = openSettings();
        CheckBox push = (CheckBox) settings.findViewById(R.id.set_include_hascheck_checkbox);
        // Push starts switched on for this account, so one click turns it off.
        assertTrue(push.isChecked());
        push.performClick();
        // The change reaches the server as the string "0" in IsPushAndroid.
        TestBackend.await(() -> "0".equals(account.info.get("IsPushAndroid").getAsString()));
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(push.isChecked());
        // Reopened, the screen shows what the user chose.
        assertFalse(((CheckBox) openSettings().findViewById(R.id.set_include_hascheck_checkbox)).isChecked());
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        Store.Account account = TestBackend.loggedIn(PHONE, "secret1");
        FeedBackActivity feedback = open(openSettings(), R.id.sylanix_rl_setting_feedback);
        // Sending with no text is refused on the device before any upload.
        feedback.findViewById(R.id.sylanix_btn_feedback_send).performClick();
        assertEquals("请填写反馈内容!", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.sylanix_et_feedback_content, "预约时段太少");
        feedback.findViewById(R.id.sylanix_btn_feedback_select).performClick();
        // The feedback picture uses the same photo dialog and pick-then-crop flow as the avatar.
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_btn_view_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        ShadowActivity.IntentForResult crop = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        // Once a picture is attached, its clear button shows.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.sylanix_iv_feedback_clear).getVisibility());
        feedback.findViewById(R.id.sylanix_btn_feedback_send).performClick();

        TestBackend.await(feedback::isFinishing);
        assertEquals("感谢您的反馈,我们将努力做得更好!", ShadowToast.getTextOfLatestToast());
        // The first feedback entry on the fresh store is this one.
        JsonObject left = server.store.feedback.get(0);
        assertEquals(account.id, left.get("studentId").getAsString());
        assertEquals("预约时段太少", left.get("leaveInfo").getAsString());
        // The screenshot URL must serve back the 320-pixel-wide image that was sent.
        assertEquals(320, javax.imageio.ImageIO.read(new java.net.URL(left.get("screenShot").getAsString())).getWidth());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        TestBackend.loggedIn(PHONE, "secret1");
        AboutActivity about = open(openSettings(), R.id.sylanix_rl_setting_aboutus);
        String shown = TestBackend.texts(about.getWindow().getDecorView());
        assertTrue(shown, shown.contains("好学车\n"));
        // The About screen shows version 1.0, the number that the catalogue's 1.1 is compared
        // against.
        assertTrue(shown, shown.contains("版本 1.0\n"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        // A catalogue version of 1.1 is above the app's 1.0, so an update must be offered.
        server.store.catalogue.getAsJsonObject("version").addProperty("Version", 1.1);
        server.store.addAccount(PHONE, "secret1");
        // Logged in through the real login screen, not by a shortcut, before settings are opened.
        MyLoginActivity login = LoginTest.logIn(PHONE, "secret1");
        TestBackend.await(login::isFinishing);
        MySettingActivity settings = openSettings();
        View row = settings.findViewById(R.id.sylanix_rl_setting_versionupdate);
        // The update row shows the newest version from the catalogue.
        assertEquals("好学车1.1", ((android.widget.TextView) row.findViewById(R.id.set_include_noleft_img_text2)).getText().toString());

        row.performClick();
        updateOffer().getOk().performClick();
        Intent download = shadowOf(settings).getNextStartedService();
        // The download URL is built from the test server's address and the Student.apk path.
        assertEquals(server.address() + "/hxc_app/download/Student.apk", download.getStringExtra("download_url"));

        // A download not signed as the app is dropped; one that is gets offered for install.
        File apk = new File(Environment.getExternalStorageDirectory(), "Student.apk");
        // Before any signatures are set, the downloaded file is refused: the service ends with a
        // failure notice and the file is gone.
        runUpdate(download, "下载失败。");
        assertFalse(apk.exists());
        PackageManager pm = settings.getPackageManager();
        // The installed app and the downloaded archive are given the same signature array, so the
        // second run accepts the file.
        Signature[] own = {new Signature("0a0b0c")};
        shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = own;
        PackageInfo signed = new PackageInfo();
        signed.packageName = settings.getPackageName();
        signed.signatures = own;
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), signed);
        runUpdate(download, "下载完成,点击安装。");
        byte[] served = new java.net.URL(download.getStringExtra("download_url")).openStream().readAllBytes();
        // The kept file must match the served bytes exactly.
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void theTabFrameChecksTheVersionWhenItStarts() {
        // With the default catalogue, starting the frame must not offer an update.
        Robolectric.buildActivity(FrameMainActivity.class).setup();
        TestBackend.settle();
        assertNull(updateOffer());

        server.store.catalogue.getAsJsonObject("version").addProperty("Version", 1.1);
        // ForcedUpdate set to 1 makes the offer one that cannot be cancelled.
        server.store.catalogue.getAsJsonObject("version").addProperty("ForcedUpdate", 1);
        FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class).setup().get();
        TestBackend.await(() -> updateOffer() != null);
        SylanixDialog offer = updateOffer();
        assertFalse(shadowOf(offer).isCancelable());
        offer.getOk().performClick();
        // Accepting the forced offer starts the same download as the settings row.
        assertEquals(server.address() + "/hxc_app/download/Student.apk",
                shadowOf(frame).getNextStartedService().getStringExtra("download_url"));
        TestBackend.settle();
    }

    /**
     * Returns the first showing dialog whose text contains the new-version message, or null; the
     * cast assumes that dialog is a SylanixDialog.
     */
    private static SylanixDialog updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && TestBackend.texts(d.getWindow().getDecorView()).contains("发现新版本,建议立即更新!")) {
                return (SylanixDialog) d;
            }
        }
        return null;
    }

    @Test
    public void loggingOutReturnsTheMyAndBookingTabsToLoggedOutAndLoggingInAgainShowsTheStudent() {
        TestBackend.loggedIn(PHONE, "secret1");
        ActivityController<FrameMainActivity> frameController = Robolectric.buildActivity(FrameMainActivity.class).setup();
        FrameMainActivity frame = frameController.get();
        // Opening the booking tab first makes sure there is a booking activity that logging out
        // has to remove.
        frame.findViewById(R.id.MyBottomMoreBtn).performClick();
        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        MyActivity my = (MyActivity) frame.getLocalActivityManager().getCurrentActivity();
        my.findViewById(R.id.sylanix_ll_my_setting).performClick();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();
        TestBackend.settle();

        // Logging out finishes settings and clears both the logged-in flag and the stored
        // studentId.
        settings.findViewById(R.id.sylanix_btn_setting_exit).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(new BaseSharedPreferenceHelper(settings).getIsLogined());
        assertNull(new BaseSharedPreferenceHelper(settings).getLoginDB().getTheLoginedUser("0").studentId);
        assertEquals(View.VISIBLE, my.findViewById(R.id.sylanix_rl_user_nologin_msg).getVisibility());
        // The booking activity is no longer kept by the frame, so the next visit rebuilds it
        // logged out.
        assertNull(frame.getLocalActivityManager().getActivity("com.sylanix.activity.BookingCarActivity"));
        // Logged out, the booking button now opens the login screen.
        frame.findViewById(R.id.MyBottomMoreBtn).performClick();
        assertEquals(MyLoginActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());

        // Back on the frame, log in again from the My tab: it shows the student.
        frameController.pause().stop().restart().resume();
        my = (MyActivity) frame.getLocalActivityManager().getCurrentActivity();
        my.findViewById(R.id.sylanix_rl_user_nologin_msg).performClick();
        assertEquals(MyLoginActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        // The frame is stopped while login covers it, then restarted at 745 so the tab shows the
        // new login.
        frameController.pause().stop();
        MyLoginActivity login = LoginTest.logIn(PHONE, "secret1");
        TestBackend.await(login::isFinishing);
        frameController.restart().resume();
        my = (MyActivity) frame.getLocalActivityManager().getCurrentActivity();
        assertEquals(View.GONE, my.findViewById(R.id.sylanix_rl_user_nologin_msg).getVisibility());
        assertTrue(TestBackend.texts(my.findViewById(R.id.sylanix_ll_user_logined)).contains(PHONE));
        TestBackend.settle();
    }

    /** The My tab's settings row. */
    private static MySettingActivity openSettings() {
        // A new MyActivity is built on each call, so every call opens a new settings screen.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.sylanix_ll_my_setting).performClick();
        return Robolectric.buildActivity(MySettingActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int row) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the update service as Android would for that intent, until its notice says how it ended. */
    private static void runUpdate(Intent intent, String ending) {
        // The service is created and started once, with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.await(() -> {
            // The service is expected to post its notice with id 0; the wait ends only when that
            // notice's text equals the expected ending.
            Notification n = shadowOf(nm).getNotification(0);
            return n != null && ending.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
    }
}
