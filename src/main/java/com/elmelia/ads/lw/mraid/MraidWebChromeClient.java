/*
 * WebChromeClient for the ad web view that cancels every JavaScript confirm and prompt dialog
 * without showing it, logs window closes, and forwards console messages to the logger, leaving out
 * those that contain "Uncaught ReferenceError".
 */
package com.elmelia.ads.lw.mraid;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elmelia.ads.lw.ElmeliaLogger;

class MraidWebChromeClient extends WebChromeClient {

    MraidWebChromeClient() 
    {
        super();
            
    }

    /**
     * cancel() resolves the dialog as dismissed, so the page's confirm gets false and prompt gets
     * null; returning true tells WebView the client handled it, so no dialog is drawn.
     */
    private boolean handlePopups(final JsResult result) {
         ElmeliaLogger.d( "MraidWebChromeClient", "handlePopups: result: " + result);
        result.cancel();
        return true;
    }

    @Override
    public void onCloseWindow(final WebView view) {
        super.onCloseWindow(view);
         ElmeliaLogger.d( "MraidWebChromeClient",
                "onCloseWindow: webview");
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message,
            final JsResult result) {
        return handlePopups(result);
    }

    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message,
            final String defaultValue, final JsPromptResult result) {

        return handlePopups(result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        ElmeliaLogger.d( "MraidWebChromeClient", "onConsoleMessage: cm: " + (cm != null ? cm.message() : ""));
        // A null message returns false, so WebView handles that message itself.
        if(cm.message()==null){
            return false;
        }
        if(!cm.message().contains("Uncaught ReferenceError")) {
            ElmeliaLogger.i("MraidWebChromeClient",
                    "JS console : " + cm.message() + (cm.sourceId() == null ? "" : " at " + cm.sourceId())
                            + ":" + cm.lineNumber());
        }
        // Returning true marks every non-null message handled, including the filtered
        // ReferenceErrors, so WebView does not log them again.
        return true;
    }
}
