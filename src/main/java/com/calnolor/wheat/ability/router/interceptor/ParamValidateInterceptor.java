/*
 * Checks the query parameters of the chain's URI against the route template's regex rules. When
 * they pass, it builds the Route from the template's component and those parameters, stores it on
 * the chain and passes control on. A failure stops the chain with a RouteResult that holds no
 * route and the error text.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.text.TextUtils;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.ParamRuler;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;
import com.calnolor.wheat.ability.router.utils.UriUtils;

import java.util.Map;

/**
 * 参数校验拦截器
 *
 * @ClassName: ParamValidateInterceptor
 */

public class ParamValidateInterceptor implements Interceptor {

    @Override
    public RouteResult intercept(Chain chain) {
        RouteTemplate template = chain.getTemplate();
        Map<String, Object> parameters = UriUtils.getParameters(chain.getUri());
        String validMessage = validateParams(parameters, template.getParamRulers(), template.isCheckAll());
        // Both null (no rules) and an empty message (every rule passed) count as success.
        if (TextUtils.isEmpty(validMessage)) {
            Route route = new Route(template.getComponent(), parameters);
            chain.setRoute(route);
            return chain.proceed(route);
        }
        return new RouteResult(null, validMessage);
    }

    private String validateParams(Map<String, Object> parameters, Map<String, ParamRuler> rules, boolean checkAll) {
        if (rules != null && !rules.isEmpty()) {
            // Only counts are compared: with two rules and one query parameter this fails before
            // any name is checked.
            if (parameters == null || parameters.size() < rules.size()) {
                return "Parameters could't be empty while having rules.";
            }

            StringBuilder message = new StringBuilder();
            for (Map.Entry<String, ParamRuler> param : rules.entrySet()) {
                Object val = parameters.get(param.getKey());
                if (val == null) {
                    message.append("Parameter could't be null if rule exists.(param: ").append(param.getKey()).append(")");
                }
                String regex = param.getValue().getRegex();
                // String.matches needs the whole value to match, and an empty regex skips the
                // check.
                if (!TextUtils.isEmpty(regex) && !String.valueOf(val).matches(regex)) {
                    message.append("Invalid parameter ").append(param.getKey()).append(" with value ").append(val).append("\n");
                    // Without checkAll, the first regex failure ends the loop and only that
                    // message is returned.
                    if (!checkAll) {
                        break;
                    }
                }
            }
            return message.toString();
        }
        return null;
    }
}
