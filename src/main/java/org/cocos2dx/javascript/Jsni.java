/*
 * Sends a named event from Java to the game's JavaScript by building a call to the handler named
 * by TopOn.jsFunctionName and handing it to the engine's thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Jsni {
    // Calls the game's JS handler with the event, e.g. GameConfig.ADManager.java2JsEvent('playADSuccess'),
    // on the engine's thread.
    public static void java2JsEvent(String event) {
        // The event is put between single quotes just as it is, so it must contain no single quote
        // of its own.
        final String script = TopOn.jsFunctionName + "('" + event + "')";
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
