package com.syvolin.settinglibrary.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ToastLongMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
