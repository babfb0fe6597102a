// Stand-in for the AdMob banner (an ad service, not on Maven Central): a filled load shows the
// banner as a solid bar of its size; a paused or destroyed banner takes no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The ad unit ID is ignored here; the real AdView throws if size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(() -> {
            if (paused || destroyed) return;
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth(adSize.widthDp < 0 ? getResources().getDisplayMetrics().widthPixels : (int) (adSize.widthDp * density));
            setMinimumHeight((int) (adSize.heightDp * density));
            setBackgroundColor(Color.rgb(40, 90, 200));
        }, error -> setBackground(null));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        setBackground(null);
    }
}
