package com.syvolin.sensorlibrary;

import android.content.Context;

// SKELETON: issue 6 fills this class.
public class SensorSDK {
    private static final SensorSDK ourInstance = new SensorSDK();

    public static SensorSDK getInstance() {
        return ourInstance;
    }

    private SensorSDK() {
    }

    public void startSpeedSensorService(Context context) {
    }

    public void stopSpeedSensorService(Context context) {
    }
}
