package com.zhy.http.okhttp.callback;

import okhttp3.Call;

// SKELETON: issue 9 fills this class.
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
