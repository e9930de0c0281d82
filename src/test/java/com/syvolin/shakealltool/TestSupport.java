package com.syvolin.shakealltool;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import userserver.UserServer;

import static org.robolectric.Shadows.shadowOf;

/** What several tests share: waiting for answers on the main looper, and a test's own post to the user server. */
public class TestSupport {
    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stores isvip for a user on the server, as only a test may. */
    public static void postVip(UserServer server, String userid, String isvip) throws IOException {
        FormBody form = new FormBody.Builder().add("userid", userid).add("isvip", isvip).build();
        new OkHttpClient().newCall(new Request.Builder().url(server.url()).post(form).build()).execute().close();
    }
}
