/*
 * Two permission checks. checkOp asks AppOpsManager, by reflection on its checkOp(int, int,
 * String) method, whether this app may draw overlay windows. isServiceOpen searches the
 * colon-separated list of enabled accessibility services in the secure settings for a given name.
 */
package com.syvolin.shakealltool.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 检查工具类
 */
public class CheckUtil {

    /**
     * 检查悬浮窗权限
     * @param context
     * @return
     */
    public static boolean checkOp(Context context) {
        final  int OP_SYSTEM_ALERT_WINDOW = 24;
        // Below KitKat, and whenever the reflective call throws, the check reports the permission
        // as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz= Class.forName(manager.getClass().getName());
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, Binder.getCallingUid() returns the app's own uid, so the
                // op is checked for this app.
                int op = (Integer) method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED counts; any other mode, such as MODE_IGNORED or MODE_DEFAULT,
                // gives false.
                return op==AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /***
     * 检测辅助服务是否打开
     * @param context
     * @return
     */
    public static boolean isServiceOpen(Context context,String serviceName) {
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // and the catch below turns that into false.
            int accessibilityEnable = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            // With accessibility switched off, the service list is not read and the result is
            // false.
            if (accessibilityEnable == 1) {
                String settingValue = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    splitter.setString(settingValue);
                    while (splitter.hasNext()) {
                        String accessibilityName = splitter.next();
                        // Each entry is compared whole and without regard to case, so serviceName
                        // must be the full component name as stored in the setting.
                        if (accessibilityName.equalsIgnoreCase(serviceName)) {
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
