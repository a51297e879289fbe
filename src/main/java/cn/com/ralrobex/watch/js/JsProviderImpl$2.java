/*
 * Answers the storage-permission request made by JsProviderImpl.savePhoto. It carries the save
 * arguments: if access is granted it calls the private saving routine through access$15500, and if
 * not it replies to the page itself.
 */
package cn.com.ralrobex.watch.js;

import com.j2c.enhance.SoLoad1553450208;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.routermanager.router.provider.JSBack;

import java.util.HashMap;
import java.util.Map;

class JsProviderImpl$2 implements IPmsCallBack {
    final JsProviderImpl provider;
    final String url;
    final String origin;
    final String from;
    final JSBack callback;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", JsProviderImpl$2.class);
    }

    JsProviderImpl$2(JsProviderImpl provider, String url, String origin, String from, JSBack callback) {
        this.provider = provider;
        this.url = url;
        this.origin = origin;
        this.from = from;
        this.callback = callback;
    }

    @Override
    public void granted() {
        // The page's result comes later, on the main thread, from the saving thread.
        JsProviderImpl.access$15500(provider, url, origin, from, callback);
    }

    /**
     * Without the permission nothing is saved; the page hears {"result": false}.
     */
    @Override
    public void notGranted(boolean onceNeverAsk) {
        // With a null callback the refusal is not reported at all.
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", false);
            callback.back(map);
        }
    }

}
