// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.core.api;

public class ATAdInfo {
    // The stand-in's one ad source.
    private static final String ADSOURCE_ID = "standin";

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return ADSOURCE_ID;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * This is always 0 here, whereas TopOn's ATAdInfo reports the ad's actual eCPM.
     */
    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getCurrency() {
        return "";
    }
}
