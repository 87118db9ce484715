/*
 * Listener that passes an HTTP outcome back to JavaScript by calling JSInterface.callJs with the
 * stored function name and callback id. Success sends result.toString() and failure sends the
 * string "false". The three fields are set only by the package-private constructor, so an instance
 * made with the public no-arg constructor has a null jsInterface.
 */
package com.sellevo.dr.view.assist;

import com.sellevo.dr.http.Listener;

public final class JsCallback implements Listener
{
    JSInterface jsInterface;
    String funcName;
    String callbackId;

    public JsCallback()
    {
    }

    JsCallback(JSInterface jsInterface, String funcName, String callbackId)
    {
        this.jsInterface = jsInterface;
        this.funcName = funcName;
        this.callbackId = callbackId;
    }

    private static void debugFontStyle(FontStyle style) {
        switch (style) {
            case DRFontNormal:
                System.out.print("aaaaa");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(String url, Object result) {
        // A null result throws NullPointerException here before JavaScript is called.
        jsInterface.callJs(funcName, callbackId, ((result.toString()))
        );
    }

    @Override
    public final void onError(Throwable e) {
        // The Throwable is not forwarded; JavaScript only receives "false".
        jsInterface.callJs(funcName, callbackId, "false");
    }
}
