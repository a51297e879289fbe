/*
 * Exposes one method to page JavaScript through WebView object injection, returning a fixed
 * string.
 */
package com.ralrobex.webview.api;

import android.webkit.JavascriptInterface;

/**
 * bridge方式：注入native对象实现js调用
 */
public class MyJsInterface {

    @JavascriptInterface
    public String whoAmI(){
        return "this is a test function.";
    }
}
