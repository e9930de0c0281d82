/*
 * Robolectric tests of MainActivity's home page. Before each test, start fixes the device
 * ANDROID_ID, points the user server at an unreachable port, builds the activity and keeps the
 * home fragment's root view. The row, bar and resId helpers read the page's list rows, its
 * title-bar children and the resource a drawable came from. The tests click through the page and
 * check both the views and the values stored through DataUtil. They cover detection on/off, the
 * help panel, mode and precision, the per-shake rows, the free-use banner with its VIP and pay
 * dialogs, and the pay hand-off. Where a test calls controller.pause().resume(), it relies on the
 * page re-reading stored flags when it resumes.
 */
package com.syvolin.shakealltool.Fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvolin.settinglibrary.Pay.Config;
import com.syvolin.settinglibrary.Pay.MiniPayUtils;
import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.shakealltool.Activity.FloatEditActivity;
import com.syvolin.shakealltool.Activity.MainActivity;
import com.syvolin.shakealltool.Bean.PostBean;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import userserver.UserServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
    /**
     * The application context, used both to write settings through DataUtil and to read them back.
     */
    private Context app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The home fragment's root view. It is reassigned when a test rebuilds the activity.
     */
    private View home;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // The VIP dialog shows this id and copies it to the clipboard, so the test can predict the
        // exact text.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        // No user server listens there: the start's lookups fail on this machine.
        SettgingData.userServerUrl = "http://127.0.0.1:1" + UserServer.PATH;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Walks all attached fragments, so home stays null if no FragmentHome is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) home = f.getView();
        }
    }

    /**
     * Builds a new row from the adapter on each call, so each result shows what the adapter
     * renders from the current stored state.
     */
    private View row(int position) {
        ListView list = home.findViewById(R.id.id_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Child 0 is the start/stop icon and child 2 the menu icon that brings help back.
     */
    private View bar(int child) {
        return ((ViewGroup) home.findViewById(R.id.id_title_bar)).getChildAt(child);
    }

    /**
     * Compares images by the drawable resource the shadow records as their source, since the
     * drawables themselves cannot be compared directly.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void threePagesUnderBottomNavigation() {
        ViewPager pager = activity.findViewById(R.id.content);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        // The pager's page order matches the menu: home is 0, defined is 1 and setting is 2, as
        // the tab switches below check.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, nav.getMenu().size());
        nav.setSelectedItemId(R.id.navigation_setting);
        assertEquals(2, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.navigation_defined);
        assertEquals(1, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void leftIconStopsAndStartsDetection() {
        ImageView back = (ImageView) bar(0);
        // The icon shows stop while detection runs and play while it is stopped, so each click
        // must flip the stored flag, the icon and the toast together.
        assertEquals(R.drawable.s_stop, resId(back.getDrawable()));
        back.performClick();
        assertFalse(DataUtil.getIsRunning(app));
        assertEquals(R.drawable.s_play, resId(back.getDrawable()));
        assertEquals("已停止检测！", ShadowToast.getTextOfLatestToast());
        back.performClick();
        assertTrue(DataUtil.getIsRunning(app));
        assertEquals(R.drawable.s_stop, resId(back.getDrawable()));
        assertEquals("开始检测！", ShadowToast.getTextOfLatestToast());
        // A flag changed elsewhere shows on the next resume.
        DataUtil.setIsRunning(app, false);
        // The page reads the flag again on resume, so the icon follows a value written behind its
        // back.
        controller.pause().resume();
        assertEquals(R.drawable.s_play, resId(back.getDrawable()));
    }

    @Test
    public void knowHidesHelpAndMenuIconBringsItBack() {
        View menu = bar(2);
        // Row 0 starts with help shown and the menu icon hidden. The two are kept opposite, and
        // the stored help flag drives both.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.id_help_layout).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        row(0).findViewById(R.id.id_know).performClick();
        assertFalse(DataUtil.getHelpLayout(app));
        assertEquals(View.GONE, row(0).findViewById(R.id.id_help_layout).getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertTrue(DataUtil.getHelpLayout(app));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.id_help_layout).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void modeAndPrecisionAreStoredAndOverlaysFollowTheMode() {
        View first = row(0);
        assertEquals("模式切换：单一模式", ((TextView) first.findViewById(R.id.id_model)).getText().toString());
        // In the starting single mode, row 1 has no cover, while rows 2 to 5 have a cover view
        // that blocks their controls.
        assertEquals(View.GONE, row(1).findViewById(R.id.id_enable_view).getVisibility());
        for (int i = 2; i <= 5; i++) {
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.id_enable_view).getVisibility());
        }
        // A tap on a cover does not reach the row; it only shows the switch-mode hint.
        row(3).findViewById(R.id.id_enable_view).performClick();
        assertEquals("请先切换模式再使用", ShadowToast.getTextOfLatestToast());

        // The switch stores the direction mode and swaps the covers: row 1 is now blocked and rows
        // 2 to 5 are open.
        first.findViewById(R.id.id_model_switch).performClick();
        assertFalse(DataUtil.getUseNormal(app));
        assertEquals("模式切换：方向模式", ((TextView) first.findViewById(R.id.id_model)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.id_enable_view).getVisibility());
        for (int i = 2; i <= 5; i++) {
            assertEquals(View.GONE, row(i).findViewById(R.id.id_enable_view).getVisibility());
        }

        ((SeekBar) first.findViewById(R.id.id_seekbar)).setProgress(25);
        // Setting progress fires the seek bar listener, which both stores the value and rewrites
        // the label, so 25 shows up in both.
        assertEquals(25, DataUtil.getShakeNum(app));
        assertEquals("设置摇一摇精度：25", ((TextView) first.findViewById(R.id.id_seekbar_num)).getText().toString());
    }

    @Test
    public void shakeRowsShowActionStoreSwitchAndOpenEditor() {
        ListView list = home.findViewById(R.id.id_listview);
        // Six rows: row 0 holds the settings, and rows 1 to 5 are the five shake kinds.
        assertEquals(6, list.getAdapter().getCount());
        String[] names = {"普通摇一摇", "水平摇一摇", "左侧摇一摇", "右侧摇一摇", "垂直摇一摇"};
        for (int i = 1; i <= 5; i++) {
            View r = row(i);
            assertEquals(names[i - 1], ((TextView) r.findViewById(R.id.id_name)).getText().toString());
            assertEquals("配置动作：识别屏幕文字", ((TextView) r.findViewById(R.id.id_action)).getText().toString());
            r.findViewById(R.id.id_setting).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(FloatEditActivity.class.getName(), started.getComponent().getClassName());
            // Row i opens the editor for shake type 899 + i, so rows 1 to 5 map to types 900 to
            // 904.
            assertEquals(899 + i, started.getIntExtra("shakeType", -1));
        }
        // A chosen action reaches the row through the changeData event.
        DataUtil.setActionByeType(app, 901, 0, "");
        DataUtil.setActionByeType(app, 904, 119, "");
        EventBus.getDefault().post(new PostBean("changeData", null));
        assertEquals("配置动作：微信扫一扫", ((TextView) row(2).findViewById(R.id.id_action)).getText().toString());
        assertEquals("配置动作：无障碍设置", ((TextView) row(5).findViewById(R.id.id_action)).getText().toString());

        View third = row(3);
        // Row 3 is type 902, so its switch turns off only 902, and type 903 in row 4 stays on.
        third.findViewById(R.id.id_switch).performClick();
        assertFalse(DataUtil.getOpenByeType(app, 902));
        assertTrue(DataUtil.getOpenByeType(app, 903));
        assertEquals("是否启用：已关闭", ((TextView) third.findViewById(R.id.id_state)).getText().toString());
    }

    @Test
    public void freeUsesBannerAndVipDialog() {
        View banner = home.findViewById(R.id.id_home_vip_layout);
        // With no free uses stored the banner is hidden; it shows only after a resume reads the
        // count of 7.
        assertEquals(View.GONE, banner.getVisibility());
        DataUtil.setFreeNum(app, 7);
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView num = home.findViewById(R.id.id_home_vip_num);
        assertEquals("您当前免费剩余使用次数：7次", num.getText().toString());
        Spanned text = (Spanned) num.getText();
        // The count must be the only red span, and it must cover just the digits, with 0xFFFF0000
        // as opaque red.
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("7", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());

        home.findViewById(R.id.id_home_vip_set).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        TextView copy = vip.findViewById(R.id.id_copy);
        // The copy line is the cpd string, then the ANDROID_ID from start, then a closing mark.
        // Clicking it puts only the bare id on the clipboard.
        assertEquals(app.getString(R.string.cpd) + "abc123《《", copy.getText().toString());
        copy.performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc123", cm.getText().toString());
        assertEquals(app.getString(R.string.hcp), ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(vip.isShowing());

        // Without Alipay the pay button shows the Alipay QR image; VIP is not given.
        home.findViewById(R.id.id_home_vip_set).performClick();
        vip = ShadowDialog.getLatestDialog();
        // No Alipay package is installed here, so the confirm button closes the VIP dialog and
        // opens the QR dialog instead.
        vip.findViewById(R.id.tv_sure).performClick();
        assertFalse(vip.isShowing());
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertEquals(R.drawable.zhifu_pay, resId(((ImageView) qr.findViewById(R.id.id_pay_qr)).getDrawable()));
        assertFalse(DataUtil.getShakeVip(app));

        // A VIP user never gets the banner, whatever the count.
        DataUtil.setShakeVip(app, true);
        // The old activity is torn down before a new one is built, so the fresh home page reads
        // the VIP flag during setup.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) home = f.getView();
        }
        assertEquals(View.GONE, home.findViewById(R.id.id_home_vip_layout).getVisibility());
    }

    @Test
    public void payHandsOverToAlipayOrShowsWeChatCode() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package under Alipay's name, so the pay helper finds it installed.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        // With the first builder argument set to 1 and Alipay present, setupPay starts an alipayqr
        // VIEW intent that ends in the code. It adds NEW_TASK to that intent.
        MiniPayUtils.setupPay(activity, new Config.Builder(1, "CODE42", R.drawable.zhifu_pay, R.drawable.wx_pay).build(), "paynow");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipayqr", pay.getData().getScheme());
        assertTrue(pay.getData().getQueryParameter("qrcode").endsWith("/CODE42"));
        assertTrue((pay.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the first builder argument set to 0, the same call shows the dialog with the second
        // image. Showing the code grants no VIP.
        MiniPayUtils.setupPay(activity, new Config.Builder(0, "CODE42", R.drawable.zhifu_pay, R.drawable.wx_pay).build(), "paylater");
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.wx_pay, resId(((ImageView) qr.findViewById(R.id.id_pay_qr)).getDrawable()));
        assertFalse(DataUtil.getShakeVip(app));
    }
}
