/*
 * Robolectric test of the settings page against a local UserServer. It sets the ANDROID_ID and
 * marks the user as registered. It then stores a VIP answer on the server for that id plus the app
 * suffix and opens MainActivity on its third pager page. The page must show the ID at once and the
 * VIP badge once the server's answer arrives. After the stored answer changes and the activity
 * resumes, the page shows the other badge. The VIP and setting rows both open XSettingActivity.
 */
package com.syvolin.shakealltool.Fragment;

import static com.syvolin.shakealltool.TestSupport.postVip;
import static com.syvolin.shakealltool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.settinglibrary.XSettingActivity;
import com.syvolin.shakealltool.Activity.MainActivity;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import userserver.UserServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentSettingTest {
    /** Waits until the view shows, then checks the other badge and the VIP row. */
    private static void waitForBadge(View page, int shown, int other, int vipRow) throws Exception {
        // The badge appears only when the server's answer comes back, so this polls through
        // TestSupport.waitFor before checking the other badge and the VIP row.
        waitFor(() -> page.findViewById(shown).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(shown).getVisibility());
        assertEquals(View.GONE, page.findViewById(other).getVisibility());
        // The VIP row is GONE for a VIP user and VISIBLE otherwise, so callers pass the state that
        // matches the badge.
        assertEquals(vipRow, page.findViewById(R.id.id_vip).getVisibility());
    }

    @Test
    public void pageShowsIdAndVipStateAsTheServerAnswersAndOpensXSettingActivity() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "f6e5d4");
        UserServer server = new UserServer(0);
        server.start();
        // The page reads the server address from SettgingData, so it must be set before the
        // activity is built.
        SettgingData.userServerUrl = server.url();
        try {
            // a registered user whom the server holds as VIP
            DataUtil.setUserRetistShake(RuntimeEnvironment.getApplication(), true);
            // The server keys users by ANDROID_ID followed by ShakeAllTool, which is why the page
            // shows only the id part.
            postVip(server, "f6e5d4ShakeAllTool", "yes");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            ((ViewPager) controller.get().findViewById(R.id.content)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentSetting) page = fragment.getView();
            }
            assertEquals("ID：f6e5d4", ((TextView) page.findViewById(R.id.id_userid)).getText().toString());
            waitForBadge(page, R.id.id_vip_yse, R.id.id_vip_no, View.GONE);
            assertTrue(SettgingData.isVip);

            postVip(server, "f6e5d4ShakeAllTool", "no");
            // Resuming makes the page ask the server again, so the new no answer swaps the badges
            // and brings back the VIP row.
            controller.pause().resume();
            waitForBadge(page, R.id.id_vip_no, R.id.id_vip_yse, View.VISIBLE);

            page.findViewById(R.id.id_vip).performClick();
            assertEquals(XSettingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            page.findViewById(R.id.id_setting).performClick();
            assertEquals(XSettingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            // The exit row calls MyApplication.exit(), whose System.exit would end the test JVM.
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
