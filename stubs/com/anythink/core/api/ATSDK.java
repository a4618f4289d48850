// Stand-in for the TopOn (AnyThink) ad SDK: one local ad source that always fills, no network.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        // This only logs, whereas TopOn's init starts the SDK.
        Log.i("ATSDK", "init " + appId + " " + appKey);
    }

    // The stand-in has no network log to turn on.
    public static void setNetworkLogDebug(boolean debug) {
    }
}
