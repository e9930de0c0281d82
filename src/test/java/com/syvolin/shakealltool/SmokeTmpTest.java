package com.syvolin.shakealltool;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTmpTest {
    @Test
    public void runs() {
        assertEquals("万能摇一摇", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
