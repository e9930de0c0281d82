/*
 * Turns the camera torch on and off. It uses CameraManager.setTorchMode with camera id "0" on API
 * 23 and above, and the older Camera API with torch flash mode below that. The status field
 * records the last switch that went through, so open and close return early when the torch is
 * already in the requested state, and converse picks one of them from that field.
 */
package com.syvolin.shakealltool.Util;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils {
    private Context context;
    /**
     * Only assigned on API 21 and above, and only used on API 23 and above, so it is always set
     * when it is used.
     */
    private CameraManager manager;
    /**
     * Only used below API 23. It stays open while the torch is lit so that close can stop and
     * release it.
     */
    private Camera mCamera = null;
    /**
     * Starts false, so the first converse call tries to turn the torch on.
     */
    private boolean status = false; //此是为判断手电筒开关

    public FlashUtils(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE); // 获取相机管理类
        }
        this.context = context;
    }

    //开灯
    public void open() {
        if (status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", true); //第一个参数为相机id，开启为true
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        } else {
            // Below API 23 the camera is opened only if the device lists the flash feature.
            // Without that feature nothing lights up, yet status still becomes true.
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            for (FeatureInfo featureInfo : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) {
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters mParams = mCamera.getParameters();
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParams);
                    mCamera.startPreview();

                }
            }
        }
        status = true;
    }

    //关灯
    public void close() {
        if (!status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                return;
            }
        } else {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                // Clearing the reference makes the next open call Camera.open again instead of
                // reusing the released camera.
                mCamera = null;
            }
        }
        status = false;

    }

    //切换
    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }
}
