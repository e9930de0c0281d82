/*
 * Starts activity cls from the given activity with FLAG_ACTIVITY_NEW_TASK and
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in the task is brought to the front
 * instead of a new one being created.
 */
package com.syvolin.shakealltool.Util;

import android.app.Activity;
import android.content.Intent;

/**
 * 界面跳转类
 */

public class JumpActivityUtils {
    public static void JumpToActivity(Activity activity, Class<?> cls, boolean isFinish,boolean isFrist){
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        // Finishing after startActivity removes the calling screen from the back stack, so Back
        // does not return to it.
        if (isFinish){
            activity.finish();
        }

    }
}
