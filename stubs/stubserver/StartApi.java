// Stand-in for the app's API gateway (see ApiServer): the endpoints of the app's start path, answered from state kept
// in memory (bottom navigation, launch page, agreement versions, mourning mode, content threshold).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartApi {
    /** Bottom navigation as the server holds it: {id, name, type, pageId, extraData}. */
    public static final List<Map<String, Object>> BOTTOM_NAV = new ArrayList<>();
    /** Launch pages (launchPageInfoDtoV3) currently on air. */
    public static final List<Map<String, Object>> LAUNCH_PAGES = new ArrayList<>();
    public static final List<Map<String, Object>> AGREEMENTS = new ArrayList<>();
    public static final Map<String, Object> MOURNING = new LinkedHashMap<>();
    public static int threshold = 5;

    static {
        BOTTOM_NAV.add(nav("1001", "首页", "1", "2001", true));
        BOTTOM_NAV.add(nav("1002", "直播", "4", "2002", false));
        BOTTOM_NAV.add(nav("1003", "发布", "3", "", false));
        BOTTOM_NAV.add(nav("1004", "活动", "4", "2004", false));
        BOTTOM_NAV.add(nav("1005", "我的", "2", "", false));
        AGREEMENTS.add(agreement(1, "user.html"));
        AGREEMENTS.add(agreement(2, "privacy.html"));
        MOURNING.put("switchOpen", "false");
        MOURNING.put("bottomNavOpen", false);
        MOURNING.put("myChannelOpen", false);
        MOURNING.put("navChannelList", new ArrayList<String>());
    }

    private StartApi() {
    }

    public static Map<String, Object> nav(String id, String name, String type, String pageId, boolean topNav) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("type", type);
        m.put("pageId", pageId);
        m.put("nameColor", "#666666");
        m.put("nameCColor", "#FE4B05");
        String flag = topNav ? "1" : "0";
        m.put("extraData", "{\"haveSearch\":\"" + flag + "\",\"haveTopNav\":\"" + flag + "\"}");
        return m;
    }

    private static Map<String, Object> agreement(int type, String page) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("linkUrl", "http://127.0.0.1/protocol/" + page);
        m.put("versionCode", "108");
        return m;
    }

    public static void register(ApiServer s) {
        s.get("api/rmrb-bff-display/display/c/bottomNavGroup", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("backgroundColor", "#FFFFFF");
            m.put("immersiveBackgroundColor", "#000000");
            m.put("isGongjiri", "0");
            m.put("bottomNavList", BOTTOM_NAV);
            return m;
        });
        s.get("api/rmrb-bff-display/display/c/launchPage", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("launchAdInfo", new ArrayList<>());
            m.put("launchPageInfoDtoV3", LAUNCH_PAGES);
            m.put("serverTime", System.currentTimeMillis());
            // the hosts whose web pages the app may open: this server's (FeedApi's info-stream pages)
            Map<String, Object> hosts = new LinkedHashMap<>();
            hosts.put("url", new ArrayList<>(List.of("127.0.0.1")));
            hosts.put("jsApiUrl", new ArrayList<>(List.of("127.0.0.1")));
            m.put("operationUrl", hosts);
            return m;
        });
        s.get("api/rmrb-bff-display/display/c/agreement", r -> AGREEMENTS);
        s.get("api/rmrb-contact/contact/c/mourning/mode", r -> MOURNING);
        s.get("api/rmrb-contact/contact/c/attention/contentNumConfig", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("threshold", threshold);
            return m;
        });
    }
}
