/*
 * Opens the scanning screen with the torch flag as an intent extra. The result comes back through
 * a static listener that each startScan call overwrites, so only the latest caller's listener
 * hears it.
 */
package com.syvolin.zxinglibrary.SDK;

import android.content.Context;
import android.content.Intent;

import com.syvolin.zxinglibrary.CaptureActivity;

/**
 * 二维码扫描：打开扫描界面，把第一个识别到的内容交给监听
 */
public class ZxingSdk {
    //扫描界面不能经 Intent 接收对象，监听保存在这里
    public static onResultLitener litener;

    /**
     * @param light 扫描时是否打开闪光灯
     */
    public static void startScan(Context context, boolean light, onResultLitener litener) {
        ZxingSdk.litener = litener;
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(CaptureActivity.EXTRA_LIGHT, light);
        // Lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface onResultLitener {
        void result(String str);
    }
}
