package com.syvolin.sensorlibrary.Speed;

/**
 * 方向读数（度）：x方位角，y俯仰角，z横滚角
 */
public class DirectSensorBean {
    private float x;
    private float y;
    private float z;

    public DirectSensorBean(float x, float y, float z) {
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
