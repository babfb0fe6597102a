// Stand-in for the AdMob SDK (an ad service, not on Maven Central); see MobileAds.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
