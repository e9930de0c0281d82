/*
 * Hosts the app's three main pages in a pager switched by a bottom navigation bar. At start-up it
 * asks the server helper to register this device if it is not yet recorded as registered, and to
 * look up its user record. It listens on the default EventBus for PostBean messages between
 * onCreate and onDestroy; any such message hides the loading dialog, and a changeData message also
 * tells the home page to refresh.
 */
package com.syvolin.shakealltool.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.syvolin.lodingdialoglibrary.LoadingDialog;
import com.syvolin.shakealltool.Bean.PostBean;
import com.syvolin.shakealltool.Fragment.FragmentDefined;
import com.syvolin.shakealltool.Fragment.FragmentHome;
import com.syvolin.shakealltool.Fragment.FragmentSetting;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DataUtil;
import com.syvolin.shakealltool.Util.HttpUtilsXY;
import com.syvolin.shakealltool.Util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
	private FragmentHome mFragmentHome;
	private FragmentDefined mFragmentDefined;
	private FragmentSetting mFragmentSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_main);
		EventBus.getDefault().register(this);
		BottomNavigationView navigation = findViewById(R.id.navigation);
		navigation.setOnNavigationItemSelectedListener(this);
		// Built once and kept in fields so the adapter returns these same instances and
		// onMessageEvent can reach the home page.
		mFragmentHome = new FragmentHome(this);
		mFragmentDefined = new FragmentDefined(this);
		mFragmentSetting = new FragmentSetting(this);

		((ViewPager) this.findViewById(R.id.content)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is home, 1 the defined page, and any other position the settings
				// page; these indexes match the ones used in onNavigationItemSelected.
				switch (position) {
					case 0:
						return mFragmentHome;
					case 1:
						return mFragmentDefined;
					default:
						return mFragmentSetting;
				}
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
		judgeRegistUser();
		checkVip();
	}

	/**
	 * 查找VIP
	 */
	private void checkVip() {
		// Identifies the device by its IMEI with a fixed suffix, the same key judgeRegistUser
		// sends.
		HttpUtilsXY.getInstance().findUser(this, PhoneUtil.getIMEI(this) + "ShakeAllTool");
	}

	/**
	 * 判断用户是否注册
	 */
	private void judgeRegistUser() {
		// Registers only when DataUtil.getUserRetistShake returns false.
		if (!DataUtil.getUserRetistShake(this)) {
			HttpUtilsXY.getInstance().registUser(MainActivity.this, PhoneUtil.getIMEI(MainActivity.this) + "ShakeAllTool");
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
			case R.id.navigation_home:
				((ViewPager) this.findViewById(R.id.content)).setCurrentItem(0, false);
				break;
			case R.id.navigation_defined:
				((ViewPager) this.findViewById(R.id.content)).setCurrentItem(1, false);
				break;
			case R.id.navigation_setting:
				((ViewPager) this.findViewById(R.id.content)).setCurrentItem(2, false);
				break;
		}
		// Returning true marks the tapped item as selected, including ids not handled above.
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PostBean postBean) {
		// Hidden for every PostBean, whatever its type, before the type is checked.
		LoadingDialog.hidden();
		switch (postBean.getType()) {
			case "changeData":
				if (mFragmentHome != null)
					mFragmentHome.changeData();
				break;
		}
	}
}
