// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATSplashAd {
    // How long a shown splash stays before it dismisses itself.
    private static final long COUNTDOWN_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;
    private View splashView;

    // requestInfo and fetchAdTimeout go unused: the stand-in's one source always fills at once.
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    // The stand-in has no default config to check.
    public static void checkSplashDefaultConfigList(Context context, String placementId, Object localExtra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    // A plain blue view, key_width by key_height pixels, goes under the container's own views; it
    // dismisses itself when the countdown ends.
    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        splashView = new View(activity);
        splashView.setBackgroundColor(Color.rgb(30, 90, 160));
        splashView.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(splashView, 0, new ViewGroup.LayoutParams(
                (Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info), COUNTDOWN_MS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
