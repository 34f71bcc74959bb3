package com.cydezo.biz_webview;

/**
 * Scripts the app runs in its pages when they come back to the front.
 */
public class WebViewScripts {

    /**
     * Tells the page it is shown again.
     */
    public static String wakeUpScript() {
        return "javascript:if(window.wakeUp){window.wakeUp();}";
    }

    /**
     * Reloads the page, so that it reads the login state again.
     */
    public static String loginScript() {
        return "javascript:window.location.reload();";
    }
}
