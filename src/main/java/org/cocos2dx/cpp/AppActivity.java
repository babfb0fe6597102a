/*
 * Connects a Cocos2d-x native game layer to Android services. These include Google Play in-app
 * billing, Google Mobile Ads banner, interstitial and rewarded ads, a listing of the device's
 * music files with album-art thumbnails, device identifiers and a hash of the app's signing
 * certificate. Static entry points such as JniCallTapjoy, JniPurchase2 and JniMakeMP3List post a
 * numeric code to noLeakHandler, and handleMessage then runs the matching instance method on the
 * main thread. Results go back through the native methods, mostly queued onto the GL render thread
 * with mGLView.queueEvent. onCreate must run before any entry point, because it sets the static
 * handler, activity and context references, the GL view and the billing client. The purchase flows
 * also share the static SKU_ID, which is chosen before their handler message runs.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The activity is its own PurchasesUpdatedListener, so the billing client built in
 * initInAppBillingService delivers the outcome of every launched purchase flow to
 * onPurchasesUpdated.
 */
public class AppActivity extends Cocos2dxActivity implements PurchasesUpdatedListener{

    public static final int ANDROID_BUILD_GINGERBREAD       = Build.VERSION_CODES.GINGERBREAD;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /**
     * Message codes put in Message.what and posted to noLeakHandler. handleMessage switches on
     * them, and a code with no case there passes through the switch without any effect.
     */
    public static final int HANDLER_MAKE_MP3_LIST = 9;
    public static final int HANDLER_GET_MP3_LIST = 10;
    public static final int HANDLER_GET_DEVICEID = 11;
    public static final int HANDLER_GET_COUNTRYCODE = 12;
    public static final int HANDLER_GET_MP3_THUMB = 20;
    public static final int HANDLER_RELOAD_MEDIA = 21;
    public static final int HANDLER_FACEBOOK_INIT = 22;
    public static final int HANDLER_FACEBOOK_LOGIN = 23;
    public static final int HANDLER_FACEBOOK_INVITE = 24;
    public static final int HANDLER_SEND_KAKAOLINK = 250;


    /**
     * These codes are the targets of JniCallTapjoy's type mapping. For example, type 20 becomes
     * HANDLER_JNI_SCREENAD_REQ (200), which handleMessage routes to getScreenAd.
     */
    public static final int HANDLER_JNI_SHOWOFFERS = 50;    public static final int HANDLER_JNI_GETTAPPOINTS = 60;
    public static final int HANDLER_JNI_SPENDTAPPOINTS = 70;
    public static final int HANDLER_JNI_AWARDTAPPOINTS = 80;
    public static final int HANDLER_JNI_FULLSCREENAD = 90;
    public static final int HANDLER_JNI_BANNERAD = 100;
    public static final int HANDLER_JNI_BANNERAD_ON = 110;
    public static final int HANDLER_JNI_BANNERAD_OFF = 120;
    public static final int HANDLER_JNI_SCREENAD_REQ = 200;
    public static final int HANDLER_JNI_SCREENAD_ON = 210;
    public static final int HANDLER_JNI_SCREENAD_OFF = 220;
    public static final int HANDLER_JNI_NGEN_AD_1 = 230;
    public static final int HANDLER_JNI_NGEN_AD_2 = 240;
    public static final int HANDLER_JNI_NGEN_AD_3 = 241;
    public static final int HANDLER_JNI_UNITYAD_REQ = 260;
    public static final int HANDLER_JNI_UNITYAD_OPEN = 261;
    public static final int HANDLER_JNI_ADCOLONY_REQ = 270;
    public static final int HANDLER_JNI_ADCOLONY_OPEN = 271;
    public static final int HANDLER_JNI_SUPERSONIC_REQ = 280;
    public static final int HANDLER_JNI_SUPERSONIC_OPEN = 281;
    public static final int HANDLER_JNI_ADMOBVIDEO_REQ = 290;
    public static final int HANDLER_JNI_ADMOBVIDEO_OPEN = 291;

    /**
     * Billing codes, posted by JniPurchase2 and JniCunsume2 after they have set SKU_ID. Each maps
     * in handleMessage to one of purchase, purchaseCheck, purchaseFalse, purchaseCheckFalse or
     * cunsume.
     */
    public static final int HANDLER_JNI_PURCHASE = 30;
    public static final int HANDLER_JNI_PURCHASE_CHECK = 31;
    public static final int HANDLER_JNI_PURCHASE_FALSE = 32;
    public static final int HANDLER_JNI_PURCHASE_CHECK_FALSE = 33;
    public static final int HANDLER_JNI_CUNSUME = 40;

    /**
     * Taken from Cocos2dxActivity.getContext() in onCreate and used only to reach the GL surface
     * view that receives all queued native callbacks.
     */
    private static Cocos2dxActivity mCocos2dxActivity = null;
    /**
     * Runs on the thread that created noLeakHandler, which is the main thread because onCreate
     * builds it. That lets the ad, layout and billing calls below touch views and the activity
     * directly.
     */
    private void handleMessage(Message msg)
    {

        // The cast is done for every code. Each message posted by this class carries either null
        // or a ThumbMessage, so the cast succeeds, but only the thumbnail case reads the result.
        ThumbMessage       thumbMsg = (ThumbMessage)msg.obj;
        switch (msg.what)
        {
            case HANDLER_JNI_PURCHASE_FALSE:   purchaseFalse(msg);            break;
            case HANDLER_JNI_PURCHASE_CHECK_FALSE:   purchaseCheckFalse(msg);            break;
            case HANDLER_JNI_PURCHASE_CHECK:   purchaseCheck(msg);            break;
            case HANDLER_JNI_PURCHASE :   purchase(msg);          break;
            case HANDLER_JNI_CUNSUME :   cunsume(msg);          break;


            case HANDLER_JNI_GETTAPPOINTS : getTapPoints(); break;
            case HANDLER_JNI_FULLSCREENAD :  getFullScreenAd();  break;
            case HANDLER_JNI_BANNERAD :  getDisplayAd();  break;
            case HANDLER_JNI_BANNERAD_ON :  getDisplayAdOn();  break;
            case HANDLER_JNI_BANNERAD_OFF :  getDisplayAdOff();  break;

            case HANDLER_JNI_ADMOBVIDEO_REQ: admobVideoReq(); break;
            case HANDLER_JNI_ADMOBVIDEO_OPEN: admobVideoOpen(); break;


            case HANDLER_JNI_SCREENAD_REQ :  getScreenAd();  break;
            case HANDLER_JNI_SCREENAD_ON :  getScreenAdOn();  break;
            case HANDLER_JNI_SCREENAD_OFF :  getScreenAdOff();  break;


            case HANDLER_MAKE_MP3_LIST :   permissionProc();     break;
            case HANDLER_GET_MP3_LIST :   getMP3List(msg);     break;
            case HANDLER_GET_DEVICEID : JniRetrunDeviceID();     break;
            case HANDLER_GET_COUNTRYCODE : JniRetrunCountryCode();     break;
            // thumbMsg was filled by JinGetMP3Thumb with the album row index and album id to look
            // up.
            case HANDLER_GET_MP3_THUMB : getMP3Thumb(thumbMsg.index, thumbMsg.id); break ;
            case HANDLER_RELOAD_MEDIA : javaReloadMedia(); break;
        }
    }


