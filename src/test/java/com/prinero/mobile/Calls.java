/*
 * Test helpers that turn the app's callback-based HttpManager calls into blocking calls, plus user
 * setup through those same calls. call collects either callback's result and waits for it with
 * Loopers.idleUntil. newUser chains an SMS request, registration and login. login copies the
 * session into the static AccountConstant fields, so whichever user logged in last is the account
 * every later app call uses.
 */
package com.prinero.mobile;

import android.app.Application;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.AccountModel;
import com.prinero.mobile.provider.model.TokenModel;
import com.prinero.mobile.provider.request.GetSMSParam;
import com.prinero.mobile.provider.request.LoginParam;
import com.prinero.mobile.provider.request.RegistParam;
import com.prinero.mobile.utils.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Runs one of the app's HttpManager calls against the stand-in and waits for its answer. */
public final class Calls {
    /** The call's data, or an AssertionError with the message the app's HttpUtil gave. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<HttpCallBack<T>> request) throws InterruptedException {
        // Arrays because the anonymous callback can only capture effectively final locals. Slot 0
        // holds data and slot 1 holds the error message.
        Object[] answer = new Object[2];
        boolean[] done = {false};
        // Only success and error matter here; start and finish do nothing.
        request.accept(new HttpCallBack<T>() {
            @Override
            public void onSuccess(int what, T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(int what, String message) {
                answer[1] = message;
                done[0] = true;
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onStart(int what) {
            }
        });
        // Waits up to 20000 ms for either callback to set the flag. false means neither came.
        if (!Loopers.idleUntil(() -> done[0], 20000)) throw new AssertionError("no answer");
        // An error message wins over data and becomes the AssertionError's message, which tests
        // can assert on.
        if (answer[1] != null) throw new AssertionError(answer[1]);
        return (T) answer[0];
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a user through the app's own calls (code read from the stand-in's console) and logs in as it. */
    public static AccountModel newUser(String mobile, String name, String password) throws InterruptedException {
        // Drops the token an earlier newUser or login left, so these calls start without one.
        AccountConstant.ACCESS_TOKEN = null;
        GetSMSParam sms = new GetSMSParam();
        sms.mobile = mobile;
        sms.type = 1;
        call(cb -> HttpManager.getSMS(app(), sms, cb));
        RegistParam regist = new RegistParam();
        regist.mobile = mobile;
        regist.name = name;
        // Registers the MD5 hash, which is the same hash login sends for the plain password.
        regist.password = MD5Util.getMD5(password);
        // The code comes from the server's console output. If smsCode timed out with null,
        // parseInt throws NumberFormatException.
        regist.code = Integer.parseInt(ApiServer.smsCode(mobile));
        // The type witness fixes T, which the lambda alone cannot infer. The token returned is
        // discarded because login fetches a new one.
        Calls.<TokenModel>call(cb -> HttpManager.regist(app(), regist, cb));
        return login(mobile, password);
    }

    /** Logs in as LoginActivity does, leaving the account in AccountConstant. */
    public static AccountModel login(String mobile, String password) throws InterruptedException {
        AccountConstant.ACCESS_TOKEN = null;
        LoginParam param = new LoginParam();
        param.mobile = mobile;
        param.password = MD5Util.getMD5(password);
        // Runs with no access token; the token is set only after the answer arrives.
        AccountModel account = call(cb -> HttpManager.login(app(), param, cb));
        AccountConstant.ACCESS_TOKEN = account.getToken().getAccessToken();
        AccountConstant.REFRESH_TOKEN = account.getToken().getRefreshToken();
        AccountConstant.MOBILE = mobile;
        // The plain password is stored, not its hash.
        AccountConstant.PASSWORD = password;
        AccountConstant.UID = account.getUser().getUid();
        AccountConstant.DISPLAY_NAME = account.getUser().getName();
        return account;
    }
}
