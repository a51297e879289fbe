/*
 * Turns a URI's query string into a map from each parameter name to its decoded value, which
 * becomes the route parameters.
 */
package com.calnolor.wheat.ability.router.utils;

import android.net.Uri;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 路由链接工具类
 *
 * @ClassName: UriUtils
 */

public class UriUtils {
    private static final String TAG = "UriUtils";

    public static Map<String, Object> getParameters(Uri uri) {
        if (uri == null) {
            Logger.w(TAG, "getParameters, uri is null");
            return null;
        }
        Set<String> parameterNames = uri.getQueryParameterNames();
        Map<String, Object> parameters = null;
        // No query gives null rather than an empty map, which validation treats as missing
        // parameters.
        if (parameterNames != null && !parameterNames.isEmpty()) {
            parameters = new HashMap<>(parameterNames.size());
            Iterator<String> ite = parameterNames.iterator();
            while(ite.hasNext()) {
                String name = ite.next();
                // For a repeated name such as ?a=1&a=2, only the first value, 1, is kept.
                parameters.put(name, uri.getQueryParameter(name));
            }
        } else {
            Logger.i(TAG, "parameterNames or parameterNames is isEmpty");
        }
        return parameters;
    }
}
