package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

// SKELETON: issue 9 fills this class.
public class OkHttpUtils {
    public static RequestBuilder get() {
        return new RequestBuilder();
    }

    public static RequestBuilder post() {
        return new RequestBuilder();
    }
}
