/*
 * Exercises LoginActivity: the field checks, the version check that can block login and download
 * an update, and a login against ApiServer that opens HomeActivity. Each test builds the activity,
 * lets the version check finish on the loopers, types through the type helper and reads the
 * outcome from the latest toast, dialog or started intent.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.prinero.mobile.activity.HomeActivity;
import com.prinero.mobile.activity.LoginActivity;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
    }

    /**
     * Always sets both fields, so an empty password clears the field and the password check is the
     * one that fails.
     */
    static void type(LoginActivity activity, String phone, String password) {
        Loopers.type(activity, R.id.phoneEditText, phone);
        Loopers.type(activity, R.id.passwordEditText, password);
    }

    @Test
    public void launcherOpensWithItsViewsAndRefusesAnEmptyPhone() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // no API here: the version check ends in the app's network error, which lets login go on
        Loopers.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertNotNull(activity.findViewById(R.id.phoneEditText));
        Loopers.click(activity.findViewById(R.id.loginButton));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, "13800000001", "");
        Loopers.click(activity.findViewById(R.id.loginButton));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionRefusesLoginDownloadsTheUpdateAndInstallsItOnceFinished() throws Exception {
        // The server reports version 2, so the update dialog appears and login is refused.
        ApiServer.start("PRINERO_APP_VERSION", "2");
        // Granted beforehand so the download does not wait for a permission request.
        shadowOf(Calls.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        type(activity, "13800000001", "secret1");
        Loopers.click(activity.findViewById(R.id.loginButton));
        assertEquals("不是最新版本！请先升级版本！", ShadowToast.getTextOfLatestToast());

        Loopers.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is found by Constant.DOWNLOAD_ID, the same id the completion broadcast below
        // carries; its URL must end with the version-2 package name.
        DownloadManager.Request request = shadowOf(downloads).getRequest(Constant.DOWNLOAD_ID);
        assertTrue(request.toString(), shadowOf(request).getUri().toString().endsWith("prinero-v2.apk"));

        // DownloadManager finishes: the file is there and the system broadcasts the completion
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // createNewFile returns false when the file is already there, which the exists() check
        // accepts.
        assertTrue(apk.createNewFile() || apk.exists());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Constant.DOWNLOAD_ID));
        Loopers.idleFor(200);

        // The dialog seen so far is kept so the wait can tell when the new LoginActivity shows its
        // own, the install prompt for the downloaded file.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first, 10000));
        Loopers.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent install = shadowOf(next).getNextStartedActivity();
        // The install intent carries the APK MIME type and the path of the file created above.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void loginShowsTheServersRefusalThenOpensHomeAndIsPrefilledNextTime() throws Exception {
        ApiServer.start();
        Calls.newUser("13800000002", "李雷", "secret2");
        // Registration left a token set; clearing it makes the login under test the one that sets
        // the session.
        AccountConstant.ACCESS_TOKEN = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Loopers.idleFor(500);
        type(activity, "13800000002", "wrong-password");
        Loopers.click(activity.findViewById(R.id.loginButton));
        // The refusal arrives asynchronously, so the toast is polled instead of read once.
        assertTrue(Loopers.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));

        type(activity, "13800000002", "secret2");
        Loopers.click(activity.findViewById(R.id.loginButton));
        // A successful login finishes the screen, opens HomeActivity and stores the display name
        // the server returned.
        assertTrue(Loopers.idleUntil(activity::isFinishing, 10000));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李雷", AccountConstant.DISPLAY_NAME);

        // A new login screen fills in the last phone number, but the password field stays empty.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) next.findViewById(R.id.phoneEditText)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.passwordEditText)).getText().toString()); // not kept
    }
}
