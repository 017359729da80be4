package com.sylanix.account;

import static com.sylanix.account.LoginTest.logIn;
import static com.sylanix.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylanix.TestBackend;
import com.sylanix.activity.FindPasswordActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Finding a lost password from the login screen: an SMS code to the phone, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private static final String PHONE = "13700000001";
    private BackendServer server;
    private Store.Account account;
    private FindPasswordActivity find;

    @Before
    public void openFindPasswordScreen() {
        server = TestBackend.fresh();
        account = server.store.addAccount(PHONE, "oldpass");
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.my_login_lose_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
        find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
    }

    @Test
    public void codeThenNewPasswordWhichLogsInWhereTheOldOneNoLongerDoes() {
        type(find, R.id.sylanix_et_find_password_phone, PHONE);
        find.findViewById(R.id.sylanix_btn_find_password_getcode).performClick();
        TestBackend.await(() -> !find.findViewById(R.id.sylanix_btn_find_password_getcode).isEnabled());
        type(find, R.id.sylanix_et_find_password_code, server.lastSmsCode(PHONE));
        type(find, R.id.sylanix_et_find_password_password, "newpass");
        find.findViewById(R.id.sylanix_btn_find_password_sure).performClick();
        TestBackend.await(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        MyLoginActivity old = logIn(PHONE, "oldpass");
        TestBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        MyLoginActivity login = logIn(PHONE, "newpass");
        TestBackend.await(login::isFinishing);
        assertEquals(account.id, new BaseSharedPreferenceHelper(login).getLoginDB().getTheLoginedUser("0").studentId);
    }

    @Test
    public void unregisteredPhoneMissingCodeAndWrongCodeAreRefused() {
        type(find, R.id.sylanix_et_find_password_phone, "13700000009");
        find.findViewById(R.id.sylanix_btn_find_password_getcode).performClick();
        TestBackend.await(() -> "手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastSmsCode("13700000009"));

        type(find, R.id.sylanix_et_find_password_phone, PHONE);
        type(find, R.id.sylanix_et_find_password_code, "123456");
        type(find, R.id.sylanix_et_find_password_password, "newpass");
        find.findViewById(R.id.sylanix_btn_find_password_sure).performClick();
        assertEquals("请获取验证码!", ShadowToast.getTextOfLatestToast());

        find.findViewById(R.id.sylanix_btn_find_password_getcode).performClick();
        TestBackend.await(() -> server.lastSmsCode(PHONE) != null && !find.mLoadDialog.isShowing());
        type(find, R.id.sylanix_et_find_password_code, server.lastSmsCode(PHONE).equals("123456") ? "654321" : "123456");
        find.findViewById(R.id.sylanix_btn_find_password_sure).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.mLoadDialog.isShowing());
        assertFalse(find.isFinishing());
        assertEquals("oldpass", account.password);
    }
}
