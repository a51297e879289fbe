/*
 * Caches API responses as one JSON string per caller-chosen key, wrapping the payload, its save
 * time and a caller-supplied md5, and stores it through CacheDataPreferenceUtil.
 * saveDataToPreference writes the wrapper, and getLocalCacheData and isSameData read it back.
 * needRefresh or needRefreshByMd5 then run on the loaded instance to decide whether to fetch
 * again. It also reads preset JSON from assets, and keeps two forward-only top-channel timestamps
 * and a boolean flag in SpUtils.
 */
package com.ralrobex.network.cachedata;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.file.AssertUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.NetManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求返回数据缓存
 */

public class CacheData {

    private static final String TAG = "CacheData";
    /**
     * Once read back through a field typed Object, the payload no longer carries its original
     * class, so comparisons go through its JSON text via getNetWorkData.
     */
    @Expose
    @SerializedName("networkData")
    public Object networkData;

    /**
     * Defaults to 0 when absent from the stored JSON, which makes needRefresh report stale for any
     * ordinary positive limit.
     */
    @Expose
    @SerializedName("updateTimeInMillis")
    public long updateTimeInMillis;

    @Expose
    @SerializedName("md5")
    public String md5;


    /**
     * This key and channelTimeCacheKey are passed straight to SpUtils, not to
     * CacheDataPreferenceUtil's network-data store.
     */
    public static final String PageInforBindChannelTime = "PageInforBindChannelTime";//绑定pageInfo的置顶栏目时间缓存key
    public static final String channelTimeCacheKey = "channel_Time_Cache_Key";//栏目时间缓存key
    public static final String bottomCacheKey = "bottom_cache_data_key";
    public static final String channelCacheDataKey = "channel_data_cache_id_";
    public static final String comPageInfoCacheKey = "com_pageInfo_cache_id_";//pageInfo缓存key
    public static final String compGroupInfoDataCacheKey = "com_data_info_cache_id_";
    public static final String compCommentDataCacheKey = "comp_comment_cache_compId_";
    public static final String mineTopInfoCacheKey = "mine_top_info_cache_id_";//我的顶部信息
    public static final String dataSourceCacheKey = "data_source_data_cache_type_";//数据源
    public static final String launchDataCacheKey = "launch_Data_CacheKey";
    public static final String YUZHI_CHANNEL_DATA = "yuzhi_channel_data";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, a ready value for needRefresh's limit.
     */
    public static final long oneDayTime = 24 * 60 * 60 * 1000L;//一天毫秒值

    /**
     * An empty key is dropped inside setString and a null payload writes nothing, so any previous
     * entry under the key stays as it was.
     */
    public static void saveDataToPreference(String cacheKey, Object networkData, String md5) {
        if (null != networkData) {
            CacheData cacheData = new CacheData();
            cacheData.networkData = networkData;
            cacheData.updateTimeInMillis = System.currentTimeMillis();
            cacheData.md5 = md5;
            CacheDataPreferenceUtil.getInstance().setString(cacheKey, GsonUtils.objectToJson(cacheData));
        }
    }

    public String getNetWorkData() {
        return null != networkData ? GsonUtils.objectToJson(networkData) : "";
    }

    //比较缓存数据和返回数据是一样一样
    public static boolean isSameData(String cacheKey, Object netData) {
        if (!TextUtils.isEmpty(cacheKey) && null != netData) {
            String cacheData = CacheDataPreferenceUtil.getInstance().getString(cacheKey);
            if (TextUtils.isEmpty(cacheData)) {
                return false;
            } else {
                CacheData networkData = GsonUtils.fromJson(cacheData, CacheData.class);
                if (null != networkData && networkData.getNetWorkData().equals(GsonUtils.objectToJson(netData))) {
                    Logger.t(TAG).e("接口返回数据和缓存数据一致");
                    return true;
                }
            }
        }
        return false;
    }

    //对比缓存数据和缓存时间是否超过传入时间
    public boolean needRefresh(long refreshTimeLimit) {
        return Math.abs(System.currentTimeMillis() - updateTimeInMillis) > refreshTimeLimit;
    }

    //对比缓存数据和返回数据的Md5值，如果不同则需要刷新
    public boolean needRefreshByMd5(String netDataMd5) {
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(netDataMd5)) {
            //说明md5值不一样，需要更新
            return !md5.equals(netDataMd5);
        }
        return false;
    }

    /**
     * Returns null for an empty key, no stored entry, or JSON that the parser turns into null, so
     * callers must null-check.
     */
    public static CacheData getLocalCacheData(String cacheIdStr) {
        if (!TextUtils.isEmpty(cacheIdStr)) {
            String jsonData = CacheDataPreferenceUtil.getInstance().getString(cacheIdStr);
            if (!TextUtils.isEmpty(jsonData)) {
                CacheData localCacheData = GsonUtils.fromJson(jsonData, CacheData.class);
                if (null != localCacheData) {
                    return localCacheData;
                }
            }
        }
        return null;
    }

    /**
     * 读取assets中预置的bottom导航数据
     */
    public static String getBottomPresetsData() {
        NetManager.getUrlTag();
        String presetsData = "bottomPresetsData.json";
        // A null read is turned into an empty string, so callers never receive null.
        String jsonFile = AssertUtils.readJsonFile(presetsData);
        return jsonFile != null ? jsonFile : "";
    }

    /**
     * 读取assets中预置的栏目数据
     */
    public static String getChannelPresetsData(String channelId) {
        NetManager.getUrlTag();
        String presetsData = "channelPresetsData.json";
        String jsonFile = AssertUtils.readJsonFile(presetsData);
        try {
            JSONObject jsonObject = new JSONObject(jsonFile);
            JSONArray jsonArray = jsonObject.optJSONArray("presetsData");
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (channelId.equals(object.optString("id"))) {
                        return object.toString();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //仅当新时间晚于已缓存的时间时才保存
    public static void saveTopChannelTime(String topChannelData) {
        String topCannelTime = getTopCannelTime();//已经写入栏目缓存的时间
        if (!TextUtils.isEmpty(topCannelTime) && !TextUtils.isEmpty(topChannelData)) {
            try {
                long time = Long.parseLong(topCannelTime);
                long timeTopChannelData = Long.parseLong(topChannelData);
                if (time >= timeTopChannelData) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SpUtils.saveString(channelTimeCacheKey, topChannelData);
    }

    public static String getTopCannelTime() {
        return SpUtils.getString(channelTimeCacheKey);
    }

    /**
     * 存储PageInfo中置顶栏目的时间戳
     */
    public static void saveTopChannelTimeBindPageInfor(String pageInforTopColTime) {
        String topChannelTimeBindPageInfor = getTopChannelTimeBindPageInfor();//已经写入缓存的时间
        if (!TextUtils.isEmpty(topChannelTimeBindPageInfor) && !TextUtils.isEmpty(pageInforTopColTime)) {
            try {
                long oldLong = Long.parseLong(topChannelTimeBindPageInfor);//已经写入缓存的时间
                long newLong = Long.parseLong(pageInforTopColTime);//新接口返回的时间
                if (oldLong >= newLong) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SpUtils.saveString(PageInforBindChannelTime, pageInforTopColTime);
    }

    public static String getTopChannelTimeBindPageInfor() {
        return SpUtils.getString(PageInforBindChannelTime);
    }

    public static boolean isYuzhiData() {
        return SpUtils.getBoolean(YUZHI_CHANNEL_DATA);
    }

    public static void saveYuzhiData(boolean open) {
        SpUtils.saveBoolean(YUZHI_CHANNEL_DATA, open);
    }

}
