// Stand-in for the AdMob SDK (an ad service, not on Maven Central): every load fills unless a
// test's own call to setNoFill(true) says otherwise; answers come on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    private static boolean noFill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** A test's own call: while set, every load fails with no fill. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /** Answers a load on the main looper: loaded, or failed with no fill. */
    public static void answerLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        boolean fill = !noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) loaded.run();
            else failed.accept(new LoadAdError("No fill"));
        });
    }
}
