/*
 * Switches the camera flash on and off as a torch, keeping the assumed state in status. open and
 * close therefore return at once when already in that state, and converse flips it. On API 23 and
 * later it calls CameraManager.setTorchMode for camera id "0". Earlier versions open the legacy
 * Camera, set torch flash mode and start a preview, holding that camera in mCamera until close
 * stops and releases it.
 */
package com.syvolin.intentsdklibrary;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils {
    private Context context;
    private Camera mCamera = null;
    private boolean status = false;
    private CameraManager manager;

    public FlashUtils(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The manager is fetched only on API 21 and later, and read only inside the API 23
            // branches, so those branches never meet it as null.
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
                // Assumes camera id 0 has the flash; on a failure status stays false, so the
                // next toggle tries to turn it on again.
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                // If no flash feature is listed, nothing is opened, yet status below still becomes
                // true. close then finds mCamera null and only resets status.
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                    // The null check reuses a camera opened by an earlier call instead of opening
                    // it a second time.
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
                // On a CameraAccessException status stays true; other exceptions propagate and
                // leave it true too.
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                return;
            }

        } else {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                // Clearing the field makes the next open call obtain a fresh camera.
                mCamera = null;
            }
        }
        status = false;

    }


    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }

}
