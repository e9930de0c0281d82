// Replacement for the called part of okhttputils: a GET whose parameters go in the query.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request request() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
