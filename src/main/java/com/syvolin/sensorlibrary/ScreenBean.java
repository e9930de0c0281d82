package com.syvolin.sensorlibrary;

/**
 * Posted on EventBus at screen off and at unlock; the sensor service registers its listeners again.
 */
public class ScreenBean {
    private String action;

    public ScreenBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
