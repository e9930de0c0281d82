/*
 * Runs stored action strings through DoActionUtil.resloveAction under Robolectric and checks what
 * each one produces. Each test drives the code through the run helper. It then reads the outcome
 * back from a shadowed system service, from the shadow application's queue of started activities,
 * or from the latest toast. Calls to next() must follow the order of the runs, because each one
 * takes the oldest started activity.
 */
package com.syvolin.intentsdklibrary.ActionLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.syvolin.shakealltool.Util.DoActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs stored actions "<type>#<detail>" the way ShakeAllService hands them to DoActionUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void run(String stored) {
        // The text before the first # is the action type, and the whole string is passed on as
        // well. For "104#" the split gives just "104", since Java drops the empty tail.
        DoActionUtil.resloveAction(app, stored.split("#")[0], stored, false);
    }

    private Intent next() {
        // Asserts NEW_TASK because these actions start activities from the application context,
        // not from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void wifiEndsInAskedState() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // 104 and 105 turn wifi on and off; 106, run after 105 left it off, must end with wifi on.
        run("104#");
        assertTrue(wifi.isWifiEnabled());
        run("105#");
        assertFalse(wifi.isWifiEnabled());
        run("106#");
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void bluetoothEndsInAskedState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 107 to 109 repeat the wifi pattern on the default bluetooth adapter.
        run("107#");
        assertTrue(adapter.isEnabled());
        run("108#");
        assertFalse(adapter.isEnabled());
        run("109#");
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void torchToggleFollowsState() {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera with id "0" must exist first. 110 and 111 set the torch on and off, while 112
        // flips whatever state it finds, as its two runs show.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        run("110#");
        assertTrue(shadowOf(manager).getTorchMode("0"));
        run("112#");
        assertFalse(shadowOf(manager).getTorchMode("0"));
        run("112#");
        assertTrue(shadowOf(manager).getTorchMode("0"));
        run("111#");
        assertFalse(shadowOf(manager).getTorchMode("0"));
    }

    @Test
    public void brightnessIsSetOrWritePermissionAsked() {
        // 113 must set brightness 0 and switch to manual mode; 114 then sets 125.
        run("113#");
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        run("114#");
        assertEquals(125, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings access is denied through app ops, so 115 must leave the brightness at 125
        // and open this package's manage-write-settings screen instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        run("115#");
        assertEquals(125, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        Intent intent = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void volumeIsShareOfMaximum() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume actions are shares of the music stream maximum; with a maximum of 15, 117 gives
        // 15 * 50 / 100 = 7 by integer division.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        run("116#");
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        run("117#");
        assertEquals(max * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        run("118#");
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void settingsScreensOpen() {
        // 119 to 122 each open one settings screen.
        run("119#");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        run("120#");
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());
        run("121#");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());
        run("122#");
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, next().getAction());
    }

    @Test
    public void openAppLaunchesPackageOrToasts() throws Exception {
        // The package gets a launcher activity so that 100 can resolve a launch intent for it; a
        // package that is not installed starts nothing and shows a toast.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        run("100#com.example.notes");
        assertEquals(main, next().getComponent());

        run("100#com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedCallDialsNumber() {
        // Without CALL_PHONE, 4 only opens the dialler with the number; once the permission is
        // granted it calls directly.
        run("4#10086");
        Intent intent = next();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        run("4#10086");
        intent = next();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void wechatAlipayBaiduStartOrToastWhenMissing() {
        // Types 0, 1 to 3, 5 and 6 each open a fixed target: a component in one package with an
        // extra, three deep links, and two web addresses.
        run("0#");
        Intent intent = next();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertTrue(intent.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        run("1#");
        assertEquals("alipayqr://platformapi/startapp?saId=10000007", next().getDataString());
        run("2#");
        assertEquals("alipayqr://platformapi/startapp?saId=20000123", next().getDataString());
        run("3#");
        assertEquals("alipayqr://platformapi/startapp?saId=20000056", next().getDataString());
        run("5#");
        assertEquals("https://www.baidu.com", next().getDataString());
        run("6#");
        assertEquals("https://fanyi.baidu.com", next().getDataString());

        // With activity checking on, startActivity fails for an intent that nothing resolves, so 1
        // must show a toast and start nothing.
        shadowOf(app).checkActivities(true);
        run("1#");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
    }
}
