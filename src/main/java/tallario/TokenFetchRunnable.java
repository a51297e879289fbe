/*
 * Exchanges the token in a TokenRet for one from CiamApi, using the appId and param held by the
 * given CiamTokenFetcher, and reports the outcome to that fetcher's callback.
 */
package tallario;

import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * 根据token获取access_token
 *
 */
@NBSInstrumented
public class TokenFetchRunnable implements Runnable {
    public final CiamTokenFetcher fetcher;
    public final TokenRet tokenRet;
    public transient NBSRunnableInspect nbsHandler;

    public TokenFetchRunnable(CiamTokenFetcher fetcher, TokenRet tokenRet) {
        this.fetcher = fetcher;
        this.tokenRet = tokenRet;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        // nbsHandler is transient, and the null checks keep run working if it is absent.
        if (nbsHandler != null) {
            nbsHandler.preRunMethod();
        }
        try {
            String token = CiamApi.getInstance(null).fetchToken(fetcher.appId, fetcher.param, tokenRet.getToken());
            fetcher.callback.onSuccess(token);
        } catch (Exception e) {
            // Any exception is logged under the tag taken from the fetcher's helper and passed to
            // onFailure, including one thrown by onSuccess itself.
            Log.e(CiamLoginHelper.getLogTag(fetcher.helper), "get ciam access token error:", e);
            fetcher.callback.onFailure(e);
        }
        if (nbsHandler != null) {
            nbsHandler.sufRunMethod();
        }
    }
}
