/*
 * Robolectric tests of how ShakeAllService handles a finished screen capture. setUp starts the
 * service and creates the pictures folder. A test first triggers a capture action through
 * DoActionUtil, which the service answers by starting ShortCutActivity. The post helper then sends
 * a ShortCutResultBean on the default EventBus as the capture screen would, idles the main looper
 * and returns the activity the service started. Action 8 leads to the text screen, which shows the
 * recognized text or an error, and action 7 leads to an image viewer. The png helper draws known
 * text for recognition to read.
 */
package com.syvolin.shakealltool.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.syvolin.shakealltool.Activity.ScreenTextEditActivity;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DoActionUtil;
import com.syvolin.shakealltool.Util.ToastUtil;
import com.syvolin.shortcutlibrary.screen.ShortCutActivity;
import com.syvolin.shortcutlibrary.screen.ShortCutResultBean;
import com.syvolin.titlebarlib.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotResultTest {
    private ServiceController<ShakeAllService> controller;
    private ShakeAllService service;
    private File dir;

    @Before
    public void setUp() {
        // create then startCommand runs the service's start path with flags 0 and start id 1, so
        // it is ready to take capture results.
        controller = Robolectric.buildService(ShakeAllService.class).create().startCommand(0, 1);
        service = controller.get();
        // Where ShortCutActivity writes on a phone: getExternalFilesDir(DIRECTORY_PICTURES).
        dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syvolin.shakealltool/files/Pictures");
        // mkdirs makes the folder png writes into; ImageIO.write would fail if the folder did not
        // exist.
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        // Destroying the service after each test keeps one test's service from also handling the
        // next test's posted result.
        controller.destroy();
    }

    /** Posts the capture's result as ShortCutActivity does and returns the activity the service starts. */
    private Intent post(String path) {
        // The service acts on the result only after the main looper runs, so the idle must come
        // before reading the started activity.
        EventBus.getDefault().post(new ShortCutResultBean(0, path, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(service).getNextStartedActivity();
        // The service has no activity task of its own, so every activity it starts must carry
        // NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String shownText(String path) {
        Intent intent = post(path);
        assertEquals(ScreenTextEditActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the text screen from the service's intent and returns what its text field shows
        // after setup.
        ScreenTextEditActivity activity = Robolectric.buildActivity(ScreenTextEditActivity.class, intent).setup().get();
        return ((EditText) activity.findViewById(R.id.id_text)).getText().toString();
    }

    private File png(String name, String text) throws Exception {
        // Black 48-point text on a 600 by 120 white image, drawn at baseline 80, so it sits inside
        // the image for recognition. An empty string leaves the image plain white.
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.drawString(text, 40, 80);
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void textScreenshotIsReadIntoTheTextScreenWhoseMenuCopiesIt() throws Exception {
        // Action 8 first starts the capture screen; the result posted later decides what opens
        // next.
        DoActionUtil.resloveAction(service, "8", "8", false);
        Intent cut = shadowOf(service).getNextStartedActivity();
        assertEquals(ShortCutActivity.class.getName(), cut.getComponent().getClassName());
        assertTrue((cut.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The capture screen asks the user's leave; refused, it closes.
        ShortCutActivity cutActivity = Robolectric.buildActivity(ShortCutActivity.class, cut).create().get();
        MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent ask = shadowOf(cutActivity).getNextStartedActivityForResult().intent;
        assertEquals(manager.createScreenCaptureIntent().getComponent(), ask.getComponent());
        shadowOf(cutActivity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(cutActivity.isFinishing());
        // Clearing the capture start makes sure post reads the activity started in answer to the
        // result.
        shadowOf(service).clearNextStartedActivities();

        Intent intent = post(png("text.png", "HELLO 123").getPath());
        ScreenTextEditActivity activity = Robolectric.buildActivity(ScreenTextEditActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.id_text);
        // trim allows for whitespace that recognition may add around the text.
        assertEquals("HELLO 123", text.getText().toString().trim());

        text.setText("HELLO 123 edited");
        TitleBarView titleBar = activity.findViewById(R.id.id_title_bar);
        // Child 2 of the title bar is the menu action. It copies the field's current text,
        // including the edit, not the first recognized text.
        titleBar.getChildAt(2).performClick();
        ClipboardManager cm = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO 123 edited", cm.getText().toString());
        assertEquals("文字已复制到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainScreenshotOpensTheImageViewer() throws Exception {
        DoActionUtil.resloveAction(service, "7", "7", false);
        // Discards the capture screen start, so post returns the viewer intent.
        shadowOf(service).getNextStartedActivity();
        File file = png("plain.png", "HELLO 123");

        Intent intent = post(file.getPath());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/*", intent.getType());
        // A file:// Uri would be refused on the phone: the viewer reads through the FileProvider.
        assertEquals("content", intent.getData().getScheme());
        assertEquals(file.getName(), intent.getData().getLastPathSegment());
        // The read grant lets the viewer open the content Uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void recognitionErrorsReachTheTextScreen() throws Exception {
        DoActionUtil.resloveAction(service, "8", "8", false);
        // One capture action is enough for the three results below, since each post gets its own
        // answer from the service.
        shadowOf(service).getNextStartedActivity();

        // A missing file is created empty by OCRSDK, then refused as empty.
        assertTrue(shownText(new File(dir, "missing.png").getPath()).startsWith("图片文件为空"));
        // A missing folder makes OCRSDK's own creation fail.
        assertTrue(shownText(new File(dir, "none/missing.png").getPath()).startsWith("识别错误："));
        // A readable blank image yields the no-text message rather than an error.
        assertEquals("图片中没有识别到文字", shownText(png("blank.png", "").getPath()));
    }
}
