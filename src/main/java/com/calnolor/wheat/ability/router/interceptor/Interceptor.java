package com.calnolor.wheat.ability.router.interceptor;

import android.net.Uri;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

/**
 * 路由拦截器
 *
 * @ClassName: Interceptor
 */
public interface Interceptor {

    /**
     * Either ends the chain with a result or passes on through chain.proceed.
     */
    RouteResult intercept(Chain chain);

    interface Chain {

        RouteResult proceed(Route route);

        Uri getUri();

        RouteTemplate getTemplate();

        Route getRoute();

        void setRoute(Route route);
    }
}
