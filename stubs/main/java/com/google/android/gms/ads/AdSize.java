// Stand-in for the AdMob SDK (an ad service, not on Maven Central); see MobileAds.
package com.google.android.gms.ads;

public class AdSize {
    /** As wide as the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
