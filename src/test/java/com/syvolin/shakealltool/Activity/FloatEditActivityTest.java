/*
 * Drives the screen that picks the action for one shake type, passed as the shakeType extra (900
 * here). It has three tabs of lists in a ViewPager. Clicking a row stores "<type>#<detail>" for
 * that shake type through DataUtil, posts a changeData PostBean and finishes. The test registers
 * itself on EventBus to record the types of posted PostBeans and any subscriber failure. It finds
 * each tab's page by the fragment tag that a fragment pager adapter assigns.
 */
package com.syvolin.shakealltool.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.InputType;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.shakealltool.Bean.AppBean;
import com.syvolin.shakealltool.Bean.PostBean;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatEditActivityTest {
    /**
     * Filled by onEvent and onFailure, and checked after clicks to see what was posted.
     */
    private final List<String> posts = new ArrayList<>();
    private ActivityController<FloatEditActivity> controller;

    /**
     * MAIN mode delivers at once when the post comes from the main thread, which is where the
     * tests click and post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostBean bean) {
        posts.add(bean.getType());
    }

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber throws; recording it lets a test
     * show that a late post threw nowhere.
     */
    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        posts.add("failure");
    }

    private FloatEditActivity start() {
        // Registered before the activity is built, so posts made during setup are caught too.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatEditActivity.class).putExtra("shakeType", 900);
        controller = Robolectric.buildActivity(FloatEditActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    private View page(FloatEditActivity activity, int tab) {
        // A fragment pager adapter tags each page "android:switcher:<pager id>:<position>".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + tab).getView();
    }

    private ListView list(FloatEditActivity activity, int tab) {
        return (ListView) page(activity, tab).findViewById(R.id.id_listview);
    }

    private View row(ListView listView, int position) {
        // Builds a fresh row from the adapter instead of an on-screen child, so rows that were
        // never laid out can be checked too.
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * A row counts as checked only when the checked mark shows and the unchecked one is gone.
     */
    private boolean checked(View row) {
        return row.findViewById(R.id.id_checked).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.id_unchecked).getVisibility() == View.GONE;
    }

    private String name(View row) {
        return ((TextView) row.findViewById(R.id.id_name)).getText().toString();
    }

    @Test
    public void tabsListRowsWithStoredCheckedAndChoosingOneStoresIt() {
        // Stores wifi-on (104) for shake type 900 before the screen opens, so that row must start
        // checked.
        DataUtil.setActionByeType(RuntimeEnvironment.getApplication(), 900, 104, "");
        FloatEditActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("快捷工具", tabs.getTabAt(0).getText());
        assertEquals("用户应用", tabs.getTabAt(2).getText());

        ListView kuai = list(activity, 0);
        ListView system = list(activity, 1);
        // The first tab has 10 rows and the second 19; row 0 of the second tab is the stored wifi
        // action.
        assertEquals(10, kuai.getAdapter().getCount());
        assertEquals(19, system.getAdapter().getCount());
        assertEquals("打开WIFI", name(row(system, 0)));
        assertTrue(checked(row(system, 0)));
        assertFalse(checked(row(system, 1)));
        assertFalse(checked(row(kuai, 0)));

        // The first row of the first tab stores "0#", posts changeData and closes the screen.
        row(kuai, 0).performClick();
        assertEquals("0#", DataUtil.getActionByeType(activity, 900));
        assertTrue(posts.contains("changeData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedPagesKeepTheirShakeTypeAndMode() {
        FloatEditActivity activity = start();
        // After recreate, the rebuilt pages must still store under shake type 900, as the "104#"
        // check shows.
        activity = controller.recreate().get();
        assertEquals(19, list(activity, 1).getAdapter().getCount());
        row(list(activity, 1), 0).performClick();
        assertEquals("104#", DataUtil.getActionByeType(activity, 900));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appListArrivingAfterThePageViewIsGoneIsDropped() {
        FloatEditActivity activity = start();
        activity.getSupportFragmentManager().beginTransaction()
                .detach(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":2")).commitNow();
        EventBus.getDefault().post(new PostBean("AppList", new ArrayList<AppBean>()));
        assertFalse(posts.contains("failure"));
    }

    @Test
    public void dialRowAsksForTheNumberAndRefusesAnEmptyOne() {
        FloatEditActivity activity = start();
        // Row 5 of the first tab asks for a phone number before storing anything.
        View dial = row(list(activity, 0), 5);
        assertEquals("一键拨号", name(dial));
        dial.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("请输入号码", input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, input.getInputType());

        // An empty number shows a toast and keeps the dialog open; the stored action reads "8#",
        // not a dial action.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("8#", DataUtil.getActionByeType(activity, 900));

        // A number is stored as "4#<number>", and both the dialog and the screen close.
        input.setText("10086");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("4#10086", DataUtil.getActionByeType(activity, 900));
        assertTrue(posts.contains("changeData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appsTabListsInstalledAppsSearchesAndUnsetsTheCheckedOne() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "随手记事本";
        // The app's label contains the search text, and it is stored as the current type-100
        // action so its row starts checked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        DataUtil.setActionByeType(RuntimeEnvironment.getApplication(), 900, 100, "com.example.notes");
        FloatEditActivity activity = start();
        ListView apps = list(activity, 2);
        // The app list arrives later: the loop polls up to 200 times, 10 ms apart, idling the main
        // looper so the list can reach the adapter.
        for (int i = 0; i < 200 && apps.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(apps.getAdapter().getCount() >= 2);

        ((EditText) page(activity, 2).findViewById(R.id.id_search_edit)).setText("记事");
        // Typing filters the list straight away, down to the one matching label.
        assertEquals(1, apps.getAdapter().getCount());
        View notes = row(apps, 0);
        assertTrue(checked(notes));
        Spanned text = (Spanned) ((TextView) notes.findViewById(R.id.id_name)).getText();
        assertEquals("随手记事本", text.toString());
        // The match is coloured red: "记事" covers characters 2 to 4 of "随手记事本", with the end
        // exclusive.
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals(2, text.getSpanStart(red));
        assertEquals(4, text.getSpanEnd(red));

        // Clicking the already checked app stores "100#" with no detail, and the screen still
        // closes.
        notes.performClick();
        assertEquals("100#", DataUtil.getActionByeType(activity, 900));
        assertTrue(activity.isFinishing());
    }
}
