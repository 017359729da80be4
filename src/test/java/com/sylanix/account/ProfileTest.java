/*
 * Robolectric tests of the profile screen opened from the My tab's header row, run against a fresh
 * test backend with a logged-in account. openProfile has to run first: it sets the my and info
 * controllers that edit, open and user all use. open builds whatever screen the tapped row's
 * Intent names, and edit wraps open with the stop, save and restart of the profile around it. Each
 * test checks three places: the server's account record, the screens, and the logged-in user
 * stored on the device, read through user().
 */
package com.sylanix.account;

import static com.sylanix.account.LoginTest.logIn;
import static com.sylanix.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.MyActivity;
import com.sylanix.activity.MyInfoActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.MyUpdateGenderActivity;
import com.sylanix.activity.MyUpdateNameActivity;
import com.sylanix.activity.MyUpdatePasswordActivity;
import com.sylanix.activity.MyUpdatePhoneActivity;
import com.sylanix.activity.MyUpdateSignatureActivity;
import com.sylanix.activity.UpdatePhoneSuccessActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SelectPhotoDialog;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;

/** The profile reached from the My tab's header: avatar, name, gender, signature, phone, password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * The account's starting phone; the phone-change tests move it to a number ending in 2.
     */
    private static final String PHONE = "13500000001";
    private BackendServer server;
    private Store.Account account;
    /**
     * Set by openProfile and stopped there, so a later restart can bring the My tab back to the
     * front.
     */
    private ActivityController<MyActivity> my;
    /**
     * Set by openProfile; edit stops and restarts it around each edit screen.
     */
    private ActivityController<MyInfoActivity> info;

    /**
     * Only resets the backend and logs in; each test calls openProfile itself.
     */
    @Before
    public void openProfileFromTheMyTab() {
        server = TestBackend.fresh();
        account = TestBackend.loggedIn(PHONE, "secret1");
    }

    @Test
    public void nameGenderAndSignatureShowOnProfileAndMyTabAndStayInTheDatabase() {
        openProfile();
        // The type argument is given by hand because T cannot be inferred from a lambda that only
        // uses its argument as an Activity.
        this.<MyUpdateNameActivity>edit(R.id.sylanix_rl_info_name, a -> type(a, R.id.sylanix_et_update_name, "王小明"));
        this.<MyUpdateGenderActivity>edit(R.id.sylanix_rl_info_gender,
                a -> a.findViewById(R.id.sylanix_rl_update_gender_woman).performClick());
        // Quotes and a line break reach the server as typed.
        this.<MyUpdateSignatureActivity>edit(R.id.sylanix_rl_info_signature,
                a -> type(a, R.id.sylanix_et_update_signature_content, "教练说\"稳\"\n一次过"));
        // Checked straight after this save, before the next edit overwrites the signature.
        assertEquals("教练说\"稳\"\n一次过", account.info.get("Signature").getAsString());
        this.<MyUpdateSignatureActivity>edit(R.id.sylanix_rl_info_signature,
                a -> type(a, R.id.sylanix_et_update_signature_content, "一次通过"));

        assertEquals("王小明", account.info.get("StudentName").getAsString());
        // Tapping the woman option stores this value on the server.
        assertEquals("女", account.info.get("Gender").getAsString());
        assertEquals("一次通过", account.info.get("Signature").getAsString());
        assertEquals("王小明", shown(info.get(), R.id.sylanix_tv_info_name));
        assertEquals("女", shown(info.get(), R.id.sylanix_tv_info_gender));
        assertEquals("一次通过", shown(info.get(), R.id.sylanix_tv_info_signature));
        // The stored copy on the device must match what the server now holds.
        SylanixUserInfoRsEntity stored = user();
        assertEquals("王小明", stored.StudentName);
        assertEquals("女", stored.Gender);
        assertEquals("一次通过", stored.Signature);

        // The profile is destroyed and the My tab brought back, so its own views must show the new
        // name, signature and gender.
        info.pause().stop().destroy();
        my.restart().resume();
        assertEquals("王小明", shown(my.get(), R.id.sylanix_tv_user_name));
        assertEquals("一次通过", shown(my.get(), R.id.sylanix_tv_user_signature));
        assertEquals(R.drawable.ic_woman, shadowOf(((android.widget.ImageView) my.get()
                .findViewById(R.id.sylanix_iv_user_gender)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        openProfile();
        // The avatar row opens a SelectPhotoDialog, and its image button starts a pick for a
        // result.
        info.get().findViewById(R.id.sylanix_rl_info_avatar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectPhotoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_btn_view_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Hands the pick a gallery Uri as its result, which must lead to a crop request for that
        // same Uri.
        shadowOf(info.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(info.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // A 320 by 320 square in one colour, so the uploaded image can be checked by size and by a
        // single pixel.
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 30, 40));
        // The crop returns its bitmap in the data extra, as the camera crop action does.
        shadowOf(info.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload first shows up on the server as a non-empty Photos URL.
        TestBackend.await(() -> account.info.get("Photos").getAsString().length() > 0);
        String url = account.info.get("Photos").getAsString();
        // Then the device's stored user must reach the same URL.
        TestBackend.await(() -> url.equals(user().Photos));
        BufferedImage uploaded = ImageIO.read(new java.net.URL(url));
        assertEquals(320, uploaded.getWidth());
        // The alpha byte is masked off; rgb(200, 30, 40) is 0xc8, 0x1e, 0x28, giving 0xc81e28 at
        // the centre pixel (160, 160).
        assertEquals(0xc81e28, uploaded.getRGB(160, 160) & 0xffffff);
    }

    @Test
    public void aNewPhoneWithItsCodeEndsTheLoginAndLogsInAfterwards() {
        openProfile();
        MyUpdatePhoneActivity change = open(R.id.sylanix_rl_info_phone);
        type(change, R.id.sylanix_et_update_phone_phone, "13500000002");
        change.findViewById(R.id.sylanix_btn_update_phone_getcode).performClick();
        // The server records the code it sent, and the test reads it back from there.
        TestBackend.await(() -> server.lastSmsCode("13500000002") != null);
        type(change, R.id.sylanix_et_update_phone_code, server.lastSmsCode("13500000002"));
        type(change, R.id.sylanix_et_update_phone_passwrod, "secret1");
        change.findViewById(R.id.sylanix_btn_update_phone_confirm).performClick();

        TestBackend.await(change::isFinishing);
        assertEquals("13500000002", account.phone);
        // Started Intents come out in the order they were started: the login screen comes before
        // the success screen.
        Intent relogin = next(change);
        assertEquals(MyLoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(UpdatePhoneSuccessActivity.class.getName(), next(change).getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("goMain", false));
        assertFalse(new BaseSharedPreferenceHelper(change).getIsLogined());
        // After a phone change the stored user's studentId is cleared, so the user has to log in
        // again.
        assertNull(user().studentId);

        // Only the new phone can log in now, and the stored user then carries it.
        MyLoginActivity login = logIn("13500000002", "secret1");
        TestBackend.await(login::isFinishing);
        assertEquals("13500000002", user().Phone);
    }

    @Test
    public void aNewPasswordEndsTheLoginAndTheOldOneNoLongerLogsIn() {
        openProfile();
        MyUpdatePasswordActivity change = open(R.id.sylanix_rl_info_change_pwd);
        type(change, R.id.sylanix_et_update_pwd_old, "secret1");
        type(change, R.id.sylanix_et_update_pwd_new, "secret2");
        type(change, R.id.sylanix_et_update_pwd_new_confirm, "secret2");
        change.findViewById(R.id.sylanix_btn_update_pwd_confirn).performClick();

        TestBackend.await(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Intent relogin = next(change);
        assertEquals(MyLoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertFalse(new BaseSharedPreferenceHelper(change).getIsLogined());

        // The old password is refused by the server: the error toast shows and the login screen
        // stays open.
        MyLoginActivity old = logIn(PHONE, "secret1");
        TestBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        MyLoginActivity login = logIn(PHONE, "secret2");
        TestBackend.await(login::isFinishing);
    }

    @Test
    public void refusedChangesLeaveEverythingAsItWas() {
        openProfile();
        MyUpdateNameActivity name = open(R.id.sylanix_rl_info_name);
        // An empty name is refused on the device, so the toast is checked at once without waiting.
        type(name, R.id.sylanix_et_update_name, "");
        name.findViewById(R.id.btnTopRight).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        MyUpdatePasswordActivity password = open(R.id.sylanix_rl_info_change_pwd);
        type(password, R.id.sylanix_et_update_pwd_old, "secret1");
        type(password, R.id.sylanix_et_update_pwd_new, "secret2");
        // The new password and its confirmation differ, which is also caught before any server
        // call.
        type(password, R.id.sylanix_et_update_pwd_new_confirm, "secret3");
        password.findViewById(R.id.sylanix_btn_update_pwd_confirn).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Now the new passwords match but the old password is wrong, so only the server can refuse
        // it.
        type(password, R.id.sylanix_et_update_pwd_old, "wrong1");
        type(password, R.id.sylanix_et_update_pwd_new_confirm, "secret2");
        password.findViewById(R.id.sylanix_btn_update_pwd_confirn).performClick();
        TestBackend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());

        MyUpdatePhoneActivity phone = open(R.id.sylanix_rl_info_phone);
        type(phone, R.id.sylanix_et_update_phone_phone, "13500000002");
        phone.findViewById(R.id.sylanix_btn_update_phone_getcode).performClick();
        TestBackend.await(() -> server.lastSmsCode("13500000002") != null);
        // Picks a code that differs from the real one: "111111" if the real code is "000000", else
        // "000000".
        type(phone, R.id.sylanix_et_update_phone_code, server.lastSmsCode("13500000002").equals("000000") ? "111111" : "000000");
        type(phone, R.id.sylanix_et_update_phone_passwrod, "secret1");
        phone.findViewById(R.id.sylanix_btn_update_phone_confirm).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        // None of the refused changes reached the server or cleared the local login.
        assertEquals("secret1", account.password);
        assertEquals(PHONE, account.phone);
        assertTrue(new BaseSharedPreferenceHelper(phone).getIsLogined());
        assertEquals(PHONE, user().Phone);
    }

    /** The My tab, then its header row opens the profile. */
    private void openProfile() {
        // The My tab is built on its own, not inside the tab frame.
        my = Robolectric.buildActivity(MyActivity.class).setup();
        my.get().findViewById(R.id.sylanix_rl_user_msg).performClick();
        Intent profile = shadowOf(my.get()).getNextStartedActivity();
        // Stopped as the profile covers it, so a later restart at 283 runs a proper lifecycle.
        my.pause().stop();
        info = Robolectric.buildActivity(MyInfoActivity.class, profile).setup();
    }

    /** Opens the screen of a profile row, lets it be filled and saved, and returns to the profile. */
    private <T extends Activity> void edit(int row, Consumer<T> fill) {
        T screen = open(row);
        // The profile is stopped while the edit screen covers it; its restart at 415 is what shows
        // the saved value.
        info.pause().stop();
        fill.accept(screen);
        screen.findViewById(R.id.btnTopRight).performClick();
        // The edit screen finishes only after its save succeeds.
        TestBackend.await(screen::isFinishing);
        info.restart().resume();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int row) {
        info.get().findViewById(row).performClick();
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stored user from the profile's preferences, so info must be set first.
     */
    private SylanixUserInfoRsEntity user() {
        return new BaseSharedPreferenceHelper(info.get()).getLoginDB().getTheLoginedUser("0");
    }
}
