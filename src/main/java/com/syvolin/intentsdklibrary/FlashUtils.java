package com.syvolin.intentsdklibrary;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Torch toggle; status records only what this object last did, not torch changes made elsewhere.
 */
public class FlashUtils {
    private Context context;
    private Camera mCamera = null;
    private boolean status = false;
    private CameraManager manager;

    public FlashUtils(Context c) {
        // CameraManager is fetched from API 21, but setTorchMode below needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
        }
        context = c;
    }

    public void open() {


        if (status) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Assumes camera id 0 has the flash; a failure is only logged and status still
                // becomes true.
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PackageManager pm = context.getPackageManager();
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                    // Reuses an already open Camera; it stays held until close releases it.
                    if (null == mCamera) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }
            }
        }

        status = true;
    }


    public void close() {


        if (status == false) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Only CameraAccessException is caught here; other exceptions propagate and leave
                // status true.
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        } else {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
        status = false;

    }


    /**
     * Toggles according to status; open and close already ignore repeated calls.
     */
    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }

}
