/*
 * Starts the application the way a device would and saves a picture of its main screen. A local
 * UserServer is started, and its url is put into SettgingData.userServerUrl before anything reads
 * it. Every service that application start queued is then built and started. After that,
 * MainActivity is set up and the main looper is run for about a second so that network answers can
 * land. Finally, the decor view is drawn into a bitmap that is written out as a PNG.
 */
package com.syvolin.shakealltool;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.shakealltool.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import userserver.UserServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host creates MyApplication from the manifest, creates the services
 * that it starts, and launches MainActivity against the user server on 127.0.0.1, then saves the screen.
 * Its name keeps it out of the test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        UserServer server = new UserServer(0);
        server.start();
        SettgingData.userServerUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Takes the queued start requests one at a time, in order, until getNextStartedService
        // returns null.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ComponentName name = service.getComponent();
            // The class is resolved from the intent's component name, so every service the
            // application starts is created without being listed here.
            Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 50 rounds of idle plus a 20 ms sleep give background answers about one second to arrive
        // and be handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // Drawing draws real pixels because the class uses the NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute so the printed location
        // can be found.
        File png = new File("target/start/main.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
        server.stop();
    }
}
