/*
 * Passes each ad show and click, with its ad source id and placement id, straight on to the
 * tracking SDK's static methods; isSuccess stays a string.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

// Hands each ad show and click on to the ReYun tracking SDK.
public class ReYunTracking {
    public static void setAdShow(String adsourceId, String placementId, String isSuccess) {
        Tracking.setAdShow(adsourceId, placementId, isSuccess);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Tracking.setAdClick(adsourceId, placementId);
    }
}
