/*
 * Carries the outcome of an interceptor chain run. RouteNavigator treats a null or empty error as
 * success and reports the route, and otherwise reports the error.
 */
package com.calnolor.wheat.ability.router;

import com.calnolor.wheat.ability.router.models.Route;

/**
 * description：路由结果
 */
public class RouteResult {

    private Route route;
    private String error;

    public RouteResult(Route route, String error) {
        this.route = route;
        this.error = error;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
