// Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so each script handed to it is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JSBridge", script);
    }
}
