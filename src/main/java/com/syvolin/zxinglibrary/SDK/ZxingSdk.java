package com.syvolin.zxinglibrary.SDK;

import android.content.Context;

// SKELETON: issue 5 fills this class.
public class ZxingSdk {
    public static void startScan(Context context, boolean flag, onResultLitener litener) {
    }

    public interface onResultLitener {
        void result(String str);
    }
}
