package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prinero.mobile.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void launcherOpensWithItsViewsAndRefusesAnEmptyPhone() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // no API here: the version check ends in the app's network error, which lets login go on
        Loopers.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertNotNull(activity.findViewById(R.id.phoneEditText));
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
