package com.sylanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sylanix.TestBackend;
import com.sylanix.activity.BindPhoneActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Logging in through the login screen: by phone, a wrong password, an account that must bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void backend() {
        server = TestBackend.fresh();
    }

    @Test
    public void phoneAndPasswordLogIn() {
        Store.Account account = server.store.addAccount("13800000001", "secret1");
        account.info.addProperty("StudentName", "刘洋");
        MyLoginActivity login = logIn("13800000001", "secret1");

        TestBackend.await(login::isFinishing);
        assertTrue(new BaseSharedPreferenceHelper(login).getIsLogined());
        SylanixUserInfoRsEntity user = new BaseSharedPreferenceHelper(login).getLoginDB().getTheLoginedUser("0");
        assertEquals(account.id, user.studentId);
        assertEquals("刘洋", user.StudentName);
        assertEquals("13800000001", user.Phone);
    }

    @Test
    public void wrongPasswordShowsTheMessageAndNobodyIsLoggedIn() {
        server.store.addAccount("13800000001", "secret1");
        MyLoginActivity login = logIn("13800000001", "secret2");

        TestBackend.await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(new BaseSharedPreferenceHelper(login).getIsLogined());
        assertNull(new BaseSharedPreferenceHelper(login).getLoginDB().getTheLoginedUser("0").studentId);
        assertFalse(login.isFinishing());
    }

    @Test
    public void anAccountWithoutPhoneBindsOneThenLogsInByIt() {
        Store.Account account = server.store.addAccount("", "secret1");
        account.info.addProperty("LoginAccount", "liuyang");
        account.info.addProperty("StudentName", "刘洋");
        MyLoginActivity login = logIn("liuyang", "secret1");

        TestBackend.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bindIntent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.intent.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent.intent).setup().get();
        assertTrue(TestBackend.texts(bind.getWindow().getDecorView()).contains("姓名:刘洋"));

        type(bind, R.id.sylanix_et_bind_phone_phone, "13800000002");
        bind.findViewById(R.id.sylanix_btn_bind_phone_getcode).performClick();
        TestBackend.await(() -> server.lastSmsCode("13800000002") != null);
        type(bind, R.id.sylanix_et_bind_phone_code, server.lastSmsCode("13800000002"));
        bind.findViewById(R.id.sylanix_btn_bind_phone_sure).performClick();
        TestBackend.await(bind::isFinishing);
        assertEquals("13800000002", account.phone);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        shadowOf(login).receiveResult(bindIntent.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("13800000002", text(login, R.id.my_login_phone_edit));
        login.findViewById(R.id.my_login_btn).performClick();
        TestBackend.await(login::isFinishing);
        assertEquals(account.id, new BaseSharedPreferenceHelper(login).getLoginDB().getTheLoginedUser("0").studentId);
    }

    static MyLoginActivity logIn(String name, String password) {
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class, new Intent()).setup().get();
        type(login, R.id.my_login_phone_edit, name);
        type(login, R.id.my_login_password_edit, password);
        login.findViewById(R.id.my_login_btn).performClick();
        return login;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
