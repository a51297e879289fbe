/*
 * Pairs the component to open with its parameters; ParamValidateInterceptor fills both from the
 * template and the URI query.
 */
package com.calnolor.wheat.ability.router.models;

import java.util.Map;

/**
 * Route target, which stores the destination component and its parameters.
 *
 * @ClassName: Route
 */

public class Route {
    private Component component;
    /**
     * Decoded query values as strings, or null when the URI had no query.
     */
    private Map<String, Object> parameters;

    public Route(Component component, Map<String, Object> parameters) {
        this.component = component;
        this.parameters = parameters;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
