package com.syvolin.sensorlibrary;

import android.content.Context;
import android.content.Intent;

/**
 * 传感器服务的开启和关闭
 */
public class SensorSDK {
    private static final SensorSDK ourInstance = new SensorSDK();

    public static SensorSDK getInstance() {
        return ourInstance;
    }

    private SensorSDK() {
    }

    //开启传感器服务
    public void startSpeedSensorService(Context context) {
        context.startService(new Intent(context, SensorService.class));
    }

    //关闭传感器服务
    public void stopSpeedSensorService(Context context) {
        context.stopService(new Intent(context, SensorService.class));
    }
}
