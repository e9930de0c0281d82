/*
 * Defines the numeric action codes and shake direction codes shared across the app, plus two
 * mutable static fields, and turns a stored action string into a Chinese display label. A stored
 * action has the form "<code>#<extra>". resloveName picks a label from the code, and for the call
 * and app-open codes it adds the extra part, which is a number or a package name. DataUtil stores
 * strings in this form and DoActionUtil dispatches on the same int codes, so changing a code value
 * here changes what is stored, labelled and executed.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class Constants {
    public static String screenText = "";
    //抖动方向
    public static final int SHAKE_NORMAL = 900;
    public static final int SHAKE_DIRECT_H = 901;
    public static final int SHAKE_DIRECT_LEFT = 902;
    public static final int SHAKE_DIRECT_RIGHT = 903;
    public static final int SHAKE_DIRECT_V = 904;

    //图片截图有文字操作

    public static  boolean mShortCutImgText = true;
    //类型
    public static final int ACTION_TYPE_TITLE = 777;
    /**
     * Neither 777 nor 666 has a case in resloveName, so for them it returns "".
     */
    public static final int ACTION_TYPE_USER_DEFINED = 666;

    /**
     * Tool codes run 0 to 12 with no gaps. DataUtil's default action string "8#" resolves to code
     * 8, the screen-text label.
     */
    public static final int ACTION_TYPE_TOOL_WX_ZXING = 0;
    public static final int ACTION_TYPE_TOOL_ZFB_ZXING = 1;
    public static final int ACTION_TYPE_TOOL_ZFB_COLLECT_MONEY = 2;
    public static final int ACTION_TYPE_TOOL_ZFB_PAY = 3;
    public static final int ACTION_TYPE_TOOL_CALL = 4;
    public static final int ACTION_TYPE_TOOL_SEARCH = 5;
    public static final int ACTION_TYPE_TOOL_ENGLISH = 6;
    public static final int ACTION_TYPE_TOOL_SHORTCUT = 7;
    public static final int ACTION_TYPE_TOOL_SHORTCUT_TEXT = 8;
    public static final int ACTION_TYPE_TOOL_ZXING = 9;
    public static final int ACTION_TYPE_TOOL_NOTE = 10;
    public static final int ACTION_TYPE_TOOL_REMIND = 11;
    public static final int ACTION_TYPE_TOOL_LOCKED = 12;

    /**
     * System codes start at 100, so they stay clear of the 0 to 12 tool range.
     */
    public static final int ACTION_TYPE_SYSTEM_APP_OPEN = 100;
    public static final int ACTION_TYPE_SYSTEM_SCREEN_OPEN = 101;
    public static final int ACTION_TYPE_SYSTEM_SCREEN_CLOSE = 102;
    public static final int ACTION_TYPE_SYSTEM_SCREEN_TOGGLE = 103;
    public static final int ACTION_TYPE_SYSTEM_WIFI_OPEN = 104;
    public static final int ACTION_TYPE_SYSTEM_WIFI_CLOSE = 105;
    public static final int ACTION_TYPE_SYSTEM_WIFI_TOGGLE = 106;
    public static final int ACTION_TYPE_SYSTEM_BLUETOOTH_OPEN = 107;
    public static final int ACTION_TYPE_SYSTEM_BLUETOOTH_CLOSE = 108;
    public static final int ACTION_TYPE_SYSTEM_BLUETOOTH_TOGGLE = 109;
    public static final int ACTION_TYPE_SYSTEM_LED_OPEN = 110;
    public static final int ACTION_TYPE_SYSTEM_LED_CLOSE = 111;
    public static final int ACTION_TYPE_SYSTEM_LED_TOGGLE = 112;
    public static final int ACTION_TYPE_SYSTEM_SCREEN_NUM0 = 113;   //屏幕亮度为0
    public static final int ACTION_TYPE_SYSTEM_SCREEN_NUM50 = 114;  //屏幕亮度为一半
    public static final int ACTION_TYPE_SYSTEM_SCREEN_NUM100 = 115;  //屏幕亮度100%
    public static final int ACTION_TYPE_SYSTEM_VOLUME_NUM0 = 116;  //音量0
    public static final int ACTION_TYPE_SYSTEM_VOLUME_NUM50 = 117;  //音量一半
    public static final int ACTION_TYPE_SYSTEM_VOLUME_NUM100 = 118;  //音量100
    public static final int ACTION_TYPE_SYSTEM_RENSERVICE_ = 119;  //无障碍设置
    public static final int ACTION_TYPE_SYSTEM_SETTING = 120;  //系统设置
    public static final int ACTION_TYPE_SYSTEM_WIFI_SETTING = 121;  //WIFI设置界面
    public static final int ACTION_TYPE_SYSTEM_APP_SETTING = 122;  //应用管理界面


    /**
     * Splits str on '#', parses the first piece as an int and switches on it to choose a label. An
     * empty str, an empty first piece such as "#5", or a code with no case all give "". A first
     * piece that is not a number makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    public static String resloveName(Context context, String str) {
        String currentName = "";

        String[] names = str.split("#");

        // String.split drops trailing empty strings, so a string made only of separators, such as
        // "##", yields an empty array and the method falls through to return "".
        if (names.length > 0) {
            Log.d("Constants55:", names[0]);
            if (TextUtils.isEmpty(names[0])) {
                return "";
            } else {
                int type = Integer.parseInt(names[0]);
                switch (type) {
                    case ACTION_TYPE_TOOL_WX_ZXING:

                        currentName = "微信扫一扫";
                        break;
                    case ACTION_TYPE_TOOL_ZFB_ZXING:
                        currentName = "支付宝扫一扫";
                        break;
                    case ACTION_TYPE_TOOL_ZFB_COLLECT_MONEY:
                        currentName = "支付宝收钱";
                        break;
                    case ACTION_TYPE_TOOL_ZFB_PAY:
                        currentName = "支付宝付钱";
                        break;
                    case ACTION_TYPE_TOOL_CALL:
                        // The call label needs exactly two pieces. "4#10086" gives the dial label
                        // followed by 10086. "4#" splits to one piece and "4#1#2" to three, so
                        // both show "?".
                        if (str.split("#").length == 2) {
                            currentName = "拨号：" + str.split("#")[1];
                        } else {
                            currentName = "拨号：?";
                        }

                        break;
                    case ACTION_TYPE_TOOL_SEARCH:
                        currentName = "百度搜索";
                        break;
                    case ACTION_TYPE_TOOL_ENGLISH:
                        currentName = "百度翻译";
                        break;
                    case ACTION_TYPE_TOOL_SHORTCUT:
                        currentName = "截图";
                        break;
                    case ACTION_TYPE_TOOL_SHORTCUT_TEXT:
                        currentName = "识别屏幕文字";
                        break;
                    case ACTION_TYPE_TOOL_ZXING:
                        currentName = "二维码扫描";
                        break;
                    case ACTION_TYPE_TOOL_NOTE:
                        currentName = "添加备忘";
                        break;
                    case ACTION_TYPE_TOOL_REMIND:
                        currentName = "添加提醒";
                        break;
                    case ACTION_TYPE_TOOL_LOCKED:
                        currentName = "锁屏";
                        break;
                    case ACTION_TYPE_SYSTEM_APP_OPEN:
                        if (str.split("#").length == 2) {
                            // The second piece is handed to ApplicationInfoUtil.findApp as a
                            // package name, and whatever that returns becomes the label.
                            currentName = ApplicationInfoUtil.findApp(context, str.split("#")[1]);
                        } else {
                            currentName = "打开应用：?";
                        }
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_OPEN:
                        currentName = "亮屏";
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_CLOSE:
                        // Codes 12 and 102 map to the same label text, so the two cannot be told
                        // apart from the label alone.
                        currentName = "锁屏";
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_TOGGLE:
                        currentName = "亮屏锁屏切换";
                        break;
                    case ACTION_TYPE_SYSTEM_WIFI_OPEN:
                        currentName = "打开WIFI";
                        break;
                    case ACTION_TYPE_SYSTEM_WIFI_CLOSE:
                        currentName = "关闭WIFI";
                        break;
                    case ACTION_TYPE_SYSTEM_WIFI_TOGGLE:
                        currentName = "打开或关闭WIFI";
                        break;
                    case ACTION_TYPE_SYSTEM_BLUETOOTH_OPEN:
                        currentName = "打开蓝牙";
                        break;
                    case ACTION_TYPE_SYSTEM_BLUETOOTH_CLOSE:
                        currentName = "关闭蓝牙";
                        break;
                    case ACTION_TYPE_SYSTEM_BLUETOOTH_TOGGLE:
                        currentName = "打开或关闭蓝牙";
                        break;
                    case ACTION_TYPE_SYSTEM_LED_OPEN:
                        currentName = "打开手电筒";
                        break;
                    case ACTION_TYPE_SYSTEM_LED_CLOSE:
                        currentName = "关闭手电筒";
                        break;
                    case ACTION_TYPE_SYSTEM_LED_TOGGLE:
                        currentName = "打开或关闭手电筒";
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_NUM0:
                        currentName = "屏幕亮度0";
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_NUM50:
                        currentName = "屏幕亮度50";
                        break;
                    case ACTION_TYPE_SYSTEM_SCREEN_NUM100:
                        currentName = "屏幕亮度100";
                        break;
                    case ACTION_TYPE_SYSTEM_VOLUME_NUM0:
                        currentName = "声音大小0";
                        break;
                    case ACTION_TYPE_SYSTEM_VOLUME_NUM50:
                        currentName = "声音大小50";
                        break;
                    case ACTION_TYPE_SYSTEM_VOLUME_NUM100:
                        currentName = "声音大小100";
                        break;
                    case ACTION_TYPE_SYSTEM_RENSERVICE_:
                        currentName = "无障碍设置";
                        break;
                    case ACTION_TYPE_SYSTEM_SETTING:
                        currentName = "打开系统设置";
                        break;
                    case ACTION_TYPE_SYSTEM_WIFI_SETTING:
                        currentName = "打开WIFI设置";
                        break;
                    case ACTION_TYPE_SYSTEM_APP_SETTING:
                        currentName = "打开应用管理";
                        break;

                }
            }

        }


        // Stays "" when the parsed code matched none of the cases.
        return currentName;

    }
}
