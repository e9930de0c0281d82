/*
 * Robolectric tests of MainActivity's custom-actions page. Each test points the user server at a
 * local port where nothing listens, selects the defined tab and idles the main looper so the pager
 * attaches that page. It then builds list rows straight from the adapter and checks their layout
 * and clicks. The page helper finds a page's root view by fragment class among the support
 * fragment manager's fragments, and text reads a label from a row. One test checks the list and a
 * tap on an action; the other recreates the activity and checks that the restored pages still
 * respond.
 */
package com.syvolin.shakealltool.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.settinglibrary.SettgingData;
import com.syvolin.shakealltool.Activity.MainActivity;
import com.syvolin.shakealltool.R;
import com.syvolin.shakealltool.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import userserver.UserServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentDefinedTest {

    /**
     * The cast fails with ClassCastException if the id names a view in the row that is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null if none is
     * attached or its view is not built yet. Callers dereference the result, so a missing page
     * shows up as a NullPointerException, not a failed assertion.
     */
    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** After a rotation the system restores each page through its empty constructor. */
    @Test
    public void pagesRecreatedByTheSystemKeepWorking() {
        SettgingData.userServerUrl = "http://127.0.0.1:1" + UserServer.PATH;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_defined);
        // Runs the posted tab switch so the defined page exists before recreate tears the activity
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the fragments below are the ones the
        // manager restored, not the ones setup created.
        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) page(activity, FragmentHome.class).findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertFalse(DataUtil.getIsRunning(activity));
        ListView actions = page(activity, FragmentDefined.class).findViewById(R.id.id_listview);
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off first, so the next assertion passes only if the row's action turns
        // it back on.
        wifi.setWifiEnabled(false);
        // Position 13 is the Wi-Fi row. With a null convertView, getView inflates a fresh row, and
        // performClick runs the listener the adapter set on it.
        actions.getAdapter().getView(13, null, actions).performClick();
        assertTrue(wifi.isWifiEnabled());
        // The restored settings page must still fill in its ID label, even though the server
        // lookup fails.
        assertTrue(((TextView) page(activity, FragmentSetting.class).findViewById(R.id.id_userid)).getText().toString().startsWith("ID："));
    }

    @Test
    public void listsEveryActionUnderHeadersAndATapRunsIt() {
        // No user server listens there: the start's lookups fail on this machine.
        SettgingData.userServerUrl = "http://127.0.0.1:1" + UserServer.PATH;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_defined);
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = page(activity, FragmentDefined.class).findViewById(R.id.id_listview);
        // The count of 32 includes the section header rows as well as the action rows.
        assertEquals(32, listView.getAdapter().getCount());

        // Position 11 is a section header. Its action part is GONE and it has no click listener,
        // so tapping a title runs nothing.
        View header = listView.getAdapter().getView(11, null, listView);
        assertEquals("系统工具", text(header, R.id.id_title));
        assertEquals(View.GONE, header.findViewById(R.id.id_main).getVisibility());
        assertFalse(header.hasOnClickListeners());
        View wifi = listView.getAdapter().getView(13, null, listView);
        // In an action row the roles are reversed: the title view is hidden and the name and icon
        // show.
        assertEquals(View.GONE, wifi.findViewById(R.id.id_title).getVisibility());
        assertEquals("打开WIFI", text(wifi, R.id.id_name));
        assertNotNull(wifi.findViewById(R.id.id_img).getBackground());

        // 一键拨号 runs at once: click feedback, then the number dialog with 10086 filled in.
        View dial = listView.getAdapter().getView(6, null, listView);
        assertEquals("一键拨号", text(dial, R.id.id_name));
        dial.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records the duration of the last vibrate call, so 80 is the click feedback
        // length.
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The number field is the first child of the dialog's custom view container.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("10086", input.getText().toString());
        // The positive button must close the dialog once it has used the number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }
}
