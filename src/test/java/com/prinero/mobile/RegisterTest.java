/*
 * Fills in RegistActivity, VerificationPhoneActivity, ForgetPasswordActivity and
 * RefactorPasswordActivity the way a user would, against the local ApiServer. Each refused input
 * is recognised by its toast, and each accepted step by the activity it starts. The SMS code is
 * read from ApiServer.smsCode, and the end state is checked with real logins through Calls.login.
 * The last test calls AppUtil's validators directly, with no screen or server.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.prinero.mobile.activity.EditOwnerInfoActivity;
import com.prinero.mobile.activity.ForgetPasswordActivity;
import com.prinero.mobile.activity.LoginActivity;
import com.prinero.mobile.activity.RefactorPasswordActivity;
import com.prinero.mobile.activity.RegistActivity;
import com.prinero.mobile.activity.VerificationPhoneActivity;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 5: register and the forgotten password, from their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Runs after each test, even one that failed, so a started server does not carry over into the
     * next test.
     */
    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
    }

    /**
     * Overwrites all four fields on every call, because the same activity is reused across
     * attempts and would otherwise keep the previous attempt's text.
     */
    static void regist(RegistActivity activity, String last, String first, String password, String phone) {
        Loopers.type(activity, R.id.lastNameEditText, last);
        Loopers.type(activity, R.id.firstNameEditText, first);
        Loopers.type(activity, R.id.passwordEditText, password);
        Loopers.type(activity, R.id.phoneEditText, phone);
        Loopers.click(activity.findViewById(R.id.registButton));
    }

    @Test
    public void registerRefusesBadInputThenVerifiesThePhoneAndOpensTheProfile() throws Exception {
        // An existing user is needed for the duplicate-phone case, and the token is cleared so the
        // later non-null check shows that verification stored a new one.
        ApiServer.start();
        Calls.newUser("13800000020", "王五", "secret20");
        AccountConstant.ACCESS_TOKEN = null;
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Each attempt breaks one rule: an empty surname, a Latin surname, a 5-character password,
        // a 10-digit phone and a phone that is already registered. ShadowToast.showedToast matches
        // any toast shown so far in the test, which is why every step waits for a different text.
        regist(activity, "", "雷", "secret21", "13800000021");
        assertTrue(Loopers.toast("姓不能为空"));
        regist(activity, "Li", "雷", "secret21", "13800000021");
        assertTrue(Loopers.toast("姓必须为中文"));
        regist(activity, "李", "雷", "12345", "13800000021");
        assertTrue(Loopers.toast("密码长度不够"));
        regist(activity, "李", "雷", "secret21", "1380000002");
        assertTrue(Loopers.toast("手机号码不正确"));
        regist(activity, "李", "雷", "secret21", "13800000020");
        assertTrue(Loopers.toast("该手机号已注册"));
        regist(activity, "李", "雷", "secret21", "13800000021");
        assertEquals(VerificationPhoneActivity.class.getName(), FriendsTest.startedClass(activity));
        Intent verify = shadowOf(activity).getNextStartedActivity();

        // The verification screen is built from the intent registration started, so it receives
        // whatever registration put in that intent.
        VerificationPhoneActivity verification = Robolectric.buildActivity(VerificationPhoneActivity.class, verify).setup().get();
        Loopers.click(verification.findViewById(R.id.senPinButton));
        // The countdown label is set as soon as the tap is handled, so it is checked before
        // waiting for the server's reply toast.
        assertEquals("60秒后再次发送", ((Button) verification.findViewById(R.id.senPinButton)).getText().toString());
        assertTrue(Loopers.toast("发送验证码成功"));
        String code = ApiServer.smsCode("13800000021");
        // The wrong code is picked so that it can never equal the real one: 654321 if the server
        // sent 123456, and 123456 otherwise.
        Loopers.type(verification, R.id.pinEditText, code.equals("123456") ? "654321" : "123456");
        Loopers.click(verification.findViewById(R.id.nextButton));
        assertTrue(Loopers.toast("验证码错误"));
        Loopers.type(verification, R.id.pinEditText, code);
        Loopers.click(verification.findViewById(R.id.nextButton));
        // Only the correct code leads on to the profile screen and leaves an access token; the new
        // account must then log in with the registered name.
        assertEquals(EditOwnerInfoActivity.class.getName(), FriendsTest.startedClass(verification));
        assertNotNull(AccountConstant.ACCESS_TOKEN);
        assertEquals("李雷", Calls.login("13800000021", "secret21").getUser().getName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ApiServer.start();
        Calls.newUser("13800000040", "钱七", "oldpass1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Ten digits fail the phone format check before any SMS is sent.
        Loopers.type(forget, R.id.phoneEditText, "1380000004");
        Loopers.click(forget.findViewById(R.id.senPinButton));
        assertTrue(Loopers.toast("手机号码格式不正确"));
        Loopers.type(forget, R.id.phoneEditText, "13800000040");
        Loopers.click(forget.findViewById(R.id.senPinButton));
        assertTrue(Loopers.toast("发送验证码成功"));
        String code = ApiServer.smsCode("13800000040");

        // The next step opens RefactorPasswordActivity even with a wrong code; the code is only
        // refused once the new password is committed.
        Loopers.type(forget, R.id.pinEditText, code.equals("123456") ? "654321" : "123456");
        Loopers.click(forget.findViewById(R.id.nextButton));
        RefactorPasswordActivity wrong = Robolectric.buildActivity(RefactorPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        Loopers.type(wrong, R.id.passwordEditText, "newpass1");
        Loopers.type(wrong, R.id.password2EditText, "newpass1");
        Loopers.click(wrong.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("验证码错误"));

        // The same forget screen is reused with the real code, and its next started intent builds
        // a second password screen.
        Loopers.type(forget, R.id.pinEditText, code);
        Loopers.click(forget.findViewById(R.id.nextButton));
        RefactorPasswordActivity refactor = Robolectric.buildActivity(RefactorPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        // The checks run one at a time: empty password, two different passwords, then a
        // 5-character password. Only the last valid pair gets through to LoginActivity.
        Loopers.click(refactor.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("密码不能为空"));
        Loopers.type(refactor, R.id.passwordEditText, "newpass1");
        Loopers.type(refactor, R.id.password2EditText, "newpass2");
        Loopers.click(refactor.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("两次输入的密码不一致"));
        Loopers.type(refactor, R.id.passwordEditText, "short");
        Loopers.type(refactor, R.id.password2EditText, "short");
        Loopers.click(refactor.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("密码长度不够"));
        Loopers.type(refactor, R.id.passwordEditText, "newpass1");
        Loopers.type(refactor, R.id.password2EditText, "newpass1");
        Loopers.click(refactor.findViewById(R.id.commitButton));
        assertEquals(LoginActivity.class.getName(), FriendsTest.startedClass(refactor));

        assertEquals("钱七", Calls.login("13800000040", "newpass1").getUser().getName());
        // The test expects a refused login to surface from Calls.login as an AssertionError
        // carrying the server's message. If the old password still logs in, the
        // IllegalStateException escapes and fails the test.
        try {
            Calls.login("13800000040", "oldpass1");
            throw new IllegalStateException("the old password still logs in");
        } catch (AssertionError e) {
            assertEquals("手机号或密码错误", e.getMessage());
        }
    }

    /**
     * isChinese refuses both mixed text and the empty string. isPhoneNum needs exactly 11 digits
     * and also refuses a number starting 12, so the prefix is checked as well as the length.
     */
    @Test
    public void namesMustBeChineseAndPhonesMainlandMobiles() {
        assertTrue(AppUtil.isChinese("李雷"));
        assertFalse(AppUtil.isChinese("李a"));
        assertFalse(AppUtil.isChinese(""));
        assertTrue(AppUtil.isPhoneNum("13912345678"));
        assertFalse(AppUtil.isPhoneNum("12912345678"));
        assertFalse(AppUtil.isPhoneNum("1391234567"));
        assertFalse(AppUtil.isPhoneNum("139123456789"));
        assertFalse(AppUtil.isPhoneNum("1391234567a"));
    }
}
