/*
 * WebView that hosts an ad creative, with JavaScript on, caching off and a transparent background.
 * The fire methods send data from native code to the page by building calls to
 * window.vdoMediaBridge or window.vdoBridge and injecting them as javascript: URLs. Calls from the
 * page side, such as skipAd or playAd, are forwarded to MVDOMediaPlayer listeners that must be set
 * beforehand. The view client consumes every navigation: vdobridge URLs stop there, phone, mail
 * and map schemes go to system intents, and any other URL opens VDOBrowserActivity. On the first
 * finished page load it initializes the display state, sends the placement type, fires the ready
 * event and then notifies the ready listener.
 */
package com.elmelia.ads.lw.mraid;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmelia.ads.lw.MVDOMediaPlayer;
import com.elmelia.ads.lw.ElmeliaLogger;

import java.util.List;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled call in initialize.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MVDOWebView extends WebView
{
    private static final String TAG = "MVDOWebView";

    /**
     * View states for the ad; OnCloseListener receives one of these as the state after closing.
     */
    public enum ViewState
    {
        LOADING,
        DEFAULT,
        EXPANDED,
        HIDDEN,
        RESIZED;
    }

    /**
     * Fixed at construction and sent to the page once, on the first finished load, through
     * PlacementPropertyFactory.
     */
    public enum PlacementType
    {
        INLINE,
        INTERSTITIAL
    }

    /**
     * Handed to DisplayController when it is constructed in initialize.
     */
    public enum ExpansionStyle
    {
        ENABLED,
        DISABLED
    }

    public enum NativeCloseButtonStyle
    {
        ALWAYS_VISIBLE,
        ALWAYS_HIDDEN,
        AD_CONTROLLED
    }

    private final PlacementType placementType;

    /**
     * These listeners are stored in ListenerHolder. Of them, this class itself only invokes
     * OnReadyListener, from onPageFinished.
     */
    public interface OnReadyListener
    {
        void onReady(MVDOWebView view);
    }
    public interface OnOpenListener
    {
        void onOpen(MVDOWebView view);
    }

    public interface OnCloseListener
    {
        void onClose(MVDOWebView view, ViewState newViewState);
    }

    public interface OnFailureListener
    {
        void onFailure(MVDOWebView view);
    }

    public interface OnExpandListener
    {
        void onExpand(MVDOWebView view);
    }

    public interface OnResizeListener
    {
        void onResize(MVDOWebView view);
    }

    public interface OnCloseButtonStateChangeListener
    {
        void onCloseButtonStateChange(MVDOWebView view, boolean newIsVisible);
    }

    private BrowserController browserController;
    private DisplayController displayController;
    private WebViewClient viewClient;
    private WebChromeClient chromeClient;
    private ListenerHolder listeners;
    /**
     * Guards the one-time ready sequence in onPageFinished; it is never cleared, so later page
     * loads in the same view do not repeat it.
     */
    private boolean pageReady;
    /**
     * Each of these must be set before its matching public method (skipAd, playAd, autoCloseAd,
     * closeAd, wrapperClick) is called, because those methods call it directly.
     */
    private MVDOMediaPlayer.SkipListener skipListener;
    private MVDOMediaPlayer.PlayAdListener playAdListener;
    private MVDOMediaPlayer.AutoCloseAdListener autoCloseAdListener;
    private MVDOMediaPlayer.CloseAdListener closeAdListener;
    private MVDOMediaPlayer.WrapperClickListener wrapperClickListener;

    public MVDOWebView(Context context)
    {
        // Defaults: expansion enabled, close button controlled by the ad, inline placement.
        this(context, ExpansionStyle.ENABLED, NativeCloseButtonStyle.AD_CONTROLLED, PlacementType.INLINE);
    }

    public MVDOWebView(Context context, ExpansionStyle expansionStyle, NativeCloseButtonStyle buttonStyle, PlacementType placementType)
    {
        super(context);
        this.placementType = placementType;
        initialize(expansionStyle, buttonStyle);
    }

    private void initialize(ExpansionStyle expansionStyle, NativeCloseButtonStyle buttonStyle)
    {
        setScrollContainer(false);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // With no HTTP cache and no app cache, each load fetches the creative again.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setAppCacheEnabled(false);

        // The controllers are created before the clients are installed, because onPageFinished
        // uses displayController.
        browserController = new BrowserController(this);
        displayController = new DisplayController(this, expansionStyle, buttonStyle);

        viewClient = new MraidViewClient();
        this.setWebViewClient(viewClient);

        chromeClient = new MraidChromeClient();
        this.setWebChromeClient(chromeClient);

        listeners = new ListenerHolder();
    }

    protected BrowserController getBrowserController()
    {
        return browserController;
    }

    protected DisplayController getDisplayController()
    {
        return displayController;
    }

    public OnExpandListener getOnExpandListener()
    {
        return listeners.expandListener;
    }

    public void setOnExpandListener(OnExpandListener expandListener)
    {
        listeners.expandListener = expandListener;
    }

    public OnResizeListener getOnResizeListener()
    {
        return listeners.resizeListener;
    }

    public void setOnResizeListener(OnResizeListener resizeListener)
    {
        listeners.resizeListener = resizeListener;
    }

    public OnCloseListener getOnCloseListener()
    {
        return listeners.closeListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener)
    {
        listeners.closeListener = closeListener;
    }

    public OnReadyListener getOnReadyListener()
    {
        return listeners.readyListener;
    }

    public void setOnReadyListener(OnReadyListener readyListener)
    {
        listeners.readyListener = readyListener;
    }

    public OnFailureListener getOnFailureListener()
    {
        return listeners.failureListener;
    }

    public void setOnFailureListener(OnFailureListener failureListener)
    {
        listeners.failureListener = failureListener;
    }

    public void setOnCloseButtonStateChange(OnCloseButtonStateChangeListener stateChangeListener)
    {
        listeners.closeButtonStateChangeListener = stateChangeListener;
    }

    public OnCloseButtonStateChangeListener getOnCloseButtonStateChangeListener()
    {
        return listeners.closeButtonStateChangeListener;
    }

    public OnOpenListener getOnOpenListener()
    {
        return listeners.openListener;
    }

    public void setOnOpenListener(OnOpenListener openListener)
    {
        listeners.openListener = openListener;
    }

    /*
     * Inject Javascript into the current MRAID Web View.
     */
    public void injectJavaScript(final String javascript)
    {
            if (null != javascript)
            {
                try
                {
                    // Loading a javascript: URL runs the script in the current page; a null script
                    // is ignored, and exceptions are logged and swallowed, so callers never see a
                    // failure.
                    super.loadUrl("javascript:" + javascript);
                }
                catch (Exception e)
                {
                    ElmeliaLogger.e(TAG, "Exception : " + e);
                }
            }
    }

    protected void fireChangeEventForProperty(MVDOProperty property)
    {
        String s = property.toString();
        // The property's string form is wrapped in braces to make a JavaScript object literal, so
        // its toString must give key: value text; for example, a:1 becomes
        // window.vdoMediaBridge.fireChangeEvent({a:1});
        s = "{" + s + "}";
        String jsCode = "window.vdoMediaBridge.fireChangeEvent(" + s + ");";
        injectJavaScript(jsCode);
        ElmeliaLogger.d(TAG, "Fire change : " + s);
    }

    public void fireTotalTime(int totalTime)
    {
        // Uses window.vdoBridge, not vdoMediaBridge, and passes the integer unchanged.
        String jsCode = "window.vdoBridge.setTotalTime(" + totalTime + ");";
        injectJavaScript(jsCode);
        ElmeliaLogger.d(TAG, "Fire totalTime : " + totalTime);
    }

    public void fireCurrentTime(int currentTime)
    {
        String jsCode = "window.vdoBridge.setCurrentTime(" + currentTime + ");";
        injectJavaScript(jsCode);
        ElmeliaLogger.d(TAG, "Fire currentTime : " + currentTime);
    }

    public void fireVideoFlag(int videoEnd)
    {
        // The int is passed as-is, so the page decides what each flag value means.
        String jsCode = "window.vdoBridge.setVideoEndFlag(" + videoEnd + ");";
        injectJavaScript(jsCode);
        ElmeliaLogger.d(TAG, "Fire setVideoEndFlag : " + videoEnd);
    }

    protected void fireChangeEventForProperties(List<MVDOProperty> properties)
    {
        String propertiesString = properties.toString();

        // This check does not catch an empty list: "[]" has length 2, so it becomes {} and an
        // empty change event is still sent.
        if (propertiesString.length() < 2)
        {
            return;
        }
        // strip off the leading and trailing square brackets
        propertiesString = propertiesString.substring(1, propertiesString.length() - 1);
        // Example: a list whose toString is "[a:1, b:2]" becomes "a:1, b:2" and then "{a:1, b:2}".
        propertiesString = "{" + propertiesString + "}";
        String jsCode = "window.vdoMediaBridge.fireChangeEvent(" + propertiesString + ");";
        injectJavaScript(jsCode);
        ElmeliaLogger.d(TAG, "Fire changes : " + propertiesString);
    }

    protected void fireErrorEvent(String action, String message)
    {
        // action and message are placed between single quotes unchanged, so they must already be
        // valid content for a single-quoted JavaScript string.
        String jsCode = "window.vdoMediaBridge.fireErrorEvent('" + action + "', '" + message + "');";
        injectJavaScript(jsCode);
    }

    protected void fireReadyEvent()
    {
        String jsCode = "window.vdoMediaBridge.fireReadyEvent();";
        injectJavaScript(jsCode);
    }

    protected void fireNativeCommandCompleteEvent(String command)
    {
        // command is inserted between single quotes unchanged, under the same rule as
        // fireErrorEvent.
        String jsCode = "window.vdoMediaBridge.nativeCallComplete('" + command + "');";
        injectJavaScript(jsCode);
    }

    public void setSkipListener(MVDOMediaPlayer.SkipListener skipListener)
    {
        this.skipListener = skipListener;
    }

    public void setPlayAdListener(MVDOMediaPlayer.PlayAdListener playAdListener)
    {
        this.playAdListener = playAdListener;
    }

    public void setAutoCloseAdListener(MVDOMediaPlayer.AutoCloseAdListener autoCloseAdListener)
    {
        this.autoCloseAdListener = autoCloseAdListener;
    }

    public void setCloseAdListener(MVDOMediaPlayer.CloseAdListener closeAdListener)
    {
        this.closeAdListener = closeAdListener;
    }

    public void setWrapperClickListener(MVDOMediaPlayer.WrapperClickListener wrapperClickListener)
    {
        this.wrapperClickListener = wrapperClickListener;
    }

    /**
     * Holds the page listeners; each field stays null until its setter runs, and the getters
     * return that null.
     */
    static class ListenerHolder
    {
        private OnOpenListener openListener;
        private OnCloseListener closeListener;
        private OnExpandListener expandListener;
        private OnResizeListener resizeListener;
        private OnReadyListener readyListener;
        private OnFailureListener failureListener;
        private OnCloseButtonStateChangeListener closeButtonStateChangeListener;
    }

    /*
     *  Skip Ad
     */
    public void skipAd()
    {
        // Forwards to the listener from setSkipListener, which must already be set.
        this.skipListener.onSkipAd();
    }

    /*
     *  Play Ad.
     */
    public void playAd(String adUrl, String adId)
    {
        // Passes the URL and id unchanged to the listener from setPlayAdListener.
        this.playAdListener.onPlayAd(adUrl, adId);
    }

    /*
     *  autoCloseAd
     */
    public void autoCloseAd(boolean isClose)
    {
        // Forwards the flag to the listener from setAutoCloseAdListener.
        this.autoCloseAdListener.onAutoCloseAd(isClose);
    }

    /*
     * Close Ad
     */
    public void closeAd()
    {
        this.closeAdListener.onCloseAd();
    }

    public void wrapperClick()
    {
        this.wrapperClickListener.onWrapperClick();
    }


    /*
     * WebView client for native call
     */

    private class MraidViewClient extends WebViewClient
    {

        /**
         * Every branch returns true, so the WebView never navigates itself; each URL is handled
         * natively or dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            ElmeliaLogger.d(TAG, "URL : " + url);
            Uri uri = Uri.parse(url);

            // The scheme is compared case-insensitively, and bridge URLs are consumed with no
            // navigation.
            if ("vdobridge".equalsIgnoreCase(uri.getScheme()))
            {
                isBridgeScheme();
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("voicemail:")
                    || url.startsWith("sms:") || url.startsWith("mailto:")
                    || url.startsWith("geo:") || url.startsWith("google.streetview:"))
            {

                try
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is needed because the view's context may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MVDOWebView.this.getContext().startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    // If no app handles the scheme, the failure is only logged and the URL is
                    // still consumed.
                    ElmeliaLogger.e(TAG, "Exception : " + e);
                    ElmeliaLogger.d(TAG, "Could not handle intent with URI: " + url);
                }
                return true;
            } else
            {
                // Load Landing page
                try
                {
                    // Any other URL, http and https included, opens in VDOBrowserActivity and is
                    // passed under the extra_url key.
                    Intent intent = new Intent(getContext(), VDOBrowserActivity.class);
                    intent.putExtra("extra_url", ("" + url));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    ElmeliaLogger.e(TAG, "Exception : " + e);
                    ElmeliaLogger.d(TAG, "VDOBrowserActivity must be define in Manifest file");
                    // If the activity cannot be started, the same URI is handed to the system
                    // viewer instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                }
                return true;
            }
        }

        private boolean isBridgeScheme()
        {
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            ElmeliaLogger.d(TAG, "Loaded resource : " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // The background is set transparent again after each load.
            view.setBackgroundColor(Color.TRANSPARENT);
            // setLayerType exists only from API 11, so older devices skip the software layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (!pageReady)
            {
                // Order matters: display state first, then the placement property and the ready
                // event, so the page knows its placement before it sees ready; the native listener
                // runs last.
                displayController.initializeState();
                fireChangeEventForProperty(PlacementPropertyFactory.create(placementType));
                fireReadyEvent();
                if (getOnReadyListener() != null)
                {
                    getOnReadyListener().onReady(MVDOWebView.this);
                }
                pageReady = true;
            }
        }
    }

    private class MraidChromeClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView webView, int newProgress)
        {
            // Progress is logged only at completion, and super is called for every value.
            if (100 == newProgress) // PAGE LOADED
            {
                ElmeliaLogger.d(TAG, "Progress : " + newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // Returning false leaves JavaScript alerts to the WebView's default handling.
            return false;
        }
    }
}
