/*
 * Starts the app's background work when the process begins: the speed sensor service,
 * ShakeAllService and the OCR library. It keeps a running flag in DataUtil that a stop broadcast
 * from the sensor service clears. It also exposes itself through getInstance and keeps the list of
 * live activities, which exit finishes before stopping the services and ending the process.
 */
package com.syvolin.shakealltool.App;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.bugly.Bugly;
import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.sensorlibrary.SensorSDK;
import com.syvolin.shakealltool.Service.ShakeAllService;
import com.syvolin.shakealltool.Util.DataUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Application 开启发送摇动服务
 * <p>
 * 生成应用 activity集合生成
 */
public class MyApplication extends Application {
	/**
	 * Kept so exit stops the same service that onCreate started.
	 */
	private Intent mShakeService;
	private static MyApplication instance;
	/**
	 * Filled by BaseActivity.onCreate and emptied by its onDestroy; exit finishes every entry.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private static final String TAG = "MyApplication";
	private Myreceive mMyreceive;

	@Override
	public void onCreate() {
		super.onCreate();
		//bugly初始化
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		//开启转速传感器服务
		instance = this;
		SensorSDK.getInstance().startSpeedSensorService(this);
		DataUtil.setIsRunning(this, true);
		mShakeService = new Intent(this, ShakeAllService.class);
		startService(mShakeService);
		//广播监听当前运行
		IntentFilter stop = new IntentFilter("com.syvolin.sensorsdk.sensorservice_stop");
		mMyreceive = new Myreceive();
		this.registerReceiver(mMyreceive, stop);
		//初始化OCR服务
		OCRSDK.getInstance().init(getApplicationContext());
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}


	//添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//从容器中移除Activity
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	//退出应用
	public void exit() {
		try {
			SensorSDK.getInstance().stopSpeedSensorService(this);
			for (Activity activity : activityList) {
				activity.finish();
			}
			stopService(mShakeService);
			// Ends the process, so it comes last; if any earlier step throws, the catch prints the
			// trace and the process keeps running.
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only logs the simple class name of each tracked activity; nothing is finished or removed.
	 */
	public void finishActivityName() {
		try {
			for (Activity activity : activityList) {
				Log.d(TAG, "APP:" + activity.getClass().getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private class Myreceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "收到销毁广播");
			// Clears the running flag that onCreate set to true.
			DataUtil.setIsRunning(MyApplication.this, false);
		}
	}
}
