/*
 * Runs in the background and turns sensor and screen events from EventBus into actions the user
 * has set up. Orientation events keep mDirectType up to date, and acceleration events count strong
 * readings. A second strong reading within 2000 ms of the first fires the action stored for the
 * current orientation, or the direction-independent action when that mode is on. A user without
 * VIP spends one free use for each fired shake. A screen receiver sets the shared
 * DataUtil.isSreenON flag, which both sensor handlers check first, and screenshot results go
 * either to OCR and a text editor or to an image viewer.
 */
package com.syvolin.shakealltool.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.sensorlibrary.ScreenBean;
import com.syvolin.sensorlibrary.Speed.DirectSensorBean;
import com.syvolin.sensorlibrary.Speed.SpeedSensorBean;
import com.syvolin.shakealltool.Activity.ScreenTextEditActivity;
import com.syvolin.shakealltool.App.MyApplication;
import com.syvolin.shakealltool.Util.ClickUtils;
import com.syvolin.shakealltool.Util.Constants;
import com.syvolin.shakealltool.Util.DataUtil;
import com.syvolin.shakealltool.Util.DoActionUtil;
import com.syvolin.shakealltool.Util.ToastUtil;
import com.syvolin.shortcutlibrary.screen.ShortCutResultBean;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShakeAllService extends Service {

    /**
     * 标签
     */
    private static final String TAG = "ShakeAllService";
    /**
     * 次数
     */
    private int mNum;
    /**
     * 开始时间
     */
    private long mStartTime;
    /**
     * 方向类型
     */
    private int mDirectType;
    /**
     * Intent
     */
    private Intent mIntent;

    /**
     * 广播接收者
     */
    private ScreenReceiver mScreenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, and unregistering in onDestroy, is what lets the three onMessageEvent
        // handlers receive events; without it no sensor or screenshot event reaches the service.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered once; a later start command keeps the receiver that onDestroy unregisters.
        if (mScreenReceiver == null) {
            listenerScreen();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance starts with a null mScreenReceiver, so the check above registers a fresh
        // receiver.
        return START_STICKY;
    }

    /**
     * ACTION_SCREEN_ON and ACTION_SCREEN_OFF reach only receivers registered in code, so the
     * receiver is registered here and kept in mScreenReceiver for onDestroy to unregister.
     */
    private void listenerScreen() {
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenReceiver();
        registerReceiver(mScreenReceiver, screenStatusIF);
    }

    /**
     * Classifies the orientation from the Y and Z angles and stores it in mDirectType for the
     * acceleration handler to read; ThreadMode.MAIN runs both handlers on the main thread, so they
     * never touch the shared fields at the same time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DirectSensorBean event) {
        if (!DataUtil.isSreenON){
            return;
        }
        // The casts truncate toward zero, so 24.9 becomes 24 and still counts as under the 25
        // limit below.
        int x = (int) (event.getX());
        int y = (int) (event.getY());
        int z = (int) (event.getZ());
        String result = "X=" + x + ";Y=" + y + ";Z=" + z;
        Log.d(TAG, "方向传感器：" + result);
        // Branches are tried in order and the first match wins: y=10, z=30 fails the flat test on
        // z, and z in (25, 90) gives SHAKE_DIRECT_LEFT; y=-60, z=0 fails the flat test on y,
        // matches neither z range, and y in (-120, -40) gives SHAKE_DIRECT_V; y=0, z=25 matches
        // nothing and gives -1.
        if (Math.abs(y) < 25 && Math.abs(z) < 25) {
            //屏幕水平向上
            mDirectType = Constants.SHAKE_DIRECT_H;
        } else if (z > 25 && z < 90) {
            //屏幕横向左侧朝上
            mDirectType = Constants.SHAKE_DIRECT_LEFT;
        } else if (z > -90 && z < -25) {
            //屏幕横向右侧朝上
            mDirectType = Constants.SHAKE_DIRECT_RIGHT;
        } else if (y > -120 && y < -40) {
            //屏幕垂直向上
            mDirectType = Constants.SHAKE_DIRECT_V;
        } else {
            // -1 means no direction action; the shake handler then fires nothing unless
            // direction-independent mode is on.
            mDirectType = -1;
        }
        // This switch only logs; mDirectType set above is what the shake handler uses.
        switch (mDirectType) {
            case Constants.SHAKE_DIRECT_H:
                Log.d(TAG, "方向检测：手机水平");
                break;
            case Constants.SHAKE_DIRECT_LEFT:
                Log.d(TAG, "方向检测：手机向左");
                break;
            case Constants.SHAKE_DIRECT_RIGHT:
                Log.d(TAG, "方向检测：手机向右");
                break;
            case Constants.SHAKE_DIRECT_V:
                Log.d(TAG, "方向检测：手机垂直");
                break;
            default:
                Log.d(TAG, "方向检测：——————————————");
                break;
        }
    }

    /**
     * A shake is two strong readings: mNum counts them and mStartTime holds the time of the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeedSensorBean event) {
        if (!DataUtil.isSreenON){
            return;
        }
        int x = (int) (event.getX());
        int y = (int) (event.getY());
        int z = (int) (event.getZ());
        String result = "X=" + x + ";Y=" + y + ";Z=" + z;
        Log.d(TAG, "加速度数据：" + result);
        int x1 = Math.abs(x);
        int y1 = Math.abs(y);
        int z1 = Math.abs(z);
        // The threshold is read again for each reading rather than kept in a field.
        int shakeNum = DataUtil.getShakeNum(this);
        // One axis above the threshold is enough: with threshold 15, the reading (3, -18, 9)
        // counts because |-18| > 15.
        if (x1 > shakeNum || y1 > shakeNum || z1 > shakeNum) {
            Log.d(TAG, "加速度数据达到：" + result);
            // The first strong reading only opens the window; nothing fires until a second one
            // arrives.
            if (mNum == 0) {
                mNum++;
                mStartTime = System.currentTimeMillis();
            } else {
                mNum++;
                // Every path after the second reading resets both counters, so a third strong
                // reading opens a new window instead of firing again.
                if (mNum == 2) {
                    // Example: first reading at t=1000 ms and second at t=2800 ms gives 1800 <=
                    // 2000 and fires; a second reading at t=3500 ms is too late, and the window is
                    // dropped rather than restarted from that reading.
                    if (System.currentTimeMillis() - mStartTime <= 2000) {
                        // A user without VIP needs a free use left, and one is spent before the
                        // action is chosen.
                        if (!DataUtil.getShakeVip(this)) {
                            if (DataUtil.getFreeNum(this) > 0) {
                                changeFreeNum();
                            } else {
                                // With no free uses left, the long buzz and a toast replace the
                                // action, and the counters are reset so the next shake starts
                                // over.
                                ClickUtils.showClickLong(this);
                                ToastUtil.ToastMessage(this, "免费次数已经用完，请开通VIP后再使用！");
                                mNum = 0;
                                mStartTime = 0;
                                return;
                            }
                        }
                        // Direction-independent mode fires the SHAKE_NORMAL action; otherwise the
                        // last orientation decides, and with mDirectType at -1 nothing fires,
                        // although a free use was already spent above.
                        if (DataUtil.getUseNormal(this)) {
                            ClickUtils.showClick(this);
                            resloveType(Constants.SHAKE_NORMAL);
                        } else {
                            if (mDirectType != -1) {
                                ClickUtils.showClick(this);
                                resloveType(mDirectType);
                            }
                        }
                        mNum = 0;
                        mStartTime = 0;
                    } else {
                        mNum = 0;
                        mStartTime = 0;
                    }
                } else {
                    mNum = 0;
                    mStartTime = 0;
                }
            }
        }
    }

    /**
     * 修改免费次数
     */
    private void changeFreeNum() {
        // VIP is checked again here, so calling this for a VIP user leaves the count as it is.
        boolean mShakeVip = DataUtil.getShakeVip(this);
        if (!mShakeVip) {
            int num = DataUtil.getFreeNum(this);
            int i = num - 1;
            // The clamp keeps the stored count from going negative: 1 becomes 0, and 0 stays 0.
            if (i <= 0) {
                i = 0;
            }
            DataUtil.setFreeNum(this, i);
        }
    }

    /**
     * 处理逻辑
     *
     * @param shakeType
     */
    private void resloveType(int shakeType) {
        // The stored actions value is a '#'-separated string; its first field and the whole string
        // go to DoActionUtil.resloveAction.
        String actions = "";
        Log.d(TAG, "directType:" + shakeType);
        // Each case reads the on/off flag and the action string for its own type; a type not
        // listed here does nothing.
        switch (shakeType) {
            case Constants.SHAKE_NORMAL://无视方向
                boolean openShake1 = DataUtil.getOpenByeType(this, Constants.SHAKE_NORMAL);
                actions = DataUtil.getActionByeType(this, Constants.SHAKE_NORMAL);
                // "##".split("#") gives an empty array, so a value made only of '#' is skipped;
                // for "a#b" the first field passed on is "a".
                if (openShake1 && actions.split("#").length > 0) {
                    DoActionUtil.resloveAction(this, actions.split("#")[0], actions, false);
                }
                break;
            case Constants.SHAKE_DIRECT_H://水平
                boolean openShake2 = DataUtil.getOpenByeType(this, Constants.SHAKE_DIRECT_H);
                actions = DataUtil.getActionByeType(this, Constants.SHAKE_DIRECT_H);
                if (openShake2 && actions.split("#").length > 0) {
                    DoActionUtil.resloveAction(this, actions.split("#")[0], actions, false);
                }
                break;
            case Constants.SHAKE_DIRECT_LEFT://向左
                boolean openShake3 = DataUtil.getOpenByeType(this, Constants.SHAKE_DIRECT_LEFT);
                actions = DataUtil.getActionByeType(this, Constants.SHAKE_DIRECT_LEFT);
                if (openShake3 && actions.split("#").length > 0) {
                    DoActionUtil.resloveAction(this, actions.split("#")[0], actions, false);
                }
                break;
            case Constants.SHAKE_DIRECT_RIGHT://向右
                boolean openShake4 = DataUtil.getOpenByeType(this, Constants.SHAKE_DIRECT_RIGHT);
                actions = DataUtil.getActionByeType(this, Constants.SHAKE_DIRECT_RIGHT);
                if (openShake4 && actions.split("#").length > 0) {
                    DoActionUtil.resloveAction(this, actions.split("#")[0], actions, false);
                }
                break;
            case Constants.SHAKE_DIRECT_V://垂直
                boolean openShake5 = DataUtil.getOpenByeType(this, Constants.SHAKE_DIRECT_V);
                actions = DataUtil.getActionByeType(this, Constants.SHAKE_DIRECT_V);
                if (openShake5 && actions.split("#").length > 0) {
                    DoActionUtil.resloveAction(this, actions.split("#")[0], actions, false);
                }
                break;
        }
    }

    /**
     * Only type 0 is handled: its image goes to OCR or to an image viewer, depending on
     * Constants.mShortCutImgText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortCutResultBean event) {
        // Runs for every screenshot event, before the type is checked.
        MyApplication.getInstance().finishActivityName();
        int type = event.getType();
        switch (type) {
            case 0:
                String mPath = event.getImgPath();
                Log.d(TAG, "截图图片路径：" + mPath);
                if (Constants.mShortCutImgText) {
                    //文字智能识别识别
                    OCRSDK.getInstance().startOCR(this, mPath, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String baseContent) {
                            Log.d(TAG, "屏幕文字结果：" + baseContent);
                            Constants.screenText = baseContent;
                            mIntent = new Intent(ShakeAllService.this, ScreenTextEditActivity.class);
                            // A Service context has no task of its own, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK; the viewer intent below sets
                            // it too.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }
                    });
                } else {
                    //跳转到图库
                    Log.d(TAG, "截图图片路径：打开，" + mPath);
                    mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    File file = new File(mPath);
                    // From Android 7 on (targetSdkVersion 24 and up) a file:// Uri may not leave
                    // the app: the viewer gets the file through the app's FileProvider.
                    mIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file), "image/*");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Gives the viewer read access to the content Uri; without it the viewer
                    // cannot open the file.
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(mIntent);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mScreenReceiver is set by the first onStartCommand, and this line relies on that having
        // happened.
        unregisterReceiver(mScreenReceiver);
    }

    //亮灭屏及解锁广播接收者
    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Screen on alone changes nothing: isSreenON stays false until the user unlocks,
                // so readings are ignored while the lock screen shows.
                case Intent.ACTION_SCREEN_ON:
                    Log.d("ScreenReceiver", "亮屏");
                    break;
                // Screen-off and unlock post the same ScreenBean text; only the flag set next to
                // it differs.
                case Intent.ACTION_SCREEN_OFF:
                    Log.d("ScreenReceiver", "黑屏");
                    EventBus.getDefault().post(new ScreenBean("android.intent.action.SCREEN_ON"));
                    DataUtil.isSreenON = false;
                    break;
                case Intent.ACTION_USER_PRESENT:
                    Log.d("ScreenReceiver", "解锁");
                    EventBus.getDefault().post(new ScreenBean("android.intent.action.SCREEN_ON"));
                    DataUtil.isSreenON = true;
                    break;
            }

        }
    }
}
