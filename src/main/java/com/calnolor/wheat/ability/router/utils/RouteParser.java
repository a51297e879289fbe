/*
 * Builds a RouteTemplate from one route's JSON object. The component object is required and must
 * hold an integer type and a destination string, while param_rules and check_all are optional. A
 * missing required field or an out-of-range type raises RouteConfigNotParsedException, and values
 * of the wrong kind surface as the JSONException thrown by the org.json getters.
 */
package com.calnolor.wheat.ability.router.utils;

import com.calnolor.wheat.ability.router.exception.RouteConfigNotParsedException;
import com.calnolor.wheat.ability.router.models.Component;
import com.calnolor.wheat.ability.router.models.ParamRuler;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse the route map file with specific json format.
 *
 * @ClassName: RouteParser
 */
public class RouteParser {
    private static final String KEY_COMPONENT = "component";
    private static final String KEY_PARAM_RULES = "param_rules";
    private static final String KEY_CHECK_ALL = "check_all";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DESTINATION = "destination";
    private static final String KEY_NAME = "name";
    private static final String KEY_RULE = "rule";

    /**
     * 解析路由配置
     *
     * @param routeJson 路由配置信息
     * @return 路由模板
     * @throws JSONException 标准 json 异常
     */
    public static RouteTemplate parseRoute(JSONObject routeJson) throws JSONException, RouteConfigNotParsedException {
        RouteTemplate template = new RouteTemplate();

        // The component declaration is required.
        if (routeJson.has(KEY_COMPONENT)) {
            template.setComponent(parseComponent(routeJson.getJSONObject(KEY_COMPONENT)));
        } else {
            throw new RouteConfigNotParsedException("The required property of component is null");
        }

        // Parse the param rules if has.
        if (routeJson.has(KEY_PARAM_RULES)) {
            // An absent key leaves paramRulers null.
            template.setParamRulers(parseParamRulers(routeJson.getJSONArray(KEY_PARAM_RULES)));
        }

        // Determines whether check all parameters by the rules
        if (routeJson.has(KEY_CHECK_ALL)) {
            // When the key is absent, checkAll keeps its default false.
            template.setCheckAll(routeJson.getBoolean(KEY_CHECK_ALL));
        }

        return template;
    }

    /**
     * 解析路由组件
     *
     * @param componentJson 路由组件信息
     * @return 路由组件
     * @throws JSONException 标准 json 异常
     */
    private static Component parseComponent(JSONObject componentJson) throws JSONException, RouteConfigNotParsedException{
        Component component = new Component();
        if (componentJson.has(KEY_TYPE)) {
            // type is the ordinal of a Component.Type constant: 0 picks the first declared
            // constant and 1 the second, while a negative value or one equal to the constant count
            // is rejected with the valid range in the message.
            Component.Type[] types = Component.Type.values();
            int typeVal = componentJson.getInt(KEY_TYPE);
            if (typeVal < 0 || typeVal >= types.length) {
                throw new RouteConfigNotParsedException("Invalid component type value of "
                        + typeVal + " is out of range [0, " + (types.length - 1) + "]");
            }
            component.setType(Component.Type.values()[componentJson.getInt(KEY_TYPE)]);
        } else {
            throw new RouteConfigNotParsedException("Lack of field component type");
        }

        if (componentJson.has(KEY_DESTINATION)) {
            // NavigationInterceptor uses this as an activity class name in this app's package.
            component.setDestination(componentJson.getString(KEY_DESTINATION));
        } else {
            throw new RouteConfigNotParsedException("Lack of field component destination");
        }

        return component;
    }

    /**
     * 参数校验规则
     *
     * @param rulesJson 参数规则信息
     * @return 以参数名为键的校验规则, 无规则时为 null
     * @throws JSONException 标准 json 异常
     */
    private static Map<String, ParamRuler> parseParamRulers(JSONArray rulesJson) throws JSONException {
        // An empty array yields null rather than an empty map, the same as an absent key.
        if (rulesJson == null || rulesJson.length() == 0) {
            return null;
        }

        Map<String, ParamRuler> rulers = new HashMap<>(rulesJson.length());
        for (int i = 0; i < rulesJson.length(); i++) {
            JSONObject ruleJson = rulesJson.getJSONObject(i);

            // Both name and rule are required; getString throws JSONException if either is
            // missing.
            ParamRuler ruler = new ParamRuler(ruleJson.getString(KEY_NAME), ruleJson.getString(KEY_RULE));
            // Keys are rule names, so a later rule with the same name replaces an earlier one.
            rulers.put(ruler.getName(), ruler);
        }
        return rulers;
    }
}
