// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo(placementId)));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    // The load fills and the banner shows itself: a plain dark strip 50dp high.
    public void loadAd() {
        handler.post(() -> {
            setBackgroundColor(Color.DKGRAY);
            setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo(placementId));
        });
    }
}
