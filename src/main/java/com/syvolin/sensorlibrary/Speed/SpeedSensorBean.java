package com.syvolin.sensorlibrary.Speed;

/**
 * 加速度读数（m/s²）
 */
public class SpeedSensorBean {
    private float x;
    private float y;
    private float z;

    public SpeedSensorBean(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
