/*
 * Carries out the action for a stored action code by calling ActionSDK, ShortCutSDk, ZxingSdk or a
 * dialog from EditDialogUtil. The caller passes the bare numeric code as str and the full
 * "<code>#<extra>" string as name. When fromMain is false, the extra part supplies the phone
 * number or package name. When fromMain is true, the call action asks for a number in a dialog and
 * the app-open action uses a fixed package. Several codes are accepted but do nothing.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvolin.intentsdklibrary.ActionLib.ActionSDK;
import com.syvolin.settinglibrary.Util.EditDialogUtil;
import com.syvolin.shortcutlibrary.screen.ShortCutSDk;
import com.syvolin.zxinglibrary.SDK.ZxingSdk;

public class DoActionUtil {
    private static final String TAG = "DoActionUtil";

    /**
     * A null or empty str returns at once, and a non-numeric str makes parseInt throw
     * NumberFormatException. Codes with no case reach default and do nothing.
     */
    public static void resloveAction(final Context context, String str, final String name, boolean fromMain) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int type = Integer.parseInt(str);
        Log.d(TAG, "识别type:" + type);
        switch (type) {
            case Constants.ACTION_TYPE_TOOL_WX_ZXING:
                ActionSDK.getInstance().toolWxZxing(context);
                break;
            case Constants.ACTION_TYPE_TOOL_ZFB_ZXING:
                ActionSDK.getInstance().openZfbZxing(context);
                break;
            case Constants.ACTION_TYPE_TOOL_ZFB_COLLECT_MONEY:
                ActionSDK.getInstance().openZfbShou(context);
                break;
            case Constants.ACTION_TYPE_TOOL_ZFB_PAY:
                ActionSDK.getInstance().toolZfbCode(context);
                break;
            case Constants.ACTION_TYPE_TOOL_CALL:
                if (fromMain) {
                    // The dialog is prefilled with "10086". Its callback dials whatever text the
                    // user confirms, so the number is not known until that callback runs.
                    EditDialogUtil.getInstance().edit(context, 3, "一键拨号", "请输入您的号码", "10086",
                            new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String str) {
                                    ActionSDK.getInstance().toolCall(context, str);
                                }
                            }, true);
                } else {
                    // Dials only when name splits into exactly two pieces. "4#" and "4#1#2" dial
                    // nothing, and a null name throws NullPointerException.
                    if (name.split("#").length == 2) {
                        String num = name.split("#")[1];
                        ActionSDK.getInstance().toolCall(context, num);
                    }

                }

                break;
            case Constants.ACTION_TYPE_TOOL_SEARCH:
                ActionSDK.getInstance().toolBaidu(context);
                break;
            case Constants.ACTION_TYPE_TOOL_ENGLISH:
                ActionSDK.getInstance().toolBaiduLanguage(context);
                break;
            case Constants.ACTION_TYPE_TOOL_SHORTCUT:
                // The shared flag is set before the capture starts: code 7 stores false and code 8
                // stores true, so the flag matches the capture just requested.
                Constants.mShortCutImgText = false;
                ShortCutSDk.getInstance().cutFullScreen(context, "全屏");
                break;
            case Constants.ACTION_TYPE_TOOL_SHORTCUT_TEXT:
                Constants.mShortCutImgText = true;
                ShortCutSDk.getInstance().cutFullScreen(context, "识别屏幕文字");
                break;
            case Constants.ACTION_TYPE_TOOL_ZXING:
                // The scan result is only written to the log; nothing else is done with it.
                ZxingSdk.startScan(context, false, new ZxingSdk.onResultLitener() {
                    @Override
                    public void result(String str) {
                        Log.d("二维码扫描结果", str);
                    }
                });
                break;
            // Codes 10, 11 and 12, and 101 to 103 below, have empty cases and do nothing.
            case Constants.ACTION_TYPE_TOOL_NOTE:
                break;
            case Constants.ACTION_TYPE_TOOL_REMIND:
                break;
            case Constants.ACTION_TYPE_TOOL_LOCKED:
                break;
            case Constants.ACTION_TYPE_SYSTEM_APP_OPEN:
                if (fromMain) {
                    // With fromMain true, a fixed package name is opened regardless of name.
                    // Otherwise the second piece of name is used, under the same two-piece rule as
                    // the call case.
                    ActionSDK.getInstance().openAPp(context, "com.tencent.mm", true);
                } else {
                    if (name.split("#").length == 2) {
                        String pckName = name.split("#")[1];
                        ActionSDK.getInstance().openAPp(context, pckName, true);
                    }
                }
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_OPEN:
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_CLOSE:
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_TOGGLE:
                break;
            case Constants.ACTION_TYPE_SYSTEM_WIFI_OPEN:
                ActionSDK.getInstance().controlWifi(context, true);
                break;
            case Constants.ACTION_TYPE_SYSTEM_WIFI_CLOSE:
                ActionSDK.getInstance().controlWifi(context, false);
                break;
            case Constants.ACTION_TYPE_SYSTEM_WIFI_TOGGLE:
                ActionSDK.getInstance().toggleWIFI(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_OPEN:
                ActionSDK.getInstance().controlBlueTooth(context, true);
                break;
            case Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_CLOSE:
                ActionSDK.getInstance().controlBlueTooth(context, false);
                break;
            case Constants.ACTION_TYPE_SYSTEM_BLUETOOTH_TOGGLE:
                ActionSDK.getInstance().toggleBlueTooth(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_LED_OPEN:
                ActionSDK.getInstance().openLight(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_LED_CLOSE:
                ActionSDK.getInstance().closeLight(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_LED_TOGGLE:
                ActionSDK.getInstance().toggleLight(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM0:
                ActionSDK.getInstance().saveBrightness(context, 0);
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM50:
                // Brightness is passed as 0, 125 or 255. 125 is about 49 percent of 255, which is
                // what the "50" label stands for.
                ActionSDK.getInstance().saveBrightness(context, 125);
                break;
            case Constants.ACTION_TYPE_SYSTEM_SCREEN_NUM100:
                ActionSDK.getInstance().saveBrightness(context, 255);
                break;
            case Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM0:
                ActionSDK.getInstance().controlVolume(context, 0);
                break;
            case Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM50:
                // Volume is passed as 0, 50 or 100, matching the labels; the scaling is left to
                // controlVolume.
                ActionSDK.getInstance().controlVolume(context, 50);
                break;
            case Constants.ACTION_TYPE_SYSTEM_VOLUME_NUM100:
                ActionSDK.getInstance().controlVolume(context, 100);
                break;
            case Constants.ACTION_TYPE_SYSTEM_RENSERVICE_:
                ActionSDK.getInstance().settingReservice(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_SETTING:
                ActionSDK.getInstance().setting(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_WIFI_SETTING:
                ActionSDK.getInstance().wifiSeting(context);
                break;
            case Constants.ACTION_TYPE_SYSTEM_APP_SETTING:
                ActionSDK.getInstance().appList(context);
                break;
            default:
                break;

        }
    }
}
