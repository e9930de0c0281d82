/*
 * Follows the QR-scan action from DoActionUtil through CaptureActivity to the result listener.
 * resloveAction with "9" starts CaptureActivity; the test then sets the static ZxingSdk.litener
 * and builds the activity from that intent. It feeds preview frames sized from the shadow camera's
 * preview size. A plain frame gives no result; a frame with a QR code drawn into its brightness
 * plane gives the encoded text once and finishes the activity.
 */
package com.syvolin.zxinglibrary.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvolin.shakealltool.Util.DoActionUtil;
import com.syvolin.zxinglibrary.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZxingSdkTest {

    @Test
    public void qrCodeFrameReachesListenerAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Action "9" must start CaptureActivity, which the next two lines check.
        DoActionUtil.resloveAction(app, "9", "9#", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());

        final List<String> results = new ArrayList<>();
        ZxingSdk.litener = new ZxingSdk.onResultLitener() {
            @Override
            public void result(String str) {
                results.add(str);
            }
        };
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 4:2:0 preview frame holds width×height brightness bytes plus half as many colour
        // bytes. For 320×240 that is 76800 + 38400 = 115200 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A blank frame holds no code: the scan goes on.
        Arrays.fill(frame, (byte) 200);
        activity.onPreviewFrame(frame, camera);
        assertEquals(0, results.size());

        // A square as large as the shorter side, so the code fits inside the frame.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the brightness plane is written. Row y starts at y×width, and code modules
                // become dark 20 against light 230.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 20 : 230);
            }
        }
        activity.onPreviewFrame(frame, camera);
        assertEquals(1, results.size());
        assertEquals("https://example.com/qr", results.get(0));
        // Once a result has been delivered, the activity finishes.
        assertTrue(activity.isFinishing());
    }
}
