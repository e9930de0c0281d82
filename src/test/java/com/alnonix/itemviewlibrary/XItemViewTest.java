/*
 * Under Robolectric, checks a row view built from attributes, where the type attribute picks which
 * widgets show. It also checks same-named row views from two packages built with the plain
 * constructor, which take their title from setters. Every check finds widgets by the same resource
 * ids.
 */
package com.alnonix.itemviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XItemViewTest {
    @Test
    public void typeOneShowsTheSwitchInsteadOfTheEnterIcon() {
        // Type 1 with a title: the switch shows, while the enter arrow and the detail text are
        // hidden.
        XItemView row = new XItemView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "1").addAttribute(R.attr.x_text, "WIFI").build());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_x_switch).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.id_x_enter).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.id_x_detail).getVisibility());
        assertEquals("WIFI", ((TextView) row.findViewById(R.id.id_x_title)).getText().toString());

        final boolean[] checked = {false};
        // The one-element array lets the anonymous listener record the state it is handed.
        row.setOnSwitchCheckListener(new XItemView.onSwitchCheckListener() {
            @Override
            public void onSwitchCheck(boolean isCheck) {
                checked[0] = isCheck;
            }
        });
        ((Switch) row.findViewById(R.id.id_x_switch)).setChecked(true);
        // Checking the switch itself must reach the row's listener with true.
        assertTrue(checked[0]);

        // A later type shows again what the earlier one hid.
        row.setType(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_x_enter).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.id_x_switch).getVisibility());
    }

    @Test
    public void rowsBuiltInCodeTakeTheirSetters() {
        XItemView row = new XItemView(RuntimeEnvironment.getApplication());
        row.setTitle("WIFI");
        assertEquals("WIFI", ((TextView) row.findViewById(R.id.id_x_title)).getText().toString());

        // The view from the other package must apply showTitle(true) on top of setTitle.
        com.syvolin.itemviewlibrary.XItemView other = new com.syvolin.itemviewlibrary.XItemView(RuntimeEnvironment.getApplication());
        other.setTitle("蓝牙");
        other.showTitle(true);
        TextView title = other.findViewById(R.id.id_x_title);
        assertEquals("蓝牙", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
