/*
 * Answers the H5 bridge action "getMpaasInfo" with the current mini-program id, the app key, the
 * workspace id and, when the page's package has one, the lines of its channel.txt. onPrepare
 * subscribes the filter to the action, handleEvent routes matching events to getMPaaSInfo, and
 * that method gathers everything on the "IO" executor and replies through the bridge context from
 * that background thread, so the JavaScript caller receives the result asynchronously.
 */
package com.mpaas.nebula.plugin;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5IOUtils;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.io.UnsupportedEncodingException;

public class MPMPaaSInfoPlugin extends H5SimplePlugin {
    /**
     * Action name shared by the filter registration and the dispatch check, so both must stay
     * equal for the call to reach this plugin.
     */
    public static final String API = "getMpaasInfo";
    private static final String TAG = "MPaaSInfoPlugin";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(API);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        // Returning true marks the event as consumed even though the reply is only sent later from
        // the executor; other actions return false so they fall through to other handlers.
        if (API.equals(action)) {
            H5Log.d(TAG, "get action: " + API);
            getMPaaSInfo(event, context);
            return true;
        }
        return false;
    }

    /**
     * MPaaS信息获取，如appId，appKey，workSpaceId等
     */
    private void getMPaaSInfo(final H5Event event, final H5BridgeContext context) {
        H5Utils.getExecutor("IO").execute(new Runnable() {
            // The inspect hooks bracket the task body: preRunMethod before any work and
            // sufRunMethod after the result is sent.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                if (nbsHandler != null) {
                    nbsHandler.preRunMethod();
                }
                //miniapp id
                String tinyAppId = "";
                // Without a page or page data, tinyAppId stays the empty string but is still
                // included in the result.
                if (event.getH5page() != null && event.getH5page().getPageData() != null) {
                    tinyAppId = event.getH5page().getPageData().getAppId();
                }
                //appKey和workSpaceId
                Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
                String appKey = MpaasPropertiesUtil.getAppKey(applicationContext);
                String workspaceId = MpaasPropertiesUtil.getWorkSpaceId(applicationContext);
                //channel.txt
                JSONArray channelTxtJson = null;
                if (event.getH5page() != null && event.getH5page().getSession() != null) {
                    // The channel file is read from the page session's web provider by relative
                    // path; a null response just leaves the "channel" key out.
                    WebResourceResponse webResourceResponse = event.getH5page().getSession().getWebProvider().getContentByPath("channel.txt");
                    if (webResourceResponse != null) {
                        try {
                            byte[] channelByte = H5IOUtils.inputToByte(webResourceResponse.getData());
                            if (channelByte != null) {
                                String channelString = new String(channelByte, "utf-8");
                                if (!TextUtils.isEmpty(channelString)) {
                                    LogCatUtil.debug(TAG, "getMPaaSInfo channelString: "+channelString);
                                    // Example: "a\n\nb\n" splits into "a", "", "b" (String.split
                                    // drops trailing empties), and the empty-line filter below
                                    // keeps only "a" and "b".
                                    String[] channelInfos = channelString.split("\n");
                                    if (channelInfos != null && channelInfos.length > 0) {
                                        channelTxtJson = new JSONArray();
                                        for (String channelInfo : channelInfos) {
                                            if (!TextUtils.isEmpty(channelInfo)) {
                                                channelTxtJson.add(channelInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            H5Log.w(TAG, "channel string decode err");
                        }
                    }
                }
                JSONObject result = new JSONObject();
                result.put("tinyAppId", tinyAppId);
                result.put("appKey", appKey);
                result.put("workspaceId", workspaceId);
                // The key is omitted entirely, rather than set to null, when no channel file was
                // decoded.
                if (channelTxtJson != null) {
                    result.put("channel", channelTxtJson);
                }
                // The result is sent on the IO thread, after handleEvent has already returned.
                context.sendBridgeResult(result);
                if (nbsHandler != null) {
                    nbsHandler.sufRunMethod();
                }
            }
        });
    }
}
