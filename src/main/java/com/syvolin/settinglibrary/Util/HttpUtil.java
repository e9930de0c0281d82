package com.syvolin.settinglibrary.Util;

import android.content.Context;

// SKELETON: issue 9 fills this class.
public class HttpUtil {
    private static final HttpUtil ourInstance = new HttpUtil();

    public static HttpUtil getInstance() {
        return ourInstance;
    }

    private HttpUtil() {
    }

    public void changeNickName(Context context, String nickName) {
    }
}
