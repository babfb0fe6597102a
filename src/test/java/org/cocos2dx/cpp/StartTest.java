/*
 * Starts AppActivity once and checks what starting leaves behind: the engine's GL view as the
 * first content child, the keep-screen-on window flag, sensor-landscape orientation, a hidden
 * navigation bar, and mHelperFlag turned from false to true.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.cpp.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheEngineViewKeepsTheScreenOnAndConnectsBilling() {
        Host.preparePhone();
        // The flag is static and may still be true from an earlier test, so it is cleared first.
        // Otherwise the final check could pass without this start.
        AppActivity.mHelperFlag = false;

        AppActivity activity = Host.startApp();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertTrue(AppActivity.mHelperFlag);
    }
}
