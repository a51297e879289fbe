/*
 * Sends three player requests, each built as a map wrapped by getBody: play info for a video and
 * definition, a share record, and an add-to-collection call. Results go to the listener set in the
 * constructor, but each request reports differently. Play info reports success and _onError
 * failures. Add-collect reports dealSpecialCode failures and success. The share request's
 * callbacks are empty, so this class never calls the listener's share methods.
 */
package com.ralrobex.live.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.VideoBean;
import com.ralrobex.live.player.listen.IPlayerDataListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class PlayerVideoModelFetcher extends BaseDataFetcher {

    private IPlayerDataListener mListener;

    public PlayerVideoModelFetcher(IPlayerDataListener listener) {
        mListener = listener;
    }

    public void getPlayData(String videoId, String definition) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("videoId", videoId);
        hashMap.put("definition", definition);

        request(getRetrofit().getPlayInfo(getBody(hashMap)), new BaseObserver<VideoBean>() {
            // This method is left empty, so a play request that ends on this path gives the
            // listener neither a success nor a failure.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void onSuccess(VideoBean response) {
                // A null body becomes a play failure with a fixed message, so the listener never
                // receives onGetPlaySuccess(null) from here.
                if (response == null) {
                    if (mListener != null) {
                        mListener.onGetPlayFail("没有获取到数据");
                    }
                } else {
                    if (mListener != null) {
                        mListener.onGetPlaySuccess(response);
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetPlayFail(errorMsg);
                }
            }
        });
    }

    /**
     * Each argument is stored under a key that matches its name. shareId is an int here, whereas
     * addCollect takes collectId as a String.
     */
    public void getShareData(int shareType, int shareId, String shareName, int objectCreateId, String objectCreateBy) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("shareType", shareType); //分享类型
        hashMap.put("shareId", shareId); //分享对象ID
        hashMap.put("shareName", shareName); //分享对象名称
        hashMap.put("objectCreateId", objectCreateId); //维护分享对象的主账号ID
        hashMap.put("objectCreateBy", objectCreateBy); //维护分享对象的主账号姓名

        // Both callbacks are empty, so callers learn nothing about how a share request turned out.
        request(getRetrofit().getShareData(getBody(hashMap)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            protected void onSuccess(Object response) {

            }
        });
    }

    public void addCollect(int collectType, String collectId, String collectName, int objectCreateId, String objectCreateBy, String coverIcon) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("collectType", collectType); //收藏类型
        hashMap.put("collectId", collectId); //收藏对象ID
        hashMap.put("collectName", collectName); //收藏名称
        hashMap.put("objectCreateId", objectCreateId); //维护收藏对象的主账号ID
        hashMap.put("objectCreateBy", objectCreateBy); //维护收藏对象的主账号姓名
        hashMap.put("coverIcon", coverIcon); //收藏图标

        // _onError is not overridden here, so onAddCollectFail is called only from
        // dealSpecialCode.
        request(getRetrofit().addCollect(getBody(hashMap)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onAddCollectFail(code, msg);
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (mListener != null) {
                    mListener.onAddCollectSuccess(response);
                }
            }
        });
    }
}
