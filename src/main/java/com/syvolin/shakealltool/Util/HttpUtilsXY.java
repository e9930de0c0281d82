/*
 * Singleton that talks to the user server at SettgingData.userServerUrl through OkHttpUtils.
 * findUser sends a GET with the user id, parses the JSON reply into UserBean, and copies its isvip
 * flag into both SettgingData.isVip and DataUtil's stored VIP flag; the overload also switches
 * three views to match. registUser posts device details and, on any response, marks the user as
 * registered in DataUtil. All results arrive in callbacks, so none of these flags have changed
 * when the calls return.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syvolin.itemviewlibrary.XItemView;
import com.syvolin.lodingdialoglibrary.LoadingDialog;
import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.shakealltool.Bean.UserBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpUtilsXY {
    private static final String TAG = "HttpUtilsXY";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HttpUtilsXY ourInstance = new HttpUtilsXY();

    public static HttpUtilsXY getInstance() {
        return ourInstance;
    }

    private HttpUtilsXY() {

    }

    //查询用户是否为VIP
    public void findUser(final Context context, String userid) {
        OkHttpUtils.get()//
                .url(SettgingData.userServerUrl)//
                .addParams("userid", userid)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        // A failed request is only printed, and the stored VIP flag keeps its
                        // previous value.
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(response, UserBean.class);
                            // Only the exact string "yes" counts as VIP, so "Yes" or "no" clears
                            // it. A body that Gson cannot parse, or a null isvip, throws inside
                            // the try block and leaves both flags unchanged.
                            if (userBean.getIsvip().equals("yes")) {
                                SettgingData.isVip = true;
                                DataUtil.setShakeVip(context, true);
                            } else {
                                SettgingData.isVip = false;
                                DataUtil.setShakeVip(context, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }
    /**
     * Same lookup as above, and it also updates the screen. A VIP reply shows vipYes and hides
     * vipNo and vipView; any other reply does the reverse.
     */
    public void findUser(final Context context, String userid, final XItemView vipView, final ImageView vipYes, final ImageView vipNo) {
        OkHttpUtils.get()//
                .url(SettgingData.userServerUrl)//
                .addParams("userid", userid)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(response, UserBean.class);
                            if (userBean.getIsvip().equals("yes")) {
                                SettgingData.isVip = true;
                                vipYes.setVisibility(View.VISIBLE);
                                vipNo.setVisibility(View.GONE);
                                vipView.setVisibility(View.GONE);
                                DataUtil.setShakeVip(context, true);
                            } else {
                                SettgingData.isVip = false;
                                vipYes.setVisibility(View.GONE);
                                vipNo.setVisibility(View.VISIBLE);
                                vipView.setVisibility(View.VISIBLE);
                                DataUtil.setShakeVip(context, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    //注册用户
    public void registUser(Context context, String userid) {
        // The isvip parameter comes from the VIP flag already stored in DataUtil. Brand, model and
        // time come from PhoneUtil and TimeUtils at the moment the request is built.
        OkHttpUtils.post()//
                .url(SettgingData.userServerUrl)//
                .addParams("userid", userid)//
                .addParams("passwrod", "123456")//
                .addParams("appname", "万能摇一摇")//
                .addParams("phonebrand", PhoneUtil.getBrand())//
                .addParams("phonemodel", PhoneUtil.getModel())//
                .addParams("isvip", DataUtil.getShakeVip(context) ? "yes" : "no")//
                .addParams("phonenum", "")//
                .addParams("location", "location")//
                .addParams("registime", TimeUtils.getCurrentTime())//
                .addParams("other01", "ShakeAllTool")//
                .addParams("other02", "")//
                .build()//

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The loading dialog is hidden on both the error and the success path, so
                        // it never stays on screen after the request ends.
                        LoadingDialog.hidden();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String callback) {
                        LoadingDialog.hidden();
                        Log.d(TAG, "注册结果：" + callback);
                        // Any response body, whatever it says, marks registration as done; only
                        // onError leaves the flag unset.
                        DataUtil.setUserRetistShake(context, true);


                    }
                });

    }
}
