// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Calls reach the view only when it is an android.webkit.WebView, otherwise nothing happens; no
 * page-load monitoring is added, unlike the Tingyun agent.
 */
public final class NBSWebLoadInstrument {
    private NBSWebLoadInstrument() {}

    public static void setWebViewClient(Object webView, WebViewClient client) {
        if (webView instanceof WebView) {
            ((WebView) webView).setWebViewClient(client);
        }
    }

    public static void loadUrl(Object webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }

    public static void loadUrl(Object webView, String url, Map<String, String> headers) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url, headers);
        }
    }

    public static void loadData(Object webView, String data, String mimeType, String encoding) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadData(data, mimeType, encoding);
        }
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
