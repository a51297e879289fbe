/*
 * Loads data for the main screen: the bottom navigation bar, the user's approval status, creator
 * information and a count of live rooms. Bottom bar data is shown first from a local cache or a
 * preset, then refreshed from the network. The network copy reaches the UI only when nothing local
 * was shown, and a non-empty menu list is cached with the response MD5. Status and creator queries
 * need a stored user id. Results go to two listeners set through the MainDataFetcher and
 * MainDataLiveFetcher methods.
 */
package com.ralrobex.displayui.main.model;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.displayui.main.vm.IMainLiveListener;
import com.ralrobex.entity.custom.room.LiveListIndexBean;
import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MainDataFetcher extends BaseDataFetcher {

    private static final String TAG = "MainDataFetcher";
    private IMainDataListener dataListener;
    private IMainLiveListener liveListener;

    /**
     * Sets dataListener, which receives bottom bar, status and creator results; this is a plain
     * method, so it must be called before those requests or their results are dropped.
     */
    public void MainDataFetcher(IMainDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Sets liveListener, which is used only by queryLiveList.
     */
    public void MainDataLiveFetcher(IMainLiveListener listener) {
        this.liveListener = listener;
    }

    public void getBottomBarData() {
        //先用本地缓存或预置数据展示
        boolean isLocalCache = loadLocalCacheData();
        request(getRetrofit().getBottomNavGroup(), new BaseObserver<BottomNavBean>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.e("getBottomBarData error code :" + code);
            }

            @Override
            public void onSuccess(BottomNavBean objData) {
                handleBottomNav(objData);
            }

            @Override
            protected void onSuccess(BottomNavBean data, MetaBean meta, String message, int code) {
                cacheBottomNav(data, meta, message, code);
            }

            public void handleBottomNav(BottomNavBean data) {
            }

            protected void cacheBottomNav(BottomNavBean data, MetaBean meta, String message, int code) {
                CacheData.getLocalCacheData("bottom_cache_data_key");
                boolean isSendLocalCacheUiData = !isLocalCache;
                String mdVal = "";
                if (meta != null) {
                    mdVal = meta.getMd5();
                }
                //本地没有下发过数据时才把网络数据下发给UI
                if (isSendLocalCacheUiData && dataListener != null) {
                    dataListener.onGetBottomSuccess(data);
                }
                // Only a response with at least one menu overwrites the cache, so an empty or null
                // reply keeps the previous bar for the next launch.
                if (data != null && data.getMenus() != null && data.getMenus().size() > 0) {
                    CacheData.saveDataToPreference("bottom_cache_data_key", data, mdVal);
                }
            }
        });
    }


    public boolean loadLocalCacheData() {
        // Returns true only when a bar was actually handed to dataListener. A non-blank cache that
        // fails to parse does not fall back to the preset, and a null listener makes both branches
        // return false, so the network result is then forwarded.
        CacheData cacheData = CacheData.getLocalCacheData("bottom_cache_data_key");
        if (cacheData != null && !StringUtils.isBlank(cacheData.getNetWorkData())) {
            BottomNavBean data = GsonUtils.fromJson(cacheData.getNetWorkData(), BottomNavBean.class);
            if (data != null && dataListener != null) {
                dataListener.onGetBottomSuccess(data);
                return true;
            }
        } else {
            String data = CacheData.getBottomPresetsData();
            if (!StringUtils.isBlank(data)) {
                BottomNavBean dataBean = GsonUtils.fromJson(data, BottomNavBean.class);
                if (dataBean != null && dataListener != null) {
                    dataListener.onGetBottomSuccess(dataBean);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户审批状态
     */
    public void qryUserStatus() {
        // Without a stored user id the query is skipped and the listener is not called; errors and
        // special codes are ignored as well.
        String userId = SpUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        request(getRetrofit().qryUserStatus(userId), new BaseObserver<UserStatusBean>() {
            @Override
            public void onSuccess(UserStatusBean objData) {
                notifyUserStatus(objData);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            public void notifyUserStatus(UserStatusBean data) {
                if (dataListener != null) {
                    dataListener.onUserStatusSuccess(data);
                }
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    /**
     * 获取申请状态与创作者信息
     */
    public void getCreatorInfo() {
        // Uses the same guard as qryUserStatus: no stored user id means no request, and failures
        // are silent.
        String userId = SpUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        request(getRetrofit().getCreatorInfo(userId), new BaseObserver<AuthorInfoBean>() {
            @Override
            public void onSuccess(AuthorInfoBean objData) {
                notifyCreatorInfo(objData);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            public void notifyCreatorInfo(AuthorInfoBean data) {
                if (dataListener != null) {
                    dataListener.onGetCreatorInfoSuccess(data);
                }
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    public void queryLiveList() {
        // Builds its own RequestApi from RetrofitClient and executes through
        // RetrofitClient.execute instead of the inherited request helper.
        RequestApi apiService = RetrofitClient.getInstance().create(RequestApi.class);
        Map<String, Object> body = new HashMap<>();
        // Asks for the first page of 12 entries with fixed filter values; no further pages are
        // requested.
        body.put("pageNum", 1);
        body.put("pageSize", 12);
        body.put("onlineStatus", "1");
        body.put("status", "wait");
        body.put("tplId", "1,4");
        RetrofitClient.execute(apiService.queryLiveList(body), new BaseObserver<LiveListIndexBean>() {
            @Override
            public void onSuccess(LiveListIndexBean objData) {
                notifyLiveList(objData);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            public void notifyLiveList(LiveListIndexBean data) {
                // Only the size of the returned page is reported, not a total; a null page or list
                // reports nothing.
                if (liveListener != null && data != null && data.getList() != null) {
                    final int size = data.getList().size();
                    liveListener.onUserLiveSuccess(size);
                }
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

}
