package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.StringCallback;

// SKELETON: issue 9 fills this class.
public class RequestBuilder {
    public RequestBuilder url(String url) {
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        return this;
    }

    public RequestBuilder build() {
        return this;
    }

    public void execute(StringCallback callback) {
    }
}
