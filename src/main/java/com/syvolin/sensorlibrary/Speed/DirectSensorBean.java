package com.syvolin.sensorlibrary.Speed;

// SKELETON: issue 6 fills this class.
public class DirectSensorBean {
    public float getX() {
        return 0;
    }

    public float getY() {
        return 0;
    }

    public float getZ() {
        return 0;
    }
}
