package com.syvolin.sensorlibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.syvolin.sensorlibrary.Speed.DirectSensorBean;
import com.syvolin.sensorlibrary.Speed.SpeedSensorBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 传感器服务：加速度（m/s²）和方向（度：方位角、俯仰角、横滚角）的每次读数发到EventBus
 */
public class SensorService extends Service implements SensorEventListener {
    /**
     * 停止广播
     */
    private static final String ACTION_STOP = "com.syvolin.sensorsdk.sensorservice_stop";
    private SensorManager mSensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        EventBus.getDefault().register(this);
        registerSensor();
    }

    //注册加速度和方向传感器
    private void registerSensor() {
        mSensorManager.unregisterListener(this);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenBean event) {
        registerSensor();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                EventBus.getDefault().post(new SpeedSensorBean(values[0], values[1], values[2]));
                break;
            case Sensor.TYPE_ORIENTATION:
                EventBus.getDefault().post(new DirectSensorBean(values[0], values[1], values[2]));
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
        sendBroadcast(new Intent(ACTION_STOP));
    }
}
