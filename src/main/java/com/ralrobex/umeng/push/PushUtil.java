/*
 * Wraps the Umeng PushAgent for the app. It binds a user as an alias of type "userId", adds or
 * removes a fixed pair of tags, switches push on or off while remembering the choice, and turns a
 * push message into navigation. Agent calls report back asynchronously through callbacks, which
 * here only log or save the switch state. Message JSON reaches dealPushMsg either through
 * dealPushMessageResult or from NoViewActivity after a notification tap.
 */
package com.ralrobex.umeng.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * 处理友盟推送功能类
 **/

public class PushUtil {

    private static final String TAG = "PushUtil";
    private static final String ALIAS_TYPE = "userId";
    private static final String[] DEFAULT_TAGS = {"testTag", "testTag2"};

    public static final String PUSH_CLOSE = "0";
    public static final String PUSH_OPEN = "1";

    private PushUtil() {
    }

    /**
     * 绑定alias
     *
     * @param context
     * @param userId
     */
    public static void bindUser(Context context, String userId) {
        // An empty id skips the alias call, but the default tags are added in every case.
        if (!TextUtils.isEmpty(userId)) {
            PushAgent.getInstance(context).setAlias(userId, ALIAS_TYPE, new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    Logger.t(TAG).e(s);
                }
            });
        }
        addDefaultTags(context);
    }

    /**
     * 解除alias
     *
     * @param context
     */
    public static void unBindUser(Context context, String userId) {
        // Mirrors bindUser: the alias is removed only for a non-empty id, while the default tags
        // are deleted regardless.
        if (!TextUtils.isEmpty(userId)) {
            PushAgent.getInstance(context).deleteAlias(userId, ALIAS_TYPE, new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    Logger.t(TAG).e(s);
                }
            });
        }
        delPushTag(context);
    }

    /**
     * 添加默认tag
     *
     * @param context
     */
    private static void addDefaultTags(final Context context) {
        //添加tag
        PushAgent.getInstance(context).getTagManager().addTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                logTagResult(isSuccess, result);
            }
        }, DEFAULT_TAGS);
    }

    /**
     * 删除多个Tag
     *
     * @param mContext
     */
    public static void delPushTag(Context mContext) {
        PushAgent.getInstance(mContext).getTagManager().deleteTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }
        }, DEFAULT_TAGS);
    }

    /**
     * Logs only the status text and ignores the success flag.
     */
    private static void logTagResult(boolean isSuccess, ITagManager.Result result) {
        Logger.t(TAG).e(result.status);
    }

    public static void getPushTags(Context mContext) {
        //获取tag
        PushAgent.getInstance(mContext).getTagManager().getTags(new UPushTagCallback<List<String>>() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                logTags(isSuccess, result);
            }
        });
    }

    private static void logTags(boolean isSuccess, List<String> result) {
        Logger.t(TAG).i(result.toString());
    }

    /**
     * 开启推送
     */
    public static void openPush(final Context mContext) {
        PushAgent.getInstance(mContext).enable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                // The stored switch becomes "1" only after the agent confirms; a failure leaves
                // the saved value as it was.
                SpUtils.savePushSwitchTag(PushUtil.PUSH_OPEN);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 关闭推送
     */
    public static void closePush(final Context mContext) {
        PushAgent.getInstance(mContext).disable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                // Saves "0" only on confirmed success, which keeps the stored flag in step with
                // the agent.
                SpUtils.savePushSwitchTag(PushUtil.PUSH_CLOSE);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    public static void setUmMessageHandler(Context context) {
        // Replaces whatever message handler the agent had with a new UmMsgHandler.
        PushAgent.getInstance(context).setMessageHandler(new UmMsgHandler());
    }

    public static void dealPushMessageResult(Context context,UMessage result) {
        // Forwards the message's raw JSON string to dealPushMsg.
        Logger.t(TAG).i("收到消息：result " + result.getRaw().toString());
        dealPushMsg(result.getRaw().toString());
    }

    /**
     * 解析推送消息body中的链接并跳转
     *
     * @param result 推送信息
     */
    public static void dealPushMsg(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("body");
            String activity = data.getString("activity");
            String videoTitle = data.getString("title");

            ProcessUtils.linkJump(true, activity.replaceAll(" ", ""), videoTitle);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("!!!!!!!!!", "---push : " + e.toString());
        }
    }

    /**
     * 按链接和标题跳转
     *
     * @param activity
     * @param title
     */
    public static void dealPushMainActivity(String activity, String title) {
        try {
            // Unlike dealPushMsg, this passes the link on without removing spaces.
            ProcessUtils.linkJump(true, activity, title);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("!!!!!!!!!", "---pushmain : " + e.toString());
        }
    }

}
