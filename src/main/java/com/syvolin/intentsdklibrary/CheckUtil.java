/*
 * Two static checks on the app's own state, each returning a boolean with exceptions caught.
 * checkOp calls AppOpsManager's checkOp through reflection and reports whether the returned mode
 * is MODE_ALLOWED. isServiceOpen reads the secure accessibility settings and searches the enabled
 * list for one service component built from the given package.
 */
package com.syvolin.intentsdklibrary;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class CheckUtil {

    // 判断悬浮窗权限
    public static boolean checkOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = Class.forName(manager.getClass().getName());
                // The three-argument checkOp (op code, uid, package) is found by reflection on the
                // manager's runtime class. Any failure here or in the call lands in the catch
                // below, which reports true.
                Method dispatchMethod = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int mode = (Integer) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName()); // 24代表 SYSTEM_ALERT_WINDOW
                if (AppOpsManager.MODE_ALLOWED != mode) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        } else {
            // Below API 19 no check is made and true is returned.
            return true;
        }
    }

    public static boolean isServiceOpen(Context mContext, String str) {
        // The package is joined to a fixed service class in the package/class form the settings
        // list uses. For example, "com.example.app" becomes
        // "com.example.app/com.syvolin.intentsdklibrary.ActionLib.RsenAccessibilityService".
        String accessibilityService = str + "/com.syvolin.intentsdklibrary.ActionLib.RsenAccessibilityService";

        Log.d("CheckUtil001:", accessibilityService);

        int accessibilityEnabled = 0;
        try {
            // getInt without a default throws when the setting is absent, and the catch turns that
            // into false. Any value other than 1 skips the search.
            accessibilityEnabled = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    splitter.setString(settingValue);
                    while (splitter.hasNext()) {
                        String enabledService = splitter.next();
                        Log.d("CheckUtil002:", enabledService);
                        // Entries are separated by ':'. A match ignores case but otherwise needs
                        // the whole string to be equal.
                        if (enabledService.equalsIgnoreCase(accessibilityService)) {
                            return true;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