    /**
     * The handler holds the activity only through a WeakReference, so queued messages do not keep
     * a destroyed activity alive. If the activity has already been collected, a message is dropped
     * without any callback.
     */
    static class InnerClassHandler extends Handler {
        private final WeakReference<AppActivity> mActivity;

        InnerClassHandler(AppActivity activity) {
            mActivity = new WeakReference<AppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
    /**
     * Static so the static Jni* methods can post to it. It stays null until onCreate runs, so any
     * entry point called earlier fails on the null handler, and each new onCreate replaces it with
     * one bound to the new activity.
     */
    public static InnerClassHandler      noLeakHandler = null;


    private String      mAppKey;
    private String      mUserId;
    View adView;
    boolean mSubscribed = false;
    static Context mContext;

    public static AppActivity appActivity;

    private Cocos2dxGLSurfaceView mGLView;
    String                        displayText = "";


    /**
     * Set true when the billing connection reports OK, and false when the service disconnects.
     * JniPurchase2 uses it to choose between the real purchase or check messages and the fallback
     * messages that only report failure to native code.
     */
    static boolean                                mHelperFlag                 = false;
    /**
     * One options object is reused for every thumbnail decode. getMP3Thumb resets
     * inJustDecodeBounds and inSampleSize before each use, and all decodes run one at a time on
     * the GL thread queue.
     */
    private static final BitmapFactory.Options    sBitmapOptionsCache         = new BitmapFactory.Options();

    /**
     * The XML list handed to resMP3List. makeMP3List sets it, and the permission-denied path sets
     * it to "<DATA></DATA>". It is null until one of those has run.
     */
    public  static String                         mp3ListStr;


    /**
     * Product ids. connectToGooglePlayBilling queries the subscription id as SkuType.SUBS and the
     * other two as SkuType.INAPP, and the same split decides which purchase list ackPurchase and
     * checkPurchase search.
     */
    static String SKU_ID_SUB = "beat_mp3_v2_sub";
    static String SKU_ID_FULL_50DC = "beat_mp3_v2_full_50dc";
    static String SKU_ID_FULL = "beat_mp3_v2_full";

    /**
     * The product the next purchase, check, consume or acknowledge works on. It is written by
     * JniPurchase2 and JniCunsume2 and read later on the main thread. ackPurchase and
     * checkPurchase call compareTo on it, so it must be set before they run.
     */
    static String SKU_ID;


    /**
     * true until the first media scan completes. After that, mediaScanner skips scanning and only
     * posts the reload message.
     */
    static boolean     realoadMediaFlag    = true;

    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;


    // Debug tag, for logging
    static final String TAG = "AndroidBilling";

    /**
     * Setup order matters here. The static references and the handler must exist before native
     * code posts anything, and appActivity must be assigned before initInAppBillingService,
     * because the billing builder is given appActivity as its context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only requests a collection before the game allocates its resources; the runtime may
        // ignore the request.
        System.gc();

        // Static copies used by the static methods: makeMP3List and JniGetMP3List2 query through
        // mAct, and mediaScanner and getMP3Thumb use mContext.
        mAct              = this;
        mContext          = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // GINGERBREAD is API level 9, so on every later device the game turns between both
        // landscape directions with the sensor and never enters portrait.
        if( Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD ) {
            setRequestedOrientation( SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
        }


        // Starts from the current system UI flags and ORs in flags that hide the navigation and
        // status bars. From KitKat it adds sticky immersive mode, so the bars come back only
        // briefly after a swipe.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            decorView = getWindow().getDecorView();
            uiOption = decorView.getSystemUiVisibility();
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOption);
        }


        // The GL view comes from the base activity. Every queueEvent call below depends on it
        // being set here before any native callback is sent.
        mCocos2dxActivity =(Cocos2dxActivity) Cocos2dxActivity.getContext();
        mGLView = mCocos2dxActivity.getGLSurfaceView();
        // The handler is created on the main thread with no explicit Looper, so it binds to the
        // main looper and all posted work runs on the UI thread.
        noLeakHandler = new InnerClassHandler(this);


        // The completion listener is empty, so nothing waits for initialization. Ad requests made
        // before it finishes are simply issued to the library.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // The native call's return value is not kept.
        getStrPublicKey();
        appActivity = this;




        // Builds the billing client and starts connecting. mHelperFlag becomes true only later,
        // inside the asynchronous setup callback.
        initInAppBillingService();
        // Fills strHash, which JniRetrunCountryCode later sends to native code.
        readSigningHash();

    }



    /**
     * Holds at most one loaded rewarded ad. Every full-screen callback clears it, so each loaded
     * ad is shown once and a new admobVideoReq is needed before the next show.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Each call starts a fresh load and reports the outcome to native code through updateTextInUI
     * with callType 70: result 1 when an ad loaded and 0 when loading failed. The text argument is
     * the same in both cases, so the result number is the only signal.
     */
    public void admobVideoReq()
    {

        String adUnitId ="YOUR_ADMOB_REWARDED_UNIT_ID";
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, loadAdError.getMessage());
                AppActivity.this.mRewardedVideoAd = null;
                updateTextInUI(70, 0, "No content available for placement ");
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AppActivity.this.mRewardedVideoAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");

                // The callbacks are attached before the success report below, so an ad shown in
                // response to that report already clears the field when it appears or fails.
                AppActivity.this.mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad was shown.");
                        AppActivity.this.mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d(TAG, "Ad failed to show.");
                        AppActivity.this.mRewardedVideoAd = null;

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(TAG, "Ad was dismissed.");
                        AppActivity.this.mRewardedVideoAd = null;

                    }
                });
                updateTextInUI(70, 1, "No content available for placement ");
            }
        });

    }

    /**
     * Does nothing, and reports nothing, when no rewarded ad is loaded. When the user earns the
     * reward, native code receives callType 7 with result 10. The reward item's type and amount
     * are not passed on.
     */
    public void admobVideoOpen()
    {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    updateTextInUI(7, 10, "No content available for placement ");
                }
            });
        }
    }

    /**
     * Keeps the text in displayText and hands returnTapjoy to the GL thread, so the native side is
     * always entered on its render thread rather than on the main or ad-callback thread. The
     * parameters are final because the Runnable captures them.
     */
    public  void updateTextInUI(final int callType, final int result, final String text) {
        displayText = text;
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                returnTapjoy(callType, result, text);
            }
        });
    }



    /**
     * Detaches the banner from whatever layout holds it before destroying it, then clears the
     * field so onResume and onPause skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(admobView!=null){
            ViewGroup parent = (ViewGroup)admobView.getParent();
            if(parent != null)
                parent.removeView(admobView);
            admobView.destroy();
            admobView = null;
        }
    }

    /**
     * Resumes the banner after the base class; it is skipped when no banner has been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(  admobView != null ) admobView.resume();
    }

    /**
     * The banner is paused before the base class pauses the activity and the GL view.
     */
    @Override
    protected void onPause() {
        if(admobView != null ) admobView.pause();
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    public void getTapPoints() {

    }

    public void getScreenAdOff() {
    }

    public void getFullScreenAd()
    {
    }

    /**
     * The loaded interstitial, or null. Each full-screen callback clears it, so an ad is shown at
     * most once.
     */
    private InterstitialAd mInterstitialAd;
    static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String LOG_TAG = "InterstitialSample";

    /**
     * Reports to native code with callType 20 when an interstitial is ready, either already loaded
     * or just loaded, and callType 21 when the load fails. The result is 0 in both cases. An
     * already loaded ad is reported again without a new request.
     */
    public void getScreenAd()
    {
        // An ad is already loaded; just report it as received.
        if (mInterstitialAd != null) {
            updateTextInUI(20, 0, "admob screenAD receive");
            return;
        }

        String adUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        AppActivity.this.mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        Log.d("cocos2dx", "onAdLoaded");
                        updateTextInUI(20, 0, "admob screenAD receive");
                        // Attached on load, so the field is cleared as soon as the ad is shown,
                        // fails to show or is dismissed. The next getScreenAd then starts a new
                        // load.
                        AppActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.

                                AppActivity.this.mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                AppActivity.this.mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                AppActivity.this.mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        AppActivity.this.mInterstitialAd = null;
                        Log.d("cocos2dx", "onAdFailedToLoad: " + loadAdError.getMessage());
                        updateTextInUI(21, 0, "admob screenAD receive");
                    }
                });
    }

    /**
     * Shows the interstitial only if one is loaded; otherwise the call returns with no report to
     * native code.
     */
    public void getScreenAdOn()
    {


        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }


    /**
     * Creates a banner sized to the screen width and an overlay layout that fills the window above
     * the GL view, with the banner's rules placing it at the bottom centre. The banner is loaded
     * but not put into the layout here. getDisplayAdOn adds it later, because its parent is still
     * null.
     */
    public void getDisplayAd()
    {


        admobView = new AdView(this);
        admobView.setAdSize(AdSize.SMART_BANNER);
        admobView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");


        admobLayout = new RelativeLayout(this);
        // addContentView stacks the layout over the existing content, so the game view stays
        // underneath and the banner floats above it.
        this.addContentView(admobLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        admobView.setLayoutParams(adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);

    }

    /**
     * The first call builds, attaches and loads the banner. Later calls make no new ad request:
     * they only put the existing banner back into admobLayout if getDisplayAdOff or getDisplayAd
     * left it without a parent.
     */
    public void getDisplayAdOn() {


        if (admobView == null) {
            admobView = new AdView(this);
            admobView.setAdSize(AdSize.SMART_BANNER);
            admobView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

            admobLayout = new RelativeLayout(this);
            admobLayout.addView(admobView);
            this.addContentView(admobLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            admobView.setLayoutParams(adParams);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobView.loadAd(adRequest);
        }
        else
        {
            // A banner that already has a parent is left alone, so repeated On calls do not add it
            // twice.
            ViewGroup parent = (ViewGroup)admobView.getParent();
            if(parent == null)
            {admobLayout.addView(admobView);
            }
        }
    }
    /**
     * Removes the banner from its layout but keeps the AdView and its loaded ad, so getDisplayAdOn
     * can reattach it without loading again.
     */
    public void getDisplayAdOff(){

        if (admobView != null) {
            ViewGroup parent = (ViewGroup)admobView.getParent();
            if(parent != null) parent.removeView(admobView);
        }

    }

    private void updateDisplayAdInUI(final View adView) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shrinks a view that is wider than the container to the container width and keeps its aspect
     * ratio. For example, 640x100 in a 320 container gives zoom 50 and height 100*320/640 = 50.
     * The view must be a WebView whenever it is too wide, because of the cast, and it is returned
     * unchanged when it already fits.
     */
    private static View scaleDisplayAd(View view, int containerWidth) {
        int originalWidth = view.getLayoutParams().width;
        int originalHeight = view.getLayoutParams().height;

        if (originalWidth > containerWidth) {
            // The double division keeps the fraction before the scale to percent. Integer division
            // would give 0 for any container narrower than the view.
            int zoomPercentage = (int) (100 * ((double) containerWidth / originalWidth));
            WebView webView = (WebView) view;
            webView.getSettings().setSupportZoom(true);
            webView.setPadding(0, 0, 0, 0);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setInitialScale(zoomPercentage);

            // Multiplies before dividing so the integer result does not lose precision:
            // 100*320/640 = 50, whereas 100*(320/640) would be 0.
            int scaledHeight = (originalHeight * containerWidth) / originalWidth;
            view.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, scaledHeight));
        }

        return view;
    }


    /**
     * Translates a native request type into a handler code and posts it. For example, type 72
     * becomes HANDLER_JNI_ADMOBVIDEO_OPEN (291), which runs admobVideoOpen on the main thread. An
     * unknown type leaves what at 0, which matches no case. Only type 3 carries param, wrapped in
     * a ThumbMessage.
     */
    public static void JniCallTapjoy(int type, int param)
    {
        Message msg = noLeakHandler.obtainMessage();
        if( type == 1 ) msg.what = HANDLER_JNI_SHOWOFFERS;
        if( type == 2 ) msg.what = HANDLER_JNI_GETTAPPOINTS;
        if( type == 3 ) { msg.what = HANDLER_JNI_SPENDTAPPOINTS; msg.obj = new ThumbMessage(param, ""); }
        if( type == 10 ) msg.what = HANDLER_JNI_FULLSCREENAD;
        if( type == 11 ) msg.what = HANDLER_JNI_BANNERAD;
        if( type == 12) msg.what = HANDLER_JNI_BANNERAD_ON;
        if( type == 13) msg.what = HANDLER_JNI_BANNERAD_OFF;
        if( type == 20) msg.what = HANDLER_JNI_SCREENAD_REQ;
        if( type == 21) msg.what = HANDLER_JNI_SCREENAD_ON;
        if( type == 22) msg.what = HANDLER_JNI_SCREENAD_OFF;
        if( type == 31) msg.what = HANDLER_JNI_NGEN_AD_1;
        if( type == 32) msg.what = HANDLER_JNI_NGEN_AD_2;
        if( type == 33) msg.what = HANDLER_JNI_NGEN_AD_3;
        if( type == 41) msg.what = HANDLER_JNI_UNITYAD_REQ;
        if( type == 42) msg.what = HANDLER_JNI_UNITYAD_OPEN;
        if( type == 51) msg.what = HANDLER_JNI_ADCOLONY_REQ;
        if( type == 52) msg.what = HANDLER_JNI_ADCOLONY_OPEN;
        if( type == 61) msg.what = HANDLER_JNI_SUPERSONIC_REQ;
        if( type == 62) msg.what = HANDLER_JNI_SUPERSONIC_OPEN;
        if( type == 71) msg.what = HANDLER_JNI_ADMOBVIDEO_REQ;
        if( type == 72) msg.what = HANDLER_JNI_ADMOBVIDEO_OPEN;

        noLeakHandler.sendMessage(msg);
    }


    /**
     * Native entry points into the game code. Calls reach them through mGLView.queueEvent where
     * the Java side controls the thread, so the native side runs on the render thread.
     */
    private native static String getStrPublicKey();

    private native static void returnCountryCode(String param, String strhash);
    private native static void returnDeviceID(String param1, String param2);
    private native static void returnFacebook(String param);
    private native static void returnFacebookFriendList(String param);
    private native static void returnTapjoy(int callType, int param1, String param2);
    private native void resMP3Thumb(int nIdx, String param, int[] imageData, int w, int h);
    private native void resMP3List(String param);
    private native static void mediaScaningFinish();
    private native static void nativeCppFunc(int param1, String param2, String param3);
    private native void resKakaoLink(int nCase);


    /**
     * Static activity reference set in onCreate so static methods can reach the ContentResolver
     * without an instance.
     */
    private static Activity mAct = null;
    private static String msg;
    private static String strAppId;


    /**
     * Base64 of the signing certificate digest from readSigningHash. It stays null if that lookup
     * failed.
     */
    private            String                         strHash;
    private            String                         androidID   = "";
    private            String                         macAddress  = "";

    boolean               isReadyAdColony            = false;
    boolean               isReadySuperSonic          = false;
    boolean               isAppTurbo                 = false;

    /**
     * Posted when a purchase is asked for before billing is ready. It rebuilds the billing client
     * and starts a new connection, then tells native code 1 with empty data so the game can react
     * to the unavailable purchase.
     */
    public void purchaseFalse(Message msg) {

        initInAppBillingService();

        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeCppFunc(1, "", "");
            }
        });

    }

    /**
     * Posted when a purchase check is asked for before billing is ready; native code receives 99
     * with empty strings.
     */
    public void purchaseCheckFalse(Message msg) {


        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeCppFunc(99, "", "");
            }
        });

    }

    /**
     * Runs the asynchronous purchase lookup. Its answer reaches native code later through
     * checkPurchase's listener, not through this method.
     */
    public void purchaseCheck(Message msg) {

        checkPurchase();
        Log.d("Cocos2d-x", "purchaseCheck. 111121212121");
    }

    /**
     * SKU_ID was set by JniPurchase2 before it posted this message.
     */
    public void purchase(Message msg) {


        buyItem(SKU_ID);

    }
    /**
     * SKU_ID was set by JniCunsume2 before it posted this message.
     */
    public void cunsume(Message msg) {


        consumeItem(SKU_ID);

    }



    /**
     * -1 and -2 request a purchase check: -1 checks the subscription, and -2 clears SKU_ID so
     * checkPurchase searches the in-app list. Other values start a purchase: 1 is the
     * subscription, 2 the full product and 3 the discounted product, and any other value keeps the
     * previous SKU_ID. For example, i=2 with billing connected sets SKU_ID_FULL and posts
     * HANDLER_JNI_PURCHASE, which reaches buyItem. Without a connection, every path posts a FALSE
     * code instead.
     */
    public static void JniPurchase2(int i) {

        if (i == -1) {
            SKU_ID = SKU_ID_SUB;

            if (mHelperFlag) {
                Message msg = noLeakHandler.obtainMessage();
                msg.what = HANDLER_JNI_PURCHASE_CHECK;
                noLeakHandler.sendMessage(msg);
            } else {
                Message msg = noLeakHandler.obtainMessage();
                msg.what =  HANDLER_JNI_PURCHASE_CHECK_FALSE;
                noLeakHandler.sendMessage(msg);

            }
            return;

        } else if (i == -2) {
            // With an empty SKU_ID, checkPurchase queries in-app purchases, and its fallback
            // reports 99 because "" is not the subscription id.
            SKU_ID = "";

            if (mHelperFlag) {
                Message msg = noLeakHandler.obtainMessage();
                msg.what = HANDLER_JNI_PURCHASE_CHECK;
                noLeakHandler.sendMessage(msg);
            } else {
                Message msg = noLeakHandler.obtainMessage();
                msg.what = HANDLER_JNI_PURCHASE_CHECK_FALSE;
                noLeakHandler.sendMessage(msg);

            }
            return;
        }


        // A purchase is attempted only after billing setup succeeded. Otherwise purchaseFalse
        // reconnects and reports failure to native code.
        if(!mHelperFlag ) {
            Message msg = noLeakHandler.obtainMessage();
            msg.what = HANDLER_JNI_PURCHASE_FALSE;
            noLeakHandler.sendMessage(msg);

            return;
        }


        if (i == 1) {
            SKU_ID = SKU_ID_SUB;
        }
        if (i == 2) {
            SKU_ID = SKU_ID_FULL;
        }
        if (i == 3) {
            SKU_ID = SKU_ID_FULL_50DC;
        }

        Message msg = noLeakHandler.obtainMessage();
        msg.what = HANDLER_JNI_PURCHASE;
        noLeakHandler.sendMessage(msg);

    }


    /**
     * Selects the product the same way as a purchase (1, 2 or 3), but posts the consume message
     * without checking mHelperFlag. Any other value keeps the previous SKU_ID.
     */
    public static void JniCunsume2(int i) {

        if (i == 1) {
            SKU_ID = SKU_ID_SUB;
        }
        if (i == 2) {
            SKU_ID = SKU_ID_FULL;
        }
        if (i == 3) {
            SKU_ID = SKU_ID_FULL_50DC;
        }

        Message msg = noLeakHandler.obtainMessage();
        msg.what = HANDLER_JNI_CUNSUME;
        noLeakHandler.sendMessage(msg);

    }


   /**
    * Replaced each time initInAppBillingService runs. Listeners created earlier keep using
    * whichever client is current when they execute.
    */
   private BillingClient mBillingClient;

    /**
     * Builds a client that sends purchase updates to this activity and accepts pending purchases,
     * then connects. This runs from onCreate and again from purchaseFalse.
     */
    public void initInAppBillingService()
    {


            // 구글 인앱 결재 초기화
            mBillingClient = BillingClient.newBuilder(appActivity)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
            connectToGooglePlayBilling();

    }




    /**
     * On a successful setup, sets mHelperFlag and asks for product details: one query for the two
     * one-time products as INAPP and one for the subscription as SUBS, both filling
     * mSkuDetailsMap. A non-OK setup result leaves mHelperFlag unchanged. A disconnect clears it
     * and immediately starts a new connection through the same listener.
     */
    private void connectToGooglePlayBilling() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    mHelperFlag = true;

                    List<String> skuList = new ArrayList<> ();
                    skuList.add(SKU_ID_FULL);
                    skuList.add(SKU_ID_FULL_50DC);



                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();

                    // The two detail queries run independently and may finish in either order.
                    // Each only adds entries when its result is OK and the list is non-null.
                    mBillingClient.querySkuDetailsAsync(params,
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                        }
                                    }

                                }
                            });


                    skuList = new ArrayList<> ();
                    skuList.add(SKU_ID_SUB);

                    params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList)
                            .setType(BillingClient.SkuType.SUBS)
                            .build();

                    mBillingClient.querySkuDetailsAsync(params,
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                        }
                                    }


                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                mHelperFlag = false;
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.

                connectToGooglePlayBilling();
            }
        });
    }

    /**
     * Product id to details, filled asynchronously after setup. get returns null for an id whose
     * details have not arrived yet.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    /**
     * Opens the purchase screen for the details stored under skuId. The outcome does not come back
     * here: it arrives in onPurchasesUpdated.
     */
    public void buyItem(String skuId) {

        SkuDetails skuDetails = mSkuDetailsMap.get(skuId);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        mBillingClient.launchBillingFlow(this, billingFlowParams);

    }


    /**
     * For an OK result, each purchase that is not in the PURCHASED state, or is already
     * acknowledged, makes native code receive -1. A new, unacknowledged purchase has each of its
     * product ids that matches one of the three known ids passed to ackPurchase, which reports the
     * result itself. A user cancel and every other error code also report -1.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged() )   nativeCppFunc(-1, "", "");

                else{

                    for(String purchaseSku : purchase.getSkus()){

                        if(purchaseSku.compareTo(SKU_ID_FULL_50DC) == 0){

                            ackPurchase(purchaseSku);
                        }

                        if(purchaseSku.compareTo(SKU_ID_FULL) == 0) {

                            ackPurchase(purchaseSku);
                        }

                        if(purchaseSku.compareTo(SKU_ID_SUB) == 0){

                            ackPurchase(purchaseSku);
                        }

                    }

                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            nativeCppFunc(-1, "", "");
        } else {
            nativeCppFunc(-1, "", "");
        }
    }


    /**
     * Looks up the current in-app purchases and asks for consumption of every PURCHASED one whose
     * product list contains skuId. The consume listener ignores the response, and nothing is
     * reported to native code from this path. A non-OK query result does nothing.
     */
    public void consumeItem(String skuId){

            final ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                }
            };


    mBillingClient. queryPurchasesAsync(BillingClient.SkuType.INAPP,
            new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {

                        for (Purchase purchase : list) {

                            if( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED )continue;
                            else{

                                for(String purchaseSku : purchase.getSkus()){


                                    if(purchaseSku.compareTo(skuId) == 0){


                                        ConsumeParams consumeParams =
                                                ConsumeParams.newBuilder()
                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                        .build();

                                        mBillingClient.consumeAsync(consumeParams,listener);

                                    }

                                }

                            }
                        }


                    }
                }
            }
    );



    }



    /**
     * Queries purchases, acknowledges the first purchased and unacknowledged one containing skuId,
     * and reports 1 with the purchase JSON and signature to native code. It reports 99 if either
     * of those is null, or if no purchase matched. The report is sent right after the acknowledge
     * request, without waiting for its response, and a non-OK query result sends nothing.
     */
    public void ackPurchase(String skuId) {


        AcknowledgePurchaseResponseListener response = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            }
        };


        PurchasesResponseListener query = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    for( Purchase purchase : list )
                    {

                        for(String purchaseSku : purchase.getSkus()){

                            // Matching only unacknowledged purchases keeps a purchase from being
                            // acknowledged twice. The return right after keeps each call to one
                            // acknowledgement and one report.
                            if (purchaseSku.compareTo(skuId) == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {

                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();

                                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, response);

                                String purchaseData = purchase.getOriginalJson();
                                String dataSignature = purchase.getSignature();

                                if(purchaseData == null || dataSignature == null  )
                                {
                                    // Callers pass only the three known ids, so exactly one of
                                    // these three checks is true and native code gets a single 99.
                                    if (skuId.compareTo(SKU_ID_SUB) == 0) nativeCppFunc(99, "", "");
                                    if (skuId.compareTo(SKU_ID_FULL_50DC) == 0 ) nativeCppFunc(99, "", "");
                                    if (skuId.compareTo(SKU_ID_FULL) == 0) nativeCppFunc(99, "", "");

                                    return;
                                }
                                if (skuId.compareTo(SKU_ID_SUB) == 0) nativeCppFunc(1, purchaseData, dataSignature);
                                   if (skuId.compareTo(SKU_ID_FULL_50DC) == 0 ) nativeCppFunc(1, purchaseData, dataSignature);
                                   if (skuId.compareTo(SKU_ID_FULL) == 0) nativeCppFunc(1, purchaseData, dataSignature);

                                return ;
                            }
                        }

                    }

                    if (skuId.compareTo(SKU_ID_SUB) == 0) nativeCppFunc(99, "", "");
                    if (skuId.compareTo(SKU_ID_FULL_50DC) == 0 ) nativeCppFunc(99, "", "");
                    if (skuId.compareTo(SKU_ID_FULL) == 0) nativeCppFunc(99, "", "");


                }
            }
        };


       // The purchase list is chosen from SKU_ID, not from skuId: INAPP for the two one-time
       // products, and SUBS for the subscription or any other value.
       if(SKU_ID.compareTo(SKU_ID_FULL) == 0)
       {
           mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,query );
        }
           else if(SKU_ID.compareTo(SKU_ID_FULL_50DC) == 0 )
           {
               mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, query);
           }
           else {
               mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,  query);
           }


    }



    /**
     * Searches the list chosen from SKU_ID and reports on the first PURCHASED entry that holds a
     * known id. For the subscription, -2 is sent with JSON and signature when it is acknowledged
     * and both exist, and -2 with empty strings otherwise. The one-time products get 11 with data,
     * or 99. With no match, the fallback sends -2 if SKU_ID is the subscription and 99 otherwise.
     * All reports are queued on the GL thread, and a non-OK query reports nothing.
     */
    public void checkPurchase()  {

        PurchasesResponseListener query = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                Log.d("Cocos2d-x", "checkPurchase. 5555555");


                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    for( Purchase purchase : list )
                    {

                        for(String purchaseSku : purchase.getSkus()){

                            // The subscription uses -2 for both "owned" and "not usable" answers.
                            // Native code has to tell them apart by whether the data strings are
                            // empty.
                            if (purchaseSku.compareTo(SKU_ID_SUB) == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
                                if (purchase.isAcknowledged()) {

                                    String purchaseData = purchase.getOriginalJson();
                                    String dataSignature = purchase.getSignature();

                                    if (purchaseData == null || dataSignature == null) {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(-2, "", "");
                                            }
                                        });

                                    } else {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(-2, purchaseData, dataSignature);
                                            }
                                        });
                                    }
                                } else {

                                    mGLView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeCppFunc(-2, "", "");
                                        }
                                    });
                                }

                                return;
                            }else if (purchaseSku.compareTo(SKU_ID_FULL) == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
                                if (purchase.isAcknowledged()) {

                                    String purchaseData = purchase.getOriginalJson();
                                    String dataSignature = purchase.getSignature();

                                    if (purchaseData == null || dataSignature == null) {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(99, "", "");
                                            }
                                        });

                                    } else {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(11, purchaseData, dataSignature);
                                            }
                                        });
                                    }
                                } else {

                                    mGLView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeCppFunc(99, "", "");
                                        }
                                    });
                                }

                                return;
                            }else if (purchaseSku.compareTo(SKU_ID_FULL_50DC) == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
                                if (purchase.isAcknowledged()) {

                                    String purchaseData = purchase.getOriginalJson();
                                    String dataSignature = purchase.getSignature();

                                    if (purchaseData == null || dataSignature == null) {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(99, "", "");
                                            }
                                        });

                                    } else {


                                        mGLView.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                nativeCppFunc(11, purchaseData, dataSignature);
                                            }
                                        });
                                    }
                                } else {

                                    mGLView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeCppFunc(99, "", "");
                                        }
                                    });
                                }

                                return;
                            }

                        }

                    }

                    // Reached only when no purchased entry matched. SKU_ID is read again when this
                    // Runnable runs on the GL thread, so a change made in between affects the code
                    // sent.
                    mGLView.queueEvent(new Runnable() {
                        @Override
                        public void run() {

                            if(SKU_ID.compareTo(SKU_ID_SUB) == 0) nativeCppFunc(-2, "", "");
                            else nativeCppFunc(99, "", "");
                        }
                    });

                }
            }
        };



        // 인앱 구입 아이템 체크

            if(SKU_ID.compareTo(SKU_ID_SUB) == 0 ) {
                Log.d("Cocos2d-x", "SkuType.SUBS. 123");
                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, query);

            }else {
                Log.d("Cocos2d-x", "SkuType.INAPP. 456");

                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, query);
            }


    }


    static final int RC_REQUEST = 10001;
    boolean pickFriendsWhenSessionOpened;

    /**
     * Asks for storage write permission through TedPermission, which shows a rationale first and a
     * settings hint on denial. When granted, the list is built at once. When denied, a toast lists
     * the denied permissions and the list becomes empty. Native code is not told either way and
     * must call JniGetMP3List to receive the result.
     */
    public void permissionProc() {

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                makeMP3List();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(AppActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

                mp3ListStr = "<DATA></DATA>";
            }
        };



        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("디바이스에 저장되어 있는 음원을 플레이하고 플레이 기록 및 설정 저장을 위하여 저장공간 읽고 쓰기 권한이 필요합니다.\n\nYou need to be able to play the sound source stored in the device and to read and write to it to save the play and settings.")
                .setDeniedMessage("저장 음원을 플레이 하시려면 '설정 -> 권한' 에서 저장공간 권한을 허가해 주세요.\n\nIf you want to play the saved sound source, please grant the storage permission in [Setting] > [Permission].")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    }
    /**
     * Queries external audio marked as music and builds one <ITEM> per track with index, album id,
     * title, artist, album, path and duration wrapped in CDATA, inside <DATA>. Any exception
     * replaces the whole result with an empty <DATA></DATA>. For example, a row with a null path
     * throws when its length is read, and the list comes out empty.
     */
    public void makeMP3List() {
        try {
            ContentResolver     cr;
            Cursor              c;
            StringBuffer        buffer = new StringBuffer();
            int                 idx;
            int                 album;
            int                 album_id;
            int                 title;
            int                 fullpath;
            int                 artist;
            int                 duration;

            final String[]      projection = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION
            };

            cr = mAct.getContentResolver();
            // The selection "is_music != ?" with argument "0" keeps only rows the media store
            // flags as music, dropping ringtones, notifications and similar audio.
            c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null);

            buffer.append("<DATA>");
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    idx      = c.getColumnIndex(MediaStore.Audio.Media._ID);
                    album    = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    album_id = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    title    = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    fullpath = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                    artist   = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    duration = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    do {
                        // Skip DRM-protected ".dcf" files
                        String extension = c.getString(fullpath);
                        // Takes the last three characters of the path for the check below.
                        // "/m/song.DCF" gives "DCF", which lowercases to "dcf" and is skipped. A
                        // path of three characters or fewer is compared whole.
                        if (extension.length() > 3) extension=extension.substring(extension.length()-3);

                        if (extension.toLowerCase().compareTo("dcf") != 0) {
                            buffer.append("<ITEM>");
                            buffer.append("<IDX><![CDATA[").append(c.getString(idx)).append("]]></IDX>");
                            buffer.append("<ID><![CDATA[").append(c.getString(album_id)).append("]]></ID>");
                            buffer.append("<TITLE><![CDATA[").append(c.getString(title)).append("]]></TITLE>");
                            buffer.append("<ARTIST><![CDATA[").append(c.getString(artist)).append("]]></ARTIST>");
                            buffer.append("<ALBUM><![CDATA[").append(c.getString(album)).append("]]></ALBUM>");
                            buffer.append("<PATH><![CDATA[").append(c.getString(fullpath)).append("]]></PATH>");
                            buffer.append("<DURATION><![CDATA[").append(c.getInt(duration)).append("]]></DURATION>");
                            buffer.append("</ITEM>");
                        }
                    } while (c.moveToNext());
                }
            }
            // Closed after the loop on the normal path. The catch below only resets the result.
            c.close();
            buffer.append("</DATA>");
            mp3ListStr = buffer.toString();
            Log.d("Cocos2d-x", mp3ListStr);

        } catch (Exception e) {
            mp3ListStr = "<DATA></DATA>";
        }
    }



    /**
     * Sends whatever mp3ListStr holds when this runs to resMP3List on the GL thread. That is null
     * if neither makeMP3List nor the denial path has stored a value yet.
     */
    public void getMP3List(Message msg)
    {

        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                resMP3List(mp3ListStr);
            }
        });
    }


    public static String kakaoSendMsg;
    /**
     * Stores the message in the static kakaoSendMsg and posts HANDLER_SEND_KAKAOLINK to the
     * handler.
     */
    public static void JniKakaoLink(String msg) {

        kakaoSendMsg = msg;
        Message handlerMsg = new Message();
        handlerMsg.what = HANDLER_SEND_KAKAOLINK;
        noLeakHandler.sendMessage(handlerMsg);
    }

    /**
     * Posts the device-id request; JniRetrunDeviceID answers through returnDeviceID on the GL
     * thread.
     */
    public static void JniGetDeviceID()
    {
        Message msg = new Message();
        msg.what = HANDLER_GET_DEVICEID;
        noLeakHandler.sendMessage(msg);
    }
    public static void JniGetCountryCode()
    {
        Message msg = new Message();
        msg.what = HANDLER_GET_COUNTRYCODE;
        noLeakHandler.sendMessage(msg);
    }

    /**
     * Runs on the GL thread. It sends the network country ISO code from the telephony service,
     * together with strHash (null if readSigningHash failed), to returnCountryCode.
     */
    public void JniRetrunCountryCode()
    {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {

                final TelephonyManager     tpm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                returnCountryCode(tpm.getNetworkCountryIso(), strHash);
            }
        });
    }

    /**
     * Runs on the GL thread. It reads ANDROID_ID and the Wi-Fi MAC address, keeps both in fields
     * and passes them to returnDeviceID. Wi-Fi is switched back off only if this method was the
     * one that switched it on.
     */
    public void JniRetrunDeviceID()
    {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                androidID = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                boolean turnedWifiOn = false;
                final WifiManager wm = (WifiManager)Cocos2dxActivity.getContext().getSystemService(WIFI_SERVICE);

                // Wi-Fi must be on to read the MAC address; restore it afterwards.
                if( !wm.isWifiEnabled() ) {
                    turnedWifiOn = true;
                    wm.setWifiEnabled(true);
                }

                WifiInfo  info = wm.getConnectionInfo  ();
                macAddress = info.getMacAddress();

                if( turnedWifiOn ) wm.setWifiEnabled(false);

                returnDeviceID(androidID, macAddress);
            }
        });
    }






    /**
     * Posts the list build; the permission check and the query then run on the main thread.
     */
    public static  void JniMakeMP3List() {
        Message msg = new Message();
        msg.what = HANDLER_MAKE_MP3_LIST;
        noLeakHandler.sendMessage(msg);
    }

    public static  void JniGetMP3List() {
        Message msg = new Message();
        msg.what = HANDLER_GET_MP3_LIST;
        noLeakHandler.sendMessage(msg);
    }

    /**
     * Synchronous variant that returns the XML directly on the caller's thread. Unlike makeMP3List
     * it keeps ".dcf" files and has no catch, so query failures reach the caller. It needs mAct
     * set by onCreate.
     */
    public static String JniGetMP3List2()
    {
        ContentResolver     cr;
        Cursor              c;
        StringBuffer        buffer     = new StringBuffer();
        int                 idx;
        int                 album;
        int                 album_id;
        int                 title;
        int                 fullpath;
        int                 artist;
        int                 duration;

        final String[]      projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION
        };

        cr = mAct.getContentResolver();
        c = cr.query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null );

        buffer.append("<DATA>");
        if(c.getCount() > 0) {
            if( c.moveToFirst() ) {
                idx      = c.getColumnIndex( MediaStore.Audio.Media._ID );
                album    = c.getColumnIndex( MediaStore.Audio.Media.ALBUM );
                album_id = c.getColumnIndex( MediaStore.Audio.Media.ALBUM_ID );
                title    = c.getColumnIndex( MediaStore.Audio.Media.TITLE );
                fullpath = c.getColumnIndex( MediaStore.Audio.Media.DATA );
                artist   = c.getColumnIndex( MediaStore.Audio.Media.ARTIST );
                duration = c.getColumnIndex( MediaStore.Audio.Media.DURATION );
                do {
                    buffer.append("<ITEM>");
                    buffer.append("<IDX><![CDATA[").append( c.getString(idx)  ).append("]]></IDX>");
                    buffer.append("<ID><![CDATA[").append( c.getString(album_id) ).append("]]></ID>");
                    buffer.append("<TITLE><![CDATA[").append( c.getString(title) ).append("]]></TITLE>");
                    buffer.append("<ARTIST><![CDATA[").append( c.getString(artist) ).append("]]></ARTIST>");
                    buffer.append("<ALBUM><![CDATA[").append( c.getString(album) ).append("]]></ALBUM>");
                    buffer.append("<PATH><![CDATA[").append( c.getString(fullpath) ).append("]]></PATH>");
                    buffer.append("<DURATION><![CDATA[").append( c.getInt(duration) ).append("]]></DURATION>");
                    buffer.append("</ITEM>");
                } while( c.moveToNext() );
            }
        }
        c.close();
        buffer.append("</DATA>");

        return buffer.toString();
    }


    /**
     * Decodes the album art for album id on the GL thread, shrinks it to roughly thumbnail size
     * and sends the pixels to resMP3Thumb with the caller's index. Only IOException is caught, so
     * a non-numeric id throws from Long.parseLong. A missing or undecodable image returns without
     * any reply.
     */
    public void getMP3Thumb(final int idx, final String id)
    {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {

                Uri						uri_albumart	= Uri.parse( "content://media/external/audio/albumart" );
                Uri						uri_albumart_id	= ContentUris.withAppendedId( uri_albumart, Long.parseLong(id) );
                ContentResolver			cr				= mContext.getContentResolver();

                try {
                    ParcelFileDescriptor	pfd	= cr.openFileDescriptor ( uri_albumart_id, "r" );

                    // Read the bounds first, then pick a power-of-two sample size
                    int sampleSize				= 1;
                    // The first decode reads only the dimensions, so the full image is not loaded
                    // just to measure it.
                    sBitmapOptionsCache.inJustDecodeBounds = true;
                    sBitmapOptionsCache.inSampleSize = 1;
                    BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, sBitmapOptionsCache);

                    // Starts from half the size and doubles the sample size while both halves
                    // exceed 200. For example, 1000x800 gives 500x400, then sample 2 with 250x200,
                    // and the loop stops. The image decodes at about 500x400. Art of 400x400 or
                    // smaller keeps sample size 1.
                    int targetWidth			= (sBitmapOptionsCache.outWidth>>1);
                    int targetHeight		= (sBitmapOptionsCache.outHeight>>1);
                    while( (targetWidth > 200) && (targetHeight > 200) ) {
                        sampleSize				= (sampleSize<<1);
                        targetWidth			= (targetWidth>>1);
                        targetHeight		= (targetHeight>>1);
                    }

                    sBitmapOptionsCache.inSampleSize = sampleSize;
                    sBitmapOptionsCache.inJustDecodeBounds = false;

                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, sBitmapOptionsCache);
                    pfd.close();


                    // No reply is sent for a failed decode, so native code must not wait for one.
                    if( bitmap == null ) return;
                    if( bitmap.getWidth() == 0 || bitmap.getHeight() == 0 ) return;
                    int[]					pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // Swap red and blue channels for the native side
                    int[]					swappedPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    for( int i=0, max=bitmap.getWidth() * bitmap.getHeight(); i<max; i++) {
                        int r = Color.red(pixels[i]);
                        int g = Color.green(pixels[i]);
                        int b = Color.blue(pixels[i]);

                        swappedPixels[i] = Color.rgb(b, g, r);
                    }

                    int w = bitmap.getWidth ();
                    int h = bitmap.getHeight();
                    resMP3Thumb(idx, id, swappedPixels, w, h);
                }catch( IOException e) {

                }

            }

        });

    }

    /**
     * Tells native code on the GL thread that media is ready to be listed again.
     */
    public void javaReloadMedia()
    {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mediaScaningFinish();
            }
        });
    }



    /**
     * Packs the index and album id in a ThumbMessage, which handleMessage unpacks for getMP3Thumb.
     */
    public static void JinGetMP3Thumb(int idx, String id) {
        Message msg = noLeakHandler.obtainMessage();
        msg.what = HANDLER_GET_MP3_THUMB;
        msg.obj = new ThumbMessage(idx, id);
        noLeakHandler.sendMessage(msg);
    }
    public        void JinGetMP3Thumb2(final String path) {

        path.split("\\$");
    }

    /**
     * Posted both after the first scan and on every later mediaScanner call, and it leads to
     * mediaScaningFinish on the GL thread.
     */
    public static void reloadMedia() {
        Message msg = noLeakHandler.obtainMessage();
        msg.what = HANDLER_RELOAD_MEDIA;
        noLeakHandler.sendMessage(msg);
    }

    /**
     * Scans the storage root only while realoadMediaFlag is true. Once a scan has completed, calls
     * go straight to reloadMedia. The prefix gives a path such as "//storage/emulated/0" when the
     * root is "/storage/emulated/0".
     */
    public static void mediaScanner() {
        if (realoadMediaFlag) {
            mediaScanner(mContext, "/" + Environment.getExternalStorageDirectory().toString());
        } else {
            reloadMedia();
        }
    }
    /**
     * Registers a receiver for scanner start and finish broadcasts on file URIs, then scans
     * dirPath. The broadcast on finish and the scanFile completion callback both clear the flag
     * and post reloadMedia, so native code may be told more than once. Only the completion
     * callback unregisters the receiver.
     */
    public static void mediaScanner(final Context ctx, final String dirPath){
        final BroadcastReceiver receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent){
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)){
                    realoadMediaFlag = false;

                    reloadMedia();
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addDataScheme("file");
        ctx.registerReceiver(receiver, filter);

        Log.i("MediaScanning", "mediaScanner :: dirPath :: " + "file:/"+dirPath);

        MediaScannerConnection.scanFile(ctx, new String[]{dirPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                ctx.unregisterReceiver(receiver);
                realoadMediaFlag = false;

                reloadMedia();
            }
        });
    }

    /**
     * Stores the message and app id in static fields and posts HANDLER_FACEBOOK_INIT.
     */
    public static void InitFacebook_U(String strMsg) {
        msg      = strMsg;
        strAppId = "YOUR_FACEBOOK_APP_ID";

        Message handlerMsg = noLeakHandler.obtainMessage();

        handlerMsg.what = HANDLER_FACEBOOK_INIT;
        noLeakHandler.sendMessage(handlerMsg);
    }


    /**
     * Computes a SHA-1 digest of each signing certificate and Base64-encodes it with DEFAULT
     * flags, which end the text with a line break. With several signatures, strHash keeps the last
     * one. On either failure it is logged and strHash is left as it was.
     */
    private void readSigningHash() {
        try {
            PackageInfo    info      = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest    md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                strHash = Base64.encodeToString( md.digest(), Base64.DEFAULT );
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("UnityFacebookTest", "Error Hashkey not found");
        } catch (NoSuchAlgorithmException e) {
            Log.d("UnityFacebookTest", "Error Hashkey no such algorithm");
        }
    }

    /**
     * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer,
     * which the native renderer needs for stencil-based drawing.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }


    private void displaySelectedFriends(int resultCode) {

    }

    /**
     * Carries an int and a string through Message.obj. Thumbnail requests use it for the row index
     * and album id, and JniCallTapjoy type 3 puts its param in index.
     */
    public static class ThumbMessage {
        public int index;
        public String id;
        public ThumbMessage(int nIndex, String strId) {
            index = nIndex;
            id = strId;
        }
    }


    public static enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    static String strSuggestedFriends;



    /**
     * Maps the four ad request error codes to short text; any other code gives an empty string.
     */
    private String getErrorReason(int nErrorCode) {

        String strErrorReason = "";
        switch (nErrorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                strErrorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                strErrorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                strErrorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                strErrorReason = "No fill";
                break;
        }
        return strErrorReason;
    }


    static boolean verifyDeveloperPayload(Purchase purchase) {
        return true;
    }

    private String dialogAction = null;
    private Bundle dialogParams = null;

    /**
     * Both are set in onCreate on Honeycomb and later, and hold the decor view and the combined
     * fullscreen flags applied to it.
     */
    private View decorView;
    private int uiOption;


    private Bundle savedInstanceState;

    /**
     * The single banner shared by the getDisplayAd methods and the lifecycle callbacks. It is null
     * until a banner is created and again after onDestroy.
     */
    private AdView admobView;
    /**
     * Overlay layout added over the GL view by getDisplayAd or getDisplayAdOn. getDisplayAdOn
     * reattaches the banner to it.
     */
    RelativeLayout admobLayout;

    boolean earnedPoints = false;
    private boolean earnedCurrency = false;



    LinearLayout adLinearLayout;


}
