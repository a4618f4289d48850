// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    // The ad is shown, then the viewer closes it.
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        // Both callbacks run before show returns; in TopOn, the close comes later, when the viewer
        // leaves the ad.
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }
}
