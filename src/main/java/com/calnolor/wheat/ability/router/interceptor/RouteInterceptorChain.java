/*
 * Runs a list of interceptors in order over one route request, each calling proceed to hand
 * control to the next. The chain object itself is passed along, so index and the stored Route are
 * shared by all interceptors. Once the list is exhausted, proceed returns a result for the given
 * route with no message.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.net.Uri;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

import java.util.List;

/**
 * 拦截器链
 *
 * @ClassName: RouteInterceptorChain
 */

public class RouteInterceptorChain implements Interceptor.Chain {

    private RouteTemplate template;

    private Uri uri;

    /**
     * Position of the next interceptor to run; proceed increments it, so one chain serves a single
     * pass through the list.
     */
    private int index;

    private List<Interceptor> interceptors;

    private Route route;

    public RouteInterceptorChain(RouteTemplate template, Uri uri, List<Interceptor> interceptors) {
        this(template, uri, interceptors, 0);
    }

    public RouteInterceptorChain(RouteTemplate template, Uri uri, List<Interceptor> interceptors, int index) {
        this.template = template;
        this.uri = uri;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public RouteResult proceed(Route route) {
        // With three interceptors, indexes 0, 1 and 2 run in turn; at 3 the list is done.
        if (null != interceptors && index <= interceptors.size() - 1) {
            // The chain is passed on rather than the route argument, so interceptors read the
            // route through getRoute.
            Interceptor interceptor = interceptors.get(index++);
            return interceptor.intercept(this);
        }

        return new RouteResult(route, null);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public RouteTemplate getTemplate() {
        return template;
    }

    @Override
    public Route getRoute() {
        return this.route;
    }

    @Override
    public void setRoute(Route route) {
        this.route = route;
    }
}
