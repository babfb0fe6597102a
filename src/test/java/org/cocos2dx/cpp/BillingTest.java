/*
 * Tests AppActivity's purchase entry JniPurchase2 and consume entry JniCunsume2 against the
 * BillingClient store in stubs, reading each answer as the newest recorded nativeCppFunc call: a
 * code, a purchase JSON and its signature. The store and mHelperFlag are static, so each test
 * empties the store and clears the flag. Purchases are given before start(), so they are in the
 * store when the app connects. The purchase helper drains the main looper, where the store posts
 * its answers.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.host.ShadowAppActivity.last;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.cpp.host.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The %s fills the acknowledged value, so one template gives both the unacknowledged purchase
     * put in and the acknowledged JSON expected afterward.
     */
    private static final String FULL = "{\"productId\":\"beat_mp3_v2_full\",\"purchaseToken\":\"full-token\",\"purchaseState\":0,\"acknowledged\":%s}";
    private static final String HALF = "{\"productId\":\"beat_mp3_v2_full_50dc\",\"purchaseToken\":\"half-token\",\"purchaseState\":0,\"acknowledged\":true}";
    private static final String SUB = "{\"productId\":\"beat_mp3_v2_sub\",\"purchaseToken\":\"sub-token\",\"purchaseState\":0,\"acknowledged\":true}";

    @Before
    public void emptyStore() {
        BillingClient.resetStore();
        AppActivity.mHelperFlag = false;
    }

    private static List<Object> purchase(int i) {
        AppActivity.JniPurchase2(i);
        ShadowLooper.idleMainLooper();
        return last("nativeCppFunc");
    }

    private static void start() {
        Host.preparePhone();
        Host.startApp();
    }

    @Test
    public void buyingAPaidPurchaseAcknowledgesItAndAnswersIt() throws Exception {
        String json = String.format(FULL, "false");
        BillingClient.givePurchase(BillingClient.SkuType.INAPP, json, "signature");
        start();

        assertEquals(Arrays.asList(1, json, "signature"), purchase(2));
        // After the buy of index 2, an in-app check (-2) answers 11 with acknowledged now true, so
        // buying acknowledged the purchase in the store.
        assertEquals(Arrays.asList(11, String.format(FULL, "true"), "signature"), purchase(-2));
    }

    @Test
    public void buyingWithNothingPaidAnswersCancel() {
        start();

        // Indexes 1 and 3 name SKUs the user doesn't own. The store ends those buys USER_CANCELED,
        // and the app answers -1 with empty strings.
        assertEquals(Arrays.asList(-1, "", ""), purchase(1));
        assertEquals(Arrays.asList(-1, "", ""), purchase(3));
    }

    @Test
    public void withBillingUnavailableABuyAndACheckAnswerFailure() {
        BillingClient.setStoreAvailable(false);
        start();

        assertEquals(Arrays.asList(1, "", ""), purchase(2));
        // With the store unavailable, the buy answers 1 and the subscription check (-1) answers
        // 99.
        assertEquals(Arrays.asList(99, "", ""), purchase(-1));
    }

    @Test
    public void checkAnswersTheAcknowledgedSubscription() throws Exception {
        BillingClient.givePurchase(BillingClient.SkuType.SUBS, SUB, "sub-signature");
        start();

        // A subscription check (-1) answers -2 with the owned subscription. The in-app check (-2)
        // then answers 99 because no in-app purchase is owned.
        assertEquals(Arrays.asList(-2, SUB, "sub-signature"), purchase(-1));
        assertEquals(Arrays.asList(99, "", ""), purchase(-2));
    }

    @Test
    public void checkWithNothingOwnedAnswersNothing() {
        start();

        assertEquals(Arrays.asList(-2, "", ""), purchase(-1));
        assertEquals(Arrays.asList(99, "", ""), purchase(-2));
    }

    @Test
    public void consumeRemovesOnlyThatSkusPurchase() throws Exception {
        BillingClient.givePurchase(BillingClient.SkuType.INAPP, String.format(FULL, "true"), "full-signature");
        BillingClient.givePurchase(BillingClient.SkuType.INAPP, HALF, "half-signature");
        start();

        // Index 2 is the SKU of the FULL purchase, as the buy test shows, so consuming it leaves
        // only HALF for the check that follows.
        AppActivity.JniCunsume2(2);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(11, HALF, "half-signature"), purchase(-2));
    }
}
