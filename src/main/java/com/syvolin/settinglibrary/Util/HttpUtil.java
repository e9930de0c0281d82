package com.syvolin.settinglibrary.Util;

import android.content.Context;

import com.syvolin.settinglibrary.SettgingData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpUtil {
    private static final HttpUtil ourInstance = new HttpUtil();

    public static HttpUtil getInstance() {
        return ourInstance;
    }

    private HttpUtil() {
    }

    //修改昵称
    public void changeNickName(Context context, String nickName) {
        OkHttpUtils.post()
                .url(SettgingData.userServerUrl)
                .addParams("userid", PhoneUtil.getIMEI(context) + "ShakeAllTool")
                .addParams("nickname", nickName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }
}
