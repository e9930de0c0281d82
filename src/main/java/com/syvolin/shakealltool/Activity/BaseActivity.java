package com.syvolin.shakealltool.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.shakealltool.App.MyApplication;

/**
 * BaseActivity 生成 加入集合
 */
public class BaseActivity extends AppCompatActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass adds itself here and leaves in onDestroy, so the application's list holds
		// each live activity.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
}
