/*
 * Scans for a QR code with the Camera API: the activity's only content is a SurfaceView, and the
 * camera opens once that surface exists. Each preview frame goes to one QRCodeReader. Frames
 * without a code are skipped; the first decoded text stops the camera, goes to the listener stored
 * in ZxingSdk, and closes the screen. On Android 6.0 and above a missing camera permission is
 * requested first, and the camera is then started from the permission result.
 */
package com.syvolin.zxinglibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvolin.zxinglibrary.SDK.ZxingSdk;

/**
 * 扫描界面：相机预览帧交给 zxing 识别，识别到后回调并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Intent extra read at camera start; true turns the torch on for the whole scan.
     */
    public static final String EXTRA_LIGHT = "light";
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * One reader serves every frame and is reset after each decode attempt.
     */
    private QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        // Opening waits for surfaceCreated because setPreviewDisplay needs a live surface.
        mSurfaceView.getHolder().addCallback(this);
    }

    //打开相机并开始预览
    private void startCamera(SurfaceHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission result handler does not check request code 1; any result whose first
            // entry is a grant starts the camera.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            // With no argument, Camera.open() opens the first back-facing camera.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only when the device lists it, because setParameters throws
            // on an unsupported value.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            if (getIntent().getBooleanExtra(EXTRA_LIGHT, false)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
            // Rotates only the on-screen preview for portrait; the bytes passed to onPreviewFrame
            // keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            // The null check makes a second call, such as from surfaceDestroyed after a scan
            // succeeded, do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from a cancelled request, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera(mSurfaceView.getHolder());
        } else {
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the luminance plane of the frame over the full preview size, uncropped and not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            //这一帧没有二维码
            return;
        } finally {
            // Runs on both the miss path and the hit path, so the next frame starts from a clean
            // reader.
            mReader.reset();
        }
        // The camera stops before the listener runs, so no further frame is decoded and the
        // listener gets a single result.
        stopCamera();
        if (ZxingSdk.litener != null) {
            ZxingSdk.litener.result(result.getText());
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }
}
