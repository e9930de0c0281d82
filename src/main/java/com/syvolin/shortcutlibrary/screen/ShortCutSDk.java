package com.syvolin.shortcutlibrary.screen;

import android.content.Context;

// SKELETON: issue 7 fills this class.
public class ShortCutSDk {
    private static final ShortCutSDk ourInstance = new ShortCutSDk();

    public static ShortCutSDk getInstance() {
        return ourInstance;
    }

    private ShortCutSDk() {
    }

    public void cutFullScreen(Context context, String name) {
    }
}
