/*
 * Checks how a request recovers from session errors. Each step sends one profile request through
 * ProfileTest.ownInfo, then compares the AccountConstant tokens or the expired-account message,
 * which reaches the test as an AssertionError. The first test runs ApiServer with token lifetimes
 * of 1 and 3. The second answers every request with a single fixed status from an HttpServer bound
 * to NetConstant.SERVER's port.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.NetConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

/** Session renewal: the statuses HttpUtil handles, against the stand-in with short-lived tokens. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
    }

    static String ownName() throws InterruptedException {
        return ProfileTest.ownInfo().getName();
    }

    @Test
    public void expiredTokensAreRenewedAndTheRequestReplayed() throws Exception {
        ApiServer.start("PRINERO_TOKEN_TTL", "1", "PRINERO_REFRESH_TTL", "3");
        Calls.newUser("13800000010", "韩梅梅", "secret10");
        // The tokens from registration, kept so each step can tell which of them the renewal
        // replaced.
        String access = AccountConstant.ACCESS_TOKEN;
        String refresh = AccountConstant.REFRESH_TOKEN;

        // 1.5 s is past the 1 s access lifetime but within the 3 s refresh lifetime, so only the
        // access token changes.
        Thread.sleep(1500); // status 100: the refresh token gives a new access token, then the replay
        assertEquals("韩梅梅", ownName());
        assertNotEquals(access, AccountConstant.ACCESS_TOKEN);
        assertEquals(refresh, AccountConstant.REFRESH_TOKEN);

        // 1.5 + 2 = 3.5 s is past the refresh lifetime as well, so a new refresh token shows that
        // a full login took place.
        Thread.sleep(2000); // the refresh is refused too (1000): login again with the stored account
        assertEquals("韩梅梅", ownName());
        assertNotEquals(refresh, AccountConstant.REFRESH_TOKEN);

        AccountConstant.ACCESS_TOKEN = "unknown"; // 10001: login again
        assertEquals("韩梅梅", ownName());

        AccountConstant.ACCESS_TOKEN = "unknown";
        AccountConstant.PASSWORD = "changed elsewhere";
        try {
            ownName();
            fail("a refused login again must end in an error");
        } catch (AssertionError e) {
            assertEquals("帐号已经过期，请退出应用重新登录", e.getMessage());
        }
    }

    @Test
    public void aRenewalAnsweredWithItsOwnStatusEndsInAnErrorAfterOneTry() throws Exception {
        // The account the login renewal sends; this server ignores it and answers with the fixed
        // status.
        AccountConstant.MOBILE = "13800000011";
        AccountConstant.PASSWORD = "secret11";
        // 100: the refresh answers "refresh" again; 10001: the login again answers "login again"
        for (int status : new int[]{100, 10001}) {
            // Counts every request reaching the server, so a renewal that repeats itself would
            // show as more than two.
            AtomicInteger requests = new AtomicInteger();
            // Listens on the port that NetConstant.SERVER names, so the app's requests reach this
            // handler.
            HttpServer server = HttpServer.create(new InetSocketAddress(URI.create(NetConstant.SERVER).getPort()), 0);
            server.createContext("/", exchange -> {
                requests.incrementAndGet();
                byte[] body = ("{\"status\":" + status + ",\"info\":\"\",\"data\":\"\"}").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            try {
                ownName();
                fail("status " + status);
            } catch (AssertionError e) {
                assertEquals("帐号已经过期，请退出应用重新登录", e.getMessage());
            } finally {
                // stop(0) frees the port at once, so the next status in the loop can bind it
                // again.
                server.stop(0);
            }
            assertEquals(2, requests.get()); // the call, then one renewal
        }
    }
}
