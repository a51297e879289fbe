/*
 * Static helpers for inspecting and building URL strings: scheme checks, encoding, host and origin
 * extraction, query reading and appending, validity checks and file-name extraction. For empty
 * input or a parse failure, the string-returning methods give an empty string instead of throwing.
 * isHttpUrl and isHttpsUrl back IntentUtil's browser routing, and checkUriValid gates queryParams.
 */
package com.calnolor.wheat.ability.router.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL操作
 *
 */
public class UrlUtil {
    private static final String TAG = "UrlUtil";

    private UrlUtil() {
        // do nothing
    }

    /**
     * 获取URL的协议头
     *
     * @param url 原始URL
     * @return URL的协议头
     */
    public static String getProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.parse does not validate, so a string without a scheme such as page/a gives a null
        // scheme.
        return Uri.parse(url).getScheme();
    }

    /**
     * 判断url是否为 http协议
     *
     * @param url 原始URL
     * @return true：是http协议，false：不是http协议
     */
    public static boolean isHttpUrl(String url) {
        String protocol = getProtocol(url);
        if (!TextUtils.isEmpty(protocol)) {
            return "http".equals(StringUtils.str2LowerCase(protocol));
        }
        return false;
    }

    /**
     * 判断url是否为 https协议
     *
     * @param url 原始URL
     * @return true：https协议，false：不是https协议
     */
    public static boolean isHttpsUrl(String url) {
        String protocol = getProtocol(url);
        if (!TextUtils.isEmpty(protocol)) {
            return "https".equals(StringUtils.str2LowerCase(protocol));
        }
        return false;
    }

    /**
     * 获取URL路径编码
     * @param url 原始URL
     * @return url路径UTF-8编码串
     */
    public static String getUrlEncode(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Form encoding in UTF-8: a space becomes + and & becomes %26.
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "getUrlEncode error: " + url);
                url = "";
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 获取URL对应的host
     * @param url 原始URL
     * @return URL对应的host字符串
     */
    public static String getHostName(String url) {
        String domain = "";
        if (TextUtils.isEmpty(url)) {
            return domain;
        }
        try {
            // java.net.URL rejects strings without a known protocol, and those leave the result
            // empty.
            URL urlServer = new URL(url);
            domain = urlServer.getHost();
        } catch (MalformedURLException e) {
            Logger.e(TAG, "getHostName MalformedURLException", e);
        }
        return domain;
    }

    /**
     * 获取URL地址中的IP部分地址
     *
     * @param url 原始地址
     * @return 对应地址的IP地址
     */
    public static String getIP(String url) {
        String domain = "";
        if (TextUtils.isEmpty(url)) {
            return domain;
        }
        try {
            URI uri = new URI(url);
            // build a new uri from above
            URI ipUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), null, null, null);
            URL urlServer = ipUri.toURL();
            domain = urlServer.toString();
        } catch (URISyntaxException | MalformedURLException e) {
            // On failure the empty result is returned.
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * 为现有URL添加params参数
     * @param url 原始URL
     * @param paramName 要添加的参数名
     * @param paramValue 要添加的参数具体值
     * @return 设置完参数后的URL
     */
    public static String addParams(String url, String paramName, String paramValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return "";
        }
        // Joins with & when the url already has a query: a/b?x=1 plus y=c d gives a/b?x=1&y=c+d.
        String concator = url.contains("?") ? "&" : "?";
        paramValue = getUrlEncode(paramValue);
        return new StringBuilder(url).append(concator).append(paramName).append("=").append(paramValue).toString();
    }

    /**
     * 从URL链接中获取对应param名的值
     * @param url 原始URL
     * @param paramName 要获取的参数名
     * @return 原始URL中对应的参数名的值，若原始URL不合法，则返回空字符串
     */
    public static String queryParams(String url, String paramName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // Only URIs passing checkUriValid are read, and the result can still be null when the
        // parameter is absent.
        if (!checkUriValid(uri)) {
            return "";
        }
        if (uri != null) {
            return uri.getQueryParameter(paramName);
        }
        return "";
    }

    /**
     * 检查URI是否合法
     *
     * @param uri uri
     * @return true：合法，false：不合法
     */
    public static boolean checkUriValid(Uri uri) {
        boolean isValid = false;
        if (uri == null) {
            Logger.e(TAG, "checkUriValid uri is null ");
            return false;
        }
        String uriStr = uri.toString();

        if ((isHttpUrl(uriStr) || isHttpsUrl(uriStr)) && uriStr.contains("@")) {// http(s)链接中含有@视为不合法
            Logger.w(TAG, "checkUriValid uriStr contain @");
            return false;
        }

        if (StringUtils.isNotEmpty(uri.getScheme())
                && StringUtils.isNotEmpty(uri.getHost())
                && StringUtils.isNotEmpty(uri.getAuthority())) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 获得链接中的文件名
     *
     * @param url 原始链接
     * @return 该链接对应的文件名
     */
    public static String getFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf("?");
        String name = "";
        if (start >= 0) {
            name = StringUtils.cutString(url, start + 1);
            if (end >= 0) {
                if (end > start) {
                    name = StringUtils.cutString(url, start + 1, end);
                }
            }
        }
        return name;
    }

    /**
     * 添加参数, 如果一个参数在 uri 中存在, 就不再添加
     *
     * @param uri        要添加的uri
     * @param parameters 要添加的参数
     * @return 添加以后的 uri 对象
     */
    public static Uri appendParams(Uri uri, Map<String, String> parameters) {
        if (uri == null || parameters == null || parameters.isEmpty()) {
            return uri;
        }

        Uri.Builder builder = uri.buildUpon();
        try {
            for (String key : parameters.keySet()) {
                // Empty keys are skipped.
                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                if (uri.getQueryParameter(key) == null) {
                    builder.appendQueryParameter(key, parameters.get(key));
                }
            }

            return builder.build();
        } catch (Exception e) {
            Logger.e(TAG, "appendParams error", e);
            return uri;
        }
    }
}
