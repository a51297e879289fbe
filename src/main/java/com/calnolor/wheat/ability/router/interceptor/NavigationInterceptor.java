/*
 * Ends the interceptor chain by launching the routed component. It reads the Route an earlier
 * interceptor stored on the chain, copies the caller's Intent, attaches the route parameters and,
 * for activity components, starts the destination inside this app's package. It never calls
 * chain.proceed, so interceptors listed after it do not run. A failed launch or an unsupported
 * type comes back as a RouteResult with an error message.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Component;
import com.calnolor.wheat.ability.router.models.Route;

import java.util.HashMap;

/**
 * 跳转拦截器
 *
 * @ClassName: NavigationInterceptor
 */

public class NavigationInterceptor implements Interceptor {

    public static final String TAG = "NavigationInterceptor";

    private Context context;

    private Intent intent;
    /**
     * -1 means a plain start; any other value asks for startActivityForResult, which needs an
     * Activity context.
     */
    private int requestCode;

    public NavigationInterceptor(Context context, Intent intent, int requestCode) {
        this.context = context;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public RouteResult intercept(Chain chain) {
        // Null unless an earlier interceptor called setRoute, so this one must sit after the
        // interceptor that builds the Route.
        Route route = chain.getRoute();

        // The copy keeps the caller's Intent free of the extra and component set below.
        Intent addedIntent = intent != null ? new Intent(intent) : new Intent();
        // Wrapping in a HashMap selects the Serializable putExtra overload; receivers read the map
        // under this key.
        addedIntent.putExtra("intent:route_params", new HashMap<>(route.getParameters()));

        Component.Type type = route.getComponent().getType();
        switch (type) {
            case Activity:
                if (!launchActivity(addedIntent, route.getComponent())) {
                    return new RouteResult(route, "Failed to start activity");
                }
                break;
            case Fragment:
                break;
            default:
                return new RouteResult(route, "Invalid action type " + type);
        }

        return new RouteResult(route, null);
    }

    private boolean startFragment(Intent intent, Component component) {
        return false;
    }

    private boolean launchActivity(Intent intent, Component component) {
        // The destination is taken as a class name in the context's own package.
        intent.setComponent(new ComponentName(context.getPackageName(), component.getDestination()));
        if (requestCode != -1) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                Log.e(TAG, "Seems to start activity with result but context is not activity.");
                return false;
            }
        } else {
            context.startActivity(intent);
        }

        return true;
    }
}
