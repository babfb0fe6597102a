/*
 * Robolectric tests that drive AppActivity's ad requests through the static JniCallTapjoy entry
 * and read the app's answers from the returnTapjoy calls that ShadowAppActivity records. Before
 * each test, ads are set to fill, the call log and phone are prepared, and a fresh activity is
 * created, started and resumed. The call helper sends one request, runs what the main looper
 * holds, and returns the newest answer's arguments. The banner helper finds the AdView in the
 * content view.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.host.ShadowAppActivity.count;
import static org.cocos2dx.cpp.host.ShadowAppActivity.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.cocos2dx.cpp.host.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        MobileAds.setNoFill(false);
        Host.preparePhone();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<Object> call(int type) {
        AppActivity.JniCallTapjoy(type, 0);
        // Answers are posted to the main looper, so it must be drained before last() can see the
        // answer to this request rather than an earlier one or null.
        ShadowLooper.idleMainLooper();
        return last("returnTapjoy");
    }

    private AdView banner() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The banner counts only once a RelativeLayout child of the content view holds a
            // child. Null here means no such layout has a child yet.
            if (child instanceof RelativeLayout && ((RelativeLayout) child).getChildCount() > 0) {
                return (AdView) ((RelativeLayout) child).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void bannerIsMadeThenShownAtTheBottomAndTakenOff() {
        call(11);
        // Type 11 alone puts nothing on screen.
        assertNull(banner());

        call(12);
        AdView banner = banner();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        call(13);
        assertNull(banner.getParent());
    }

    @Test
    public void bannerShownAloneIsMadeFirstAndGoesWithTheActivity() {
        call(12);
        AdView banner = banner();
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // Tearing the activity down takes the banner off its parent.
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialLoadsAndIsUsedUpWhenShown() {
        assertEquals(Arrays.asList(20, 0, "admob screenAD receive"), call(20));
        assertEquals(Arrays.asList(20, 0, "admob screenAD receive"), call(20));

        // Type 21 shows the loaded interstitial. With fill then turned off, the next type 20
        // request answers 21, so the shown ad was used up and a new load failed.
        call(21);
        MobileAds.setNoFill(true);
        assertEquals(Arrays.asList(21, 0, "admob screenAD receive"), call(20));
    }

    @Test
    public void interstitialWithNoFillAnswersFailure() {
        MobileAds.setNoFill(true);

        assertEquals(21, call(20).get(0));
    }

    @Test
    public void rewardedVideoLoadsAndRewardsOnceWhenShown() {
        assertEquals(Arrays.asList(70, 1, "No content available for placement "), call(71));

        // Showing (72) answers 7 with 10. A second show makes no further returnTapjoy call, so the
        // count stays at 2: the load answer plus one reward.
        assertEquals(Arrays.asList(7, 10, "No content available for placement "), call(72));
        assertEquals(2, count("returnTapjoy"));
        call(72);
        assertEquals(2, count("returnTapjoy"));
    }

    @Test
    public void rewardedVideoWithNoFillAnswersFailureAndShowsNothing() {
        MobileAds.setNoFill(true);

        // Only the code and number are checked. The message text on failure is left unchecked.
        assertEquals(Arrays.asList(70, 0), call(71).subList(0, 2));
        assertEquals(Arrays.asList(70, 0), call(72).subList(0, 2));
    }
}
