package com.syvolin.settinglibrary.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shown dialogs that hold one layout, centred or at the bottom of the screen.
 */
public class DialogUtils {
    public static Dialog createCenterDialog(Context context, int layout) {
        return create(context, layout, Gravity.CENTER);
    }

    public static Dialog createBottomDialog(Context context, int layout) {
        return create(context, layout, Gravity.BOTTOM);
    }

    private static Dialog create(Context context, int layout, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }
}
