package com.syvolin.shortcutlibrary.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Screen capture: ShortCutActivity asks the user's leave and posts a ShortCutResultBean on
 * EventBus when the PNG is written.
 */
public class ShortCutSDk {
    private static final ShortCutSDk ourInstance = new ShortCutSDk();

    public static ShortCutSDk getInstance() {
        return ourInstance;
    }

    private ShortCutSDk() {
    }

    /**
     * Cuts the whole screen; name begins the PNG's file name.
     */
    public void cutFullScreen(Context context, String name) {
        // MediaProjection came with Android 5.0: older phones cannot capture.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Intent intent = new Intent(context, ShortCutActivity.class);
        intent.putExtra(ShortCutActivity.EXTRA_NAME, name);
        // Callers may be a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
