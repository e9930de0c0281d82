package com.syvolin.sensorlibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// SKELETON: issue 6 fills this class.
public class SensorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
