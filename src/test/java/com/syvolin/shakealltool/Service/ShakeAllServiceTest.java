/*
 * Drives ShakeAllService under Robolectric with simulated sensor readings. Setup registers a fake
 * accelerometer and orientation sensor with the shadow SensorManager. It builds the SensorService
 * from the intent the application queued, then builds a ShakeAllService. Each test stores an
 * action with DataUtil and feeds readings through send and shake, which drain the main looper so
 * delivery over EventBus finishes before any assertion. Results are read only from side effects:
 * the free-use count, total vibration time, the Wi‑Fi state, the latest toast and
 * Constants.mShortCutImgText.
 */
package com.syvolin.shakealltool.Service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;

import com.syvolin.sensorlibrary.SensorSDK;
import com.syvolin.sensorlibrary.SensorService;
import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.settinglibrary.Util.PhoneUtil;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.DataUtil;
import com.syvolin.shakealltool.Util.HttpUtilsXY;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import userserver.UserServer;

import static com.syvolin.shakealltool.TestSupport.postVip;
import static com.syvolin.shakealltool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: readings go SensorService -> EventBus -> ShakeAllService, which runs the stored action. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAllServiceTest {
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor orientation;
    /**
     * Set to null by stoppingTheSensorServiceClearsTheRunningFlag after it destroys the service
     * itself, so stop does not destroy it twice.
     */
    private ServiceController<SensorService> sensorService;
    private ServiceController<ShakeAllService> shakeService;

    @Before
    public void startAsThePhone() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(accelerometer);
        sensors.addSensor(orientation);
        // MyApplication.onCreate has asked for the sensor service first, then ShakeAllService.
        Intent started = shadowOf(app).getNextStartedService();
        // Building SensorService from the queued intent only mirrors the real start if that intent
        // really names SensorService, so the order is checked first.
        assertEquals(SensorService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start request.
        sensorService = Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1);
        shakeService = Robolectric.buildService(ShakeAllService.class).create().startCommand(0, 1);
        // Both static flags are set again before every test, and screenshotRan depends on
        // mShortCutImgText starting as true.
        DataUtil.isSreenON = true;
        Constants.mShortCutImgText = true;
    }

    @After
    public void stop() {
        shakeService.destroy();
        if (sensorService != null) {
            sensorService.destroy();
        }
    }

    private void send(Sensor sensor, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build());
        // Sensor events and EventBus posts end up as main-looper messages, so idling here makes
        // the whole chain run before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two readings that move the value from the y axis to the x axis while z stays near gravity.
     * The tests expect a value of 19 to count as a shake and 18 not to.
     */
    private void shake(float value) {
        send(accelerometer, 0, value, 9.8f);
        send(accelerometer, value, 0, 9.8f);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Total milliseconds recorded by the shadow Vibrator. Tests use it to tell the 80 ms run from
     * the 2000 ms refusal.
     */
    private long vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Action 7 (screenshot) clears this flag in DoActionUtil itself, 8 (the default) sets it. */
    private boolean screenshotRan() {
        return !Constants.mShortCutImgText;
    }

    @Test
    public void shakeRunsTheSingleModeActionAndSpendsAFreeUse() {
        DataUtil.setActionByeType(app, Constants.SHAKE_NORMAL, Constants.ACTION_TYPE_SYSTEM_WIFI_OPEN, "");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi‑Fi starts off, so only the stored action can turn it on.
        wifi.setWifiEnabled(false);
        shake(19);
        // One run spends one free use, taking the count from 50 to 49.
        assertEquals(49, DataUtil.getFreeNum(app));
        assertEquals(80, vibrated());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void slowWeakOrDisabledShakesRunNothing() throws Exception {
        DataUtil.setActionByeType(app, Constants.SHAKE_NORMAL, Constants.ACTION_TYPE_TOOL_SHORTCUT, "");
        // The same x reading twice with a real 2.5 s gap between them: the test expects no action
        // and no spent use.
        send(accelerometer, 19, 0, 0);
        // ShakeAllService reads System.currentTimeMillis(), which Robolectric leaves real.
        Thread.sleep(2500);
        send(accelerometer, 19, 0, 0);
        assertFalse(screenshotRan());
        assertEquals(50, DataUtil.getFreeNum(app));

        shake(18);
        assertFalse(screenshotRan());
        assertEquals(50, DataUtil.getFreeNum(app));

        // With the normal mode switched off, even a strong shake runs nothing, until it is
        // switched on again.
        DataUtil.setOpenByeType(app, Constants.SHAKE_NORMAL, false);
        shake(19);
        assertFalse(screenshotRan());

        DataUtil.setOpenByeType(app, Constants.SHAKE_NORMAL, true);
        shake(19);
        assertTrue(screenshotRan());
    }

    @Test
    public void directionModeRunsTheActionOfTheOrientationBand() {
        // Turns normal mode off, so the action is taken from the orientation band rather than from
        // SHAKE_NORMAL.
        DataUtil.setUseNormal(app, false);
        DataUtil.setActionByeType(app, Constants.SHAKE_DIRECT_LEFT, Constants.ACTION_TYPE_TOOL_SHORTCUT, "");
        // An orientation of (0,150,0) must not select the SHAKE_DIRECT_LEFT action, while (0,0,45)
        // below must.
        send(orientation, 0, 150, 0);
        shake(19);
        assertFalse(screenshotRan());

        send(orientation, 0, 0, 45);
        shake(19);
        assertTrue(screenshotRan());
    }

    @Test
    public void withoutFreeUsesANonVipGetsTheLongVibrationAndNoAction() {
        DataUtil.setActionByeType(app, Constants.SHAKE_NORMAL, Constants.ACTION_TYPE_TOOL_SHORTCUT, "");
        // With no free uses left, a non-VIP user gets a 2000 ms vibration and a toast instead of
        // the action.
        DataUtil.setFreeNum(app, 0);
        shake(19);
        assertEquals(2000, vibrated());
        assertEquals("免费次数已经用完，请开通VIP后再使用！", ShadowToast.getTextOfLatestToast());
        assertFalse(screenshotRan());
    }

    @Test
    public void aVipAsTheUserServerAnswersSpendsNoFreeUse() throws Exception {
        UserServer server = new UserServer(0);
        server.start();
        try {
            SettgingData.userServerUrl = server.url();
            // Built the same way as the application's user id, the IMEI followed by
            // "ShakeAllTool", so the VIP flag is stored for the user the app asks about.
            String userid = PhoneUtil.getIMEI(app) + "ShakeAllTool";
            postVip(server, userid, "yes");
            // findUser answers asynchronously; waitFor keeps idling the main looper until the VIP
            // flag has been stored.
            HttpUtilsXY.getInstance().findUser(app, userid);
            waitFor(() -> DataUtil.getShakeVip(app));
        } finally {
            server.stop();
        }
        DataUtil.setActionByeType(app, Constants.SHAKE_NORMAL, Constants.ACTION_TYPE_TOOL_SHORTCUT, "");
        shake(19);
        assertTrue(screenshotRan());
        // A VIP run leaves the free count at its starting 50.
        assertEquals(50, DataUtil.getFreeNum(app));
    }

    @Test
    public void readingsFromScreenOffToUnlockAreIgnored() {
        DataUtil.setActionByeType(app, Constants.SHAKE_NORMAL, Constants.ACTION_TYPE_TOOL_SHORTCUT, "");
        // After SCREEN_OFF, readings are dropped. SCREEN_ON alone does not bring them back; only
        // USER_PRESENT does.
        broadcast(Intent.ACTION_SCREEN_OFF);
        shake(19);
        broadcast(Intent.ACTION_SCREEN_ON);
        shake(19);
        assertFalse(screenshotRan());
        assertEquals(50, DataUtil.getFreeNum(app));

        broadcast(Intent.ACTION_USER_PRESENT);
        shake(19);
        assertTrue(screenshotRan());
    }

    @Test
    public void stoppingTheSensorServiceClearsTheRunningFlag() {
        // The running flag is already set by the service start done in setup.
        assertTrue(DataUtil.getIsRunning(app));
        SensorSDK.getInstance().stopSpeedSensorService(app);
        // The stop request is only recorded by Robolectric; the service is destroyed by hand on
        // the next line.
        assertEquals(SensorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sensorService.destroy();
        sensorService = null;
        // Lets main-looper messages posted during destroy run before the flag and the sensor
        // listeners are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DataUtil.getIsRunning(app));
        assertTrue(sensors.getListeners().isEmpty());
    }
}
