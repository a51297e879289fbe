/*
 * Holds the route table as a static map from path key to RouteTemplate. init reads a JSON object
 * from an asset file, parses each top-level entry with RouteParser and stores it under its key,
 * while addRouteTemplate registers templates built in code. getRouteTemplate looks a path up after
 * removing its slashes, so lookups find entries only once init or addRouteTemplate has filled the
 * table.
 */
package com.calnolor.wheat.ability.router;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calnolor.wheat.ability.router.exception.RouteConfigNotParsedException;
import com.calnolor.wheat.ability.router.models.RouteTemplate;
import com.calnolor.wheat.ability.router.utils.RouteParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：路由控制器
 */
public class Router {

    private static final String TAG = "Router";

    /** Intent 中保存路由参数的key */
    public static final String INTENT_KEY_PARAM = "intent:route_params";

    /** 路由模板集合 */
    private static final Map<String, RouteTemplate> routeTemplates = new HashMap<>();

    /**
     * 初始化
     *
     * @param routeFileName 路由配置文件名，放在assets目录中
     */
    public static void init(Context context,String routeFileName){
        // Entries stored before a JSONException or RouteConfigNotParsedException stay in the
        // table, and the remaining entries are skipped. Repeated calls overwrite matching keys and
        // never clear the table.
        try {
            JSONObject config = loadConfig(context,routeFileName);
            if(config == null){
                Log.e(TAG, "Config file could't be parsed correctly.");
                return ;
            }
            Iterator<String> keys = config.keys();
            while (keys.hasNext()){
                String path = keys.next();
                JSONObject routeJson = config.getJSONObject(path);
                RouteTemplate template = RouteParser.parseRoute(routeJson);
                template.setPath(path);
                routeTemplates.put(path,template);
            }
            Log.i(TAG, "Configuration completed with routes amount " + routeTemplates.size());
        }catch (JSONException | RouteConfigNotParsedException e){
            Log.e(TAG, "" + e.getMessage());
        }
    }


    /**
     * 读取assets中的路由配置文件
     *
     * @return json object
     */
    private static JSONObject loadConfig(Context context, String routeFileName) throws JSONException {

        // An IOException while opening or reading the asset is printed and yields null, while
        // malformed JSON throws JSONException to init. The stream is closed in both cases.
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(routeFileName);
            byte[] bs = new byte[inputStream.available()];
            inputStream.read(bs);
            String jsonStr = new String(bs, getCharset());
            return new JSONObject(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    private static Charset getCharset(){
        Charset charset=null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            charset = Charset.forName("utf-8");
        } else {
            charset = StandardCharsets.UTF_8;
        }
        return charset;
    }

    /**
     * 获取路由模板
     *
     * @param path 路由路径
     * @return 路由模板
     */
    public static RouteTemplate getRouteTemplate(String path){
        // Every slash is removed, so "/home" looks up key "home" and "/a/b" looks up "ab". An
        // unknown path returns null, and a null path throws NullPointerException.
        String realPath = path.replace("/","");
        return routeTemplates.get(realPath);
    }

    /**
     * 添加路由模板
     */
    public static void addRouteTemplate(RouteTemplate routeTemplate){
        if(routeTemplate != null){
            // The template is stored under getPath() exactly as given; because lookups strip
            // slashes, a path that contains "/" is never found by getRouteTemplate.
            routeTemplates.put(routeTemplate.getPath(),routeTemplate);
        }
    }

}
