package com.syvolin.intentsdklibrary.ActionLib;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.syvolin.intentsdklibrary.FlashUtils;

/**
 * 一键动作：打开应用、系统开关、系统设置界面
 */
public class ActionSDK {
    private static final ActionSDK ourInstance = new ActionSDK();
    //手电筒只保留一个实例，切换跟随其状态
    private FlashUtils mFlashUtils;

    public static ActionSDK getInstance() {
        return ourInstance;
    }

    private ActionSDK() {
    }

    //启动界面，未安装时提示
    private void startIntent(Context context, Intent intent, String message) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void startUri(Context context, String uri, String message) {
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), message);
    }

    //微信扫一扫
    public void toolWxZxing(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        startIntent(context, intent, "未安装微信");
    }

    //支付宝扫一扫
    public void openZfbZxing(Context context) {
        startUri(context, "alipayqr://platformapi/startapp?saId=10000007", "未安装支付宝");
    }

    //支付宝收钱
    public void openZfbShou(Context context) {
        startUri(context, "alipayqr://platformapi/startapp?saId=20000123", "未安装支付宝");
    }

    //支付宝付款码
    public void toolZfbCode(Context context) {
        startUri(context, "alipayqr://platformapi/startapp?saId=20000056", "未安装支付宝");
    }

    //拨号，没有拨打权限时打开拨号盘
    public void toolCall(Context context, String number) {
        String action = Intent.ACTION_DIAL;
        if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            action = Intent.ACTION_CALL;
        }
        startIntent(context, new Intent(action, Uri.parse("tel:" + number)), "无法拨号");
    }

    //百度搜索
    public void toolBaidu(Context context) {
        startUri(context, "https://www.baidu.com", "未安装浏览器");
    }

    //百度翻译
    public void toolBaiduLanguage(Context context) {
        startUri(context, "https://fanyi.baidu.com", "未安装浏览器");
    }

    //打开应用
    public void openAPp(Context context, String packageName, boolean newTask) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //WIFI开关
    public void controlWifi(Context context, boolean open) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(open);
    }

    public void toggleWIFI(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }

    //蓝牙开关
    public void controlBlueTooth(Context context, boolean open) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (open) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    public void toggleBlueTooth(Context context) {
        controlBlueTooth(context, !BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    //手电筒
    private FlashUtils getFlashUtils(Context context) {
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context.getApplicationContext());
        }
        return mFlashUtils;
    }

    public void openLight(Context context) {
        getFlashUtils(context).open();
    }

    public void closeLight(Context context) {
        getFlashUtils(context).close();
    }

    public void toggleLight(Context context) {
        getFlashUtils(context).converse();
    }

    //屏幕亮度 0-255，不能修改系统设置时打开授权界面
    public void saveBrightness(Context context, int brightness) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            startIntent(context, intent, "无法打开修改系统设置界面");
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    //媒体音量百分比
    public void controlVolume(Context context, int percent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * percent / 100, AudioManager.FLAG_SHOW_UI);
    }

    //辅助功能设置
    public void settingReservice(Context context) {
        startIntent(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), "无法打开设置");
    }

    //系统设置
    public void setting(Context context) {
        startIntent(context, new Intent(Settings.ACTION_SETTINGS), "无法打开设置");
    }

    //WIFI设置
    public void wifiSeting(Context context) {
        startIntent(context, new Intent(Settings.ACTION_WIFI_SETTINGS), "无法打开设置");
    }

    //应用管理
    public void appList(Context context) {
        startIntent(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), "无法打开设置");
    }
}
