/*
 * Immutable holder that bundles the app id, extra parameter, callback and log helper for one token
 * request and does no work itself.
 */
package tallario;

import com.idsmanager.tallario.callback.DoraemonCallback;

/**
 * 一次换取 access_token 的参数：应用id、附加参数、结果回调与日志辅助
 */
public class CiamTokenFetcher {

    public final String appId;
    public final String param;
    public final DoraemonCallback callback;
    public final CiamLoginHelper helper;

    public CiamTokenFetcher(String appId, String param, DoraemonCallback callback, CiamLoginHelper helper) {
        this.appId = appId;
        this.param = param;
        this.callback = callback;
        this.helper = helper;
    }
}
