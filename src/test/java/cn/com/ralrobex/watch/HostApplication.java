package cn.com.ralrobex.watch;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;
import com.ralrobex.common.utils.RSA1Util;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import cn.com.ralrobex.watch.application.MyApplication;
import stubserver.ApiServer;
import stubserver.LoginApi;

/**
 * The app as the host (Robolectric) runs it: the API setting points at the API replacement on this machine (and the RSA
 * public key at its key pair), and ARouter is handed the route classes that on a device it finds by reading the app's
 * dex; then the app starts as it is.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            String api = ApiServer.start(0).baseUrl();
            System.setProperty("api.base.url", api);
            // the district look-up's outside host is served by the API replacement too
            System.setProperty("api.host.restapi.amap.com", api);
            // and so is the e-commerce host of the store rooms
            System.setProperty("api.host.shop.example", api);
            // the API replacement holds its own key pair: the app encrypts for it
            RSA1Util.publicKey = LoginApi.publicKey();
            seedRoutes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private void seedRoutes() throws Exception {
        String dir = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
        URL url = getClass().getClassLoader().getResource(dir);
        Set<String> names = new HashSet<>();
        File[] files = url == null ? null : new File(url.toURI()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".class")) {
                    names.add(Consts.ROUTE_ROOT_PAKCAGE + "." + f.getName().replace(".class", ""));
                }
            }
        }
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        SharedPreferences.Editor sp = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit();
        sp.putStringSet(Consts.AROUTER_SP_KEY_MAP, names);
        sp.putString(Consts.LAST_VERSION_NAME, info.versionName);
        sp.putInt(Consts.LAST_VERSION_CODE, info.versionCode);
        sp.commit();
    }
}
