/*
 * Robolectric tests of registration, reached from the login screen's top-right button, against a
 * fresh backend. requestCode types a phone, asks for a code, waits until the server has sent one
 * and the code button is disabled, and returns that code. fill types phone, code and password and
 * presses register. The success test checks the new server account and the automatic local login;
 * the failure test works through a short password, a wrong code and an already registered phone.
 */
package com.sylanix.account;

import static com.sylanix.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylanix.TestBackend;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.MyRegisterActivity;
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

/** Registering from the login screen: an SMS code, the account, then the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13900000001";
    private BackendServer server;
    /**
     * Built from the Intent the login screen starts, so it gets the same extras a real tap would
     * send.
     */
    private MyRegisterActivity register;

    @Before
    public void openRegisterScreen() {
        server = TestBackend.fresh();
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.btnTopRight).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Checks that the button really leads to registration before any test relies on it.
        assertEquals(MyRegisterActivity.class.getName(), next.getComponent().getClassName());
        register = Robolectric.buildActivity(MyRegisterActivity.class, next).setup().get();
    }

    @Test
    public void codeThenRegisterThenLoggedIn() {
        String code = requestCode(PHONE);
        fill(PHONE, code, "secret1");

        TestBackend.await(register::isFinishing);
        Store.Account account = server.store.byPhone(PHONE);
        assertEquals("secret1", account.password);
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(register);
        assertTrue(sp.getIsLogined());
        // The stored user's id must be the one the server gave the new account.
        assertEquals(account.id, sp.getLoginDB().getTheLoginedUser("0").studentId);
        assertEquals(PHONE, sp.getLoginDB().getTheLoginedUser("0").Phone);
    }

    @Test
    public void wrongCodeRegisteredPhoneAndShortPasswordShowTheirMessages() {
        String code = requestCode(PHONE);
        // A five-character password is refused on the device, so the toast is checked without
        // waiting.
        fill(PHONE, code, "12345");
        assertEquals("请输入至少六位的密码", ShadowToast.getTextOfLatestToast());

        // Gives a code that cannot match: "111111" if the real one is "000000", otherwise
        // "000000".
        fill(PHONE, code.equals("000000") ? "111111" : "000000", "secret1");
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not create the account on the server.
        assertNull(server.store.byPhone(PHONE));
        assertFalse(register.isFinishing());

        // Registers this number directly on the server, so asking for a code must be refused.
        server.store.addAccount("13900000002", "secret1");
        type(register, R.id.sylanix_et_register_phone, "13900000002");
        register.findViewById(R.id.sylanix_btn_register_getcode).performClick();
        TestBackend.await(() -> "手机号已经被注册".equals(ShadowToast.getTextOfLatestToast()));
        // No SMS code is sent to a number that is already registered.
        assertNull(server.lastSmsCode("13900000002"));
        assertFalse(new BaseSharedPreferenceHelper(register).getIsLogined());
    }

    private String requestCode(String phone) {
        type(register, R.id.sylanix_et_register_phone, phone);
        register.findViewById(R.id.sylanix_btn_register_getcode).performClick();
        TestBackend.await(() -> server.lastSmsCode(phone) != null);
        // Waiting for the button to turn disabled as well as for the code keeps the next step from
        // racing the screen's own update.
        TestBackend.await(() -> !register.findViewById(R.id.sylanix_btn_register_getcode).isEnabled());
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        return code;
    }

    private void fill(String phone, String code, String password) {
        type(register, R.id.sylanix_et_register_phone, phone);
        type(register, R.id.sylanix_et_register_code, code);
        type(register, R.id.sylanix_et_register_password, password);
        register.findViewById(R.id.sylanix_btn_register).performClick();
    }
}
