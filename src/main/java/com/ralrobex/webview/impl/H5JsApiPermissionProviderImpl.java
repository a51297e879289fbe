/*
 * Keeps two host allow-lists in static sets shared by every instance, one for JavaScript API
 * domain permission and one for open checks. getInstance lazily creates the singleton under
 * double-checked locking and seeds both sets with the same built-in hosts on that first creation.
 * Callers can add hosts later. A host matches case-insensitively, either exactly or as a
 * subdomain, and any non-empty host passes when a set is empty.
 */
package com.ralrobex.webview.impl;

import android.text.TextUtils;

import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class H5JsApiPermissionProviderImpl implements H5JSApiPermissionProvider {

    /**
     * Only getInstance calls the two init methods, so the lists stay empty until it has run once.
     */
    public static H5JsApiPermissionProviderImpl instance;

    public static H5JsApiPermissionProviderImpl getInstance() {
        if (instance == null) {
            synchronized (H5JsApiPermissionProviderImpl.class) {
                if (instance == null) {
                    instance = new H5JsApiPermissionProviderImpl();
                    initJsWhiteList();
                    initOpenWhiteList();
                }
            }
        }
        return instance;
    }


    private static final Set<String> jsWhiteList = new HashSet<>();

    private static final Set<String> openWhiteList = new HashSet<>();


    /**
     * Domain permission depends only on the host's match against the JS list; scene is ignored.
     */
    @Override
    public boolean hasDomainPermission(String scene, String host) {
        return isAppWhiteHostForJs(host);
    }

    /**
     * Grants every API for every scene and host without consulting either list.
     */
    @Override
    public boolean hasThisPermission(String scene, String host) {
        return true;
    }


    /**
     * 判断是否为白名单内地址
     */
    public boolean isAppWhiteHostForJs(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // When the list is empty there is no restriction, so any non-empty host is accepted.
        if (ArrayUtils.isEmpty(jsWhiteList)) {
            return true;
        }
        for (String whiteHost : jsWhiteList) {
            if (matchesHost(host, whiteHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断host是否为白名单域名或其子域名
     */
    private static boolean matchesHost(String host, String whiteHost) {
        if (TextUtils.isEmpty(whiteHost)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String w = whiteHost.toLowerCase(Locale.ROOT);
        // Requiring the dot keeps look-alike names apart: with w = front.cdn.example,
        // a.front.cdn.example matches but xfront.cdn.example does not.
        return h.equals(w) || h.endsWith("." + w);
    }

    /**
     * 添加白名单地址 Js
     * @param s url地址
     */
    public void addWhiteListUrlForJs(String s) {
        // Entries are compared as host names by matchesHost, so a value with a scheme or path
        // never matches; duplicates collapse in the set.
        if (jsWhiteList != null) {
            jsWhiteList.add(s);
        }
    }

    /**
     * 添加白名单地址 Js
     * @param list url地址
     */
    public void addWhiteListUrlForJs(List<String> list) {
        if (jsWhiteList != null) {
            // HashSet.addAll throws NullPointerException when list is null.
            jsWhiteList.addAll(list);
        }
    }

    /**
     * 初始化JS白名单
     */
    private static void initJsWhiteList() {
        // Seeds the same nine hosts as initOpenWhiteList, but the sets are separate, so later
        // additions to one do not reach the other.
        if (jsWhiteList != null) {
            jsWhiteList.add("dev.video.example");
            jsWhiteList.add("cdn.test.example");
            jsWhiteList.add("sit.video.example");

            jsWhiteList.add("picture.cdn.example");
            jsWhiteList.add("uat.video.example");
            jsWhiteList.add("uat.front.cdn.example");

            jsWhiteList.add("prod.video.example");
            jsWhiteList.add("front.cdn.example");

            jsWhiteList.add("www.portal.example");
        }
    }



    /**
     * 添加白名单地址 Open
     * @param s url地址
     */
    public void addWhiteListUrlForOpen(String s) {
        if (openWhiteList != null) {
            openWhiteList.add(s);
        }
    }

    /**
     * 添加白名单地址 Open
     * @param list url地址
     */
    public void addWhiteListUrlForOpen(List<String> list) {
        if (openWhiteList != null) {
            openWhiteList.addAll(list);
        }
    }

    /**
     * 判断是否为白名单内地址
     */
    public boolean isAppWhiteHostForOpen(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Applies the same rule as the JS list: an empty list lets any non-empty host through.
        if (ArrayUtils.isEmpty(openWhiteList)) {
            return true;
        }
        for (String whiteHost : openWhiteList) {
            if (matchesHost(host, whiteHost)) {
                return true;
            }
        }

        return false;
    }




    /**
     * 初始化Open白名单
     */
    private static void initOpenWhiteList() {
        if (openWhiteList != null) {
            openWhiteList.add("dev.video.example");
            openWhiteList.add("cdn.test.example");
            openWhiteList.add("sit.video.example");

            openWhiteList.add("picture.cdn.example");
            openWhiteList.add("uat.video.example");
            openWhiteList.add("uat.front.cdn.example");

            openWhiteList.add("prod.video.example");
            openWhiteList.add("front.cdn.example");

            openWhiteList.add("www.portal.example");
        }
    }
}
