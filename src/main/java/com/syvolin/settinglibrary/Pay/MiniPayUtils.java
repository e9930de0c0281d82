package com.syvolin.settinglibrary.Pay;

import android.content.Context;

// SKELETON: issue 3 fills this class.
public class MiniPayUtils {
    public static void setupPay(Context context, Config config, String payer) {
    }
}
