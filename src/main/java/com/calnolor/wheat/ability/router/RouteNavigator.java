/*
 * Runs one route navigation. A Builder collects the context, target URI, optional Intent, request
 * code, extra interceptors and result callback. navigate then resolves the URI path to a
 * registered RouteTemplate, passes it through an interceptor chain and reports the chain's
 * RouteResult to the callback.
 */
package com.calnolor.wheat.ability.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.router.interceptor.Interceptor;
import com.calnolor.wheat.ability.router.interceptor.NavigationInterceptor;
import com.calnolor.wheat.ability.router.interceptor.ParamValidateInterceptor;
import com.calnolor.wheat.ability.router.interceptor.RouteInterceptorChain;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * description:路由跳转器
 */

public class RouteNavigator {

    private Context context;
    private Uri uri;
    private Intent intent;
    private int requestCode = -1;
    private List<Interceptor> interceptors;
    private OnNavigateCallback callback;

    public RouteNavigator(Builder builder) {
        this.context = builder.context;
        this.uri = builder.uri;
        this.intent = builder.intent;
        // Builder.requestCode is -1 unless setCode is called, and this field's -1 initializer is
        // always replaced.
        this.requestCode = builder.requestCode;
        // The navigator keeps the Builder's own list, so interceptors added to the same Builder
        // after build also reach this navigator.
        this.interceptors = builder.interceptors;
        this.callback = builder.callback;
    }

    /**
     * 真正执行路由跳转
     */
    public void navigate() {
        // A fresh list per call means repeated navigate calls do not stack up the built-in
        // interceptors. Caller interceptors come first, and NavigationInterceptor is always last
        // in the list handed to the chain.
        List<Interceptor> allInterceptors = new ArrayList<>();
        if (interceptors != null && !interceptors.isEmpty()) {
            allInterceptors.addAll(interceptors);
        }
        allInterceptors.add(new ParamValidateInterceptor());
        allInterceptors.add(new NavigationInterceptor(context, intent, requestCode));

        // uri and callback are used without checks, so setUri and setCallback must be called
        // before navigate. The template may be null when no route matches the path.
        String path = uri.getPath();
        RouteTemplate routeTemplate = Router.getRouteTemplate(path);

        RouteInterceptorChain chain = new RouteInterceptorChain(routeTemplate, uri,
                allInterceptors);
        RouteResult routeResult = chain.proceed(null);

        // TextUtils.isEmpty treats both null and "" as no error, which selects onComplete.
        if (TextUtils.isEmpty(routeResult.getError())) {
            callback.onComplete(routeResult.getRoute());
        } else {
            callback.onException(routeResult.getError());
        }
    }

    /**
     * 建造者
     */
    public static class Builder {
        private Context context;
        private Uri uri;
        private Intent intent;
        private int requestCode = -1;
        private List<Interceptor> interceptors;
        private OnNavigateCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder addInterceptors(List<Interceptor> interceptors) {
            if (this.interceptors == null) {
                // The first list is copied, so later changes to the caller's list are not seen; a
                // null argument throws NullPointerException.
                this.interceptors = new ArrayList<>(interceptors);
            } else {
                this.interceptors.addAll(interceptors);
            }
            return this;
        }

        public Builder setCallback(OnNavigateCallback callback) {
            this.callback = callback;
            return this;
        }

        public RouteNavigator build() {
            return new RouteNavigator(this);
        }

    }

}
