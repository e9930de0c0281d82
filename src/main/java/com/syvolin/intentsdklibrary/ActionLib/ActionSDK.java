package com.syvolin.intentsdklibrary.ActionLib;

import android.content.Context;

// SKELETON: issue 5 fills this class.
public class ActionSDK {
    private static final ActionSDK ourInstance = new ActionSDK();

    public static ActionSDK getInstance() {
        return ourInstance;
    }

    private ActionSDK() {
    }

    public void appList(Context context) {
    }

    public void closeLight(Context context) {
    }

    public void controlBlueTooth(Context context, boolean open) {
    }

    public void controlVolume(Context context, int percent) {
    }

    public void controlWifi(Context context, boolean open) {
    }

    public void openAPp(Context context, String packageName, boolean newTask) {
    }

    public void openLight(Context context) {
    }

    public void openZfbShou(Context context) {
    }

    public void openZfbZxing(Context context) {
    }

    public void saveBrightness(Context context, int brightness) {
    }

    public void setting(Context context) {
    }

    public void settingReservice(Context context) {
    }

    public void toggleBlueTooth(Context context) {
    }

    public void toggleLight(Context context) {
    }

    public void toggleWIFI(Context context) {
    }

    public void toolBaidu(Context context) {
    }

    public void toolBaiduLanguage(Context context) {
    }

    public void toolCall(Context context, String number) {
    }

    public void toolWxZxing(Context context) {
    }

    public void toolZfbCode(Context context) {
    }

    public void wifiSeting(Context context) {
    }
}
