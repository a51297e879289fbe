/*
 * Receives a navigation's outcome: the error text on failure, otherwise the resolved Route.
 */
package com.calnolor.wheat.ability.router;

import com.calnolor.wheat.ability.router.models.Route;

/**
 * description：路由跳转的回调
 */
public interface OnNavigateCallback {

    void onException(String error);

    void onComplete(Route route);

}
