/*
 * Checks how the start of MainActivity talks to the user server: it registers on a first start,
 * reads VIP on later starts, and carries on with the server down. setUp starts a fresh UserServer,
 * points SettgingData.userServerUrl at it and clears the static SettgingData.isVip. It also
 * derives the user id the application sends. tearDown stops the server. Assertions compare the
 * server's stored user record with the DataUtil flags.
 */
package com.syvolin.shakealltool.Util;

import android.app.Application;
import android.os.Looper;

import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.shakealltool.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import userserver.UserServer;

import static com.syvolin.shakealltool.TestSupport.postVip;
import static com.syvolin.shakealltool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsXYTest {
    private UserServer server;
    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = new UserServer(0);
        server.start();
        SettgingData.userServerUrl = server.url();
        SettgingData.isVip = false;
        app = RuntimeEnvironment.getApplication();
        userId = PhoneUtil.getIMEI(app) + "ShakeAllTool";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartRegistersAndLaterStartsReadVipFromTheServer() throws Exception {
        // The first start registers the user; waitFor idles until the registered flag is stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> DataUtil.getUserRetistShake(app));
        Map<String, String> user = server.user(userId);
        assertEquals("万能摇一摇", user.get("appname"));
        assertEquals("no", user.get("isvip"));
        // Only the length of registime is compared, since the exact time differs between the app
        // and the test.
        assertEquals(TimeUtils.getCurrentTime().length(), user.get("registime").length());
        assertFalse(DataUtil.getShakeVip(app));

        // The server now marks the user as VIP, so the second start must read yes and store it in
        // DataUtil.
        postVip(server, userId, "yes");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> SettgingData.isVip);
        assertTrue(DataUtil.getShakeVip(app));
        assertEquals("yes", server.user(userId).get("isvip"));
    }

    @Test
    public void startGoesOnWithTheServerDown() throws Exception {
        // The server is stopped before the activity starts, so every request fails.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the failed call time to come back before the main looper runs its callback.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(DataUtil.getUserRetistShake(app));
        assertFalse(DataUtil.getShakeVip(app));
    }
}
