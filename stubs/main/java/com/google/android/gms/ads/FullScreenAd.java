// Stand-in for the AdMob SDK (an ad service, not on Maven Central): the part that the
// interstitial and the rewarded ad share. An ad shows once; with no one to close it, it is
// dismissed as soon as it has shown.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable whileShown) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        whileShown.run();
        callback.onAdDismissedFullScreenContent();
    }
}
