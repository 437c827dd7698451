/*
 * Bridges a WebView to web message listeners. One overload hands the origin, allowed origin rules
 * and listener straight to WebViewBridge; the other removes the origin's listener through the
 * view's provider delegate once the feature is supported.
 */
package com.iab.omid.library.ironsrc.utils;

import android.webkit.WebView;

import webfeature.OmidCheck;

import java.util.Set;

import webbridge.WebMessageListener;
import webbridge.WebViewBridge;

public class i {

    public void a(WebView webView, String webMessageOrigin,
                  Set<String> allowedOriginRules, WebMessageListener listener) {
        WebViewBridge.addListener(webView, webMessageOrigin, allowedOriginRules, listener);
    }

    public void a(WebView webView, String webMessageOrigin) {
        boolean enabled = WebViewBridge.enabled;
        // The support check runs before the provider is looked up, so on an unsupported WebView
        // the exception from OmidCheck is thrown and nothing is removed.
        if (!OmidCheck.webMessageListener.isSupported()) {
            throw OmidCheck.unsupportedOperation();
        }
        WebViewBridge.getProvider(webView).delegate.removeWebMessageListener(webMessageOrigin);
    }
}
