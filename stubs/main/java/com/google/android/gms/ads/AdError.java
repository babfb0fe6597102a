// Stand-in for the AdMob SDK (an ad service, not on Maven Central); see MobileAds.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
