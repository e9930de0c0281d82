/*
 * Exercises utility classes directly against Robolectric shadows. The cases are an alarm set and
 * cancel, a numeric input filter, the application's activity list, accessibility-service
 * detection, the split of installed apps posted over EventBus, and the torch toggle. The test
 * object itself subscribes to EventBus: onMessageEvent gathers each PostBean into posts under the
 * list's lock, while appListsAreSplitIntoUserAndSystemApps polls the list size until both posts
 * have come.
 */
package com.syvolin.shakealltool.Util;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.text.SpannedString;

import com.syvolin.shakealltool.Activity.ScreenTextEditActivity;
import com.syvolin.shakealltool.App.MyApplication;
import com.syvolin.shakealltool.Bean.PostBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The utilities that nothing calls yet still work as written. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<PostBean> posts = new ArrayList<>();

    /**
     * With the default EventBus thread mode, this runs on whatever thread posted, which is why the
     * list is locked.
     */
    @Subscribe
    public void onMessageEvent(PostBean postBean) {
        synchronized (posts) {
            posts.add(postBean);
        }
    }

    @Test
    public void alarmIsSetForItsTimeAndCancelled() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        // Request code 7 identifies the alarm; cancelling with the same code removes it.
        AlarmUtil.SetAlarm(app, "auto1", 7, calendar, "v");
        // The trigger time must be exactly the calendar time, one hour ahead.
        assertEquals(calendar.getTimeInMillis(), shadowOf(am).getNextScheduledAlarm().triggerAtTime);
        AlarmUtil.cancleAlarm(app, 7);
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void inputFilterKeepsTheRangeEitherWayRound() {
        // An Android InputFilter returns null to accept the typed text and "" to reject it. For
        // example, "5" after "1" makes 15, which is inside 1..100 and accepted. "5" after "10"
        // makes 105, which is rejected. "a" is not a number and is rejected.
        InputFilterMinMax filter = new InputFilterMinMax("1", "100");
        assertNull(filter.filter("5", 0, 1, new SpannedString("1"), 1, 1));
        assertEquals("", filter.filter("5", 0, 1, new SpannedString("10"), 2, 2));
        assertEquals("", filter.filter("a", 0, 1, new SpannedString(""), 0, 0));
        // With the bounds given reversed, 100 and 1, the value 50 is still accepted.
        assertNull(new InputFilterMinMax(100, 1).filter("50", 0, 2, new SpannedString(""), 0, 0));
        // The typed text counts where the cursor puts it: "7" before "5" makes 75, and "5" over a
        // selected "99" makes 5.
        assertEquals("", new InputFilterMinMax(0, 60).filter("7", 0, 1, new SpannedString("5"), 0, 0));
        assertNull(filter.filter("5", 0, 1, new SpannedString("99"), 0, 2));
    }

    @Test
    public void destroyedActivitiesLeaveTheApplicationsList() {
        // The activity is created and then destroyed before the list is walked.
        Robolectric.buildActivity(ScreenTextEditActivity.class).setup().destroy();
        ShadowLog.clear();
        MyApplication.getInstance().finishActivityName();
        // The test expects no log under the MyApplication tag, which it takes to mean the
        // destroyed activity is no longer listed.
        assertTrue(ShadowLog.getLogsForTag("MyApplication").isEmpty());
    }

    @Test
    public void accessibilityServiceIsFoundOnlyWhenEnabled() {
        String name = "com.syvolin.shakealltool/com.syvolin.intentsdklibrary.ActionLib.RsenAccessibilityService";
        assertFalse(CheckUtil.isServiceOpen(app, name));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The service is stored in upper case after another entry, so it is found only if the
        // lookup ignores case and scans the whole colon-separated list.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a/b:" + name.toUpperCase());
        assertTrue(CheckUtil.isServiceOpen(app, name));
        // The other library's CheckUtil is given only the package name.
        assertTrue(com.syvolin.intentsdklibrary.CheckUtil.isServiceOpen(app, "com.syvolin.shakealltool"));
    }

    @Test
    public void appListsAreSplitIntoUserAndSystemApps() throws Exception {
        PackageInfo user = new PackageInfo();
        user.packageName = "com.example.user";
        user.applicationInfo = new ApplicationInfo();
        user.applicationInfo.packageName = user.packageName;
        user.applicationInfo.name = "UserApp";
        // A package installed with no system flags, so it should fall into the user list.
        shadowOf(app.getPackageManager()).installPackage(user);
        EventBus.getDefault().register(this);
        ApplicationInfoUtil.getUserApp(app);
        ApplicationInfoUtil.getSysApp(app);
        // Waits up to about 5 s (250 rounds of 20 ms) for both lists to be posted.
        for (int i = 0; i < 250 && posts.size() < 2; i++) {
            Thread.sleep(20);
        }
        EventBus.getDefault().unregister(this);
        for (PostBean post : posts) {
            boolean listed = false;
            for (com.syvolin.shakealltool.Bean.AppBean bean : post.getAppBeanList()) {
                listed |= bean.getPackageName().equals("com.example.user");
            }
            // The test package must appear in the "user" post and in no other post.
            assertEquals(post.getType().equals("user"), listed);
        }
        assertEquals(2, posts.size());
        // An unknown package gives an empty string.
        assertEquals("", ApplicationInfoUtil.findApp(app, "com.example.none"));
    }

    @Test
    public void torchFollowsItsState() throws Exception {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashUtils flash = new FlashUtils(app);
        // Each call flips the torch of camera "0": the first turns it on, the second turns it off.
        flash.converse();
        assertTrue(shadowOf(manager).getTorchMode("0"));
        flash.converse();
        assertFalse(shadowOf(manager).getTorchMode("0"));
    }
}
