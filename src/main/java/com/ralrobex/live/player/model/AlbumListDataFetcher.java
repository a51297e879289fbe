/*
 * Wraps four album-related requests, and each one reports to the single listener given at
 * construction. Every request goes through request with a BaseObserver. Its dealSpecialCode and
 * _onError paths both lead to the listener's failure method, and onSuccess leads to the success
 * method. Where the failure callback takes a code, _onError passes -1. The list query sends a
 * plain map, while the other three wrap their map with getBody. Only the collect toggle needs a
 * stored user token.
 */
package com.ralrobex.live.player.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.player.listen.IAlbumListDataListener;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListDataFetcher extends BaseDataFetcher {
    private IAlbumListDataListener mDataListener;

    public AlbumListDataFetcher(IAlbumListDataListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * 获取专辑列表数据，pageNum 为 0 时不传页码
     */
    public void getAlbumList(String contentId, String serialsId, int pageNum, int pageSize){
        // These parameters go to the service as a plain map and are not wrapped by getBody, unlike
        // the other requests in this class.
        Map<String,Object> map=new HashMap<>();
        map.put("contentId",contentId);
        map.put("serialsId",serialsId);
        // A pageNum of 0 leaves the key out entirely. For example, getAlbumList("c", "s", 0, 20)
        // sends only contentId, serialsId and pageSize=20. Any other value, including a negative
        // one, is sent as given.
        if (pageNum != 0) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize",pageSize);
        request(getRetrofit().getAlbumList(map), new BaseObserver<AlbumListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null) {
                    mDataListener.onGetAlbumListFail(code, msg);
                }
            }

            @Override
            public void onSuccess(AlbumListBean bean) {
                if (mDataListener != null) {
                    mDataListener.onGetAlbumListSuccess(bean);
                }
            }

            @Override
            public void _onError(String s) {
                if (mDataListener !=null) {
                    mDataListener.onGetAlbumListFail(-1, s);
                }
            }
        });
    }

    /**
     * 用户收藏操作，未登录时提示登录
     *
     * @param contentSource 内容来源
     * @param status 操作状态
     * @param contentId 内容ID
     */
    public void executeCollectRecord(String contentSource, int status, String contentId) {
        // The token check runs before any body is built. With an empty token the method shows the
        // login toast and returns, and the listener gets neither a success nor a failure callback.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ToastUtils.showShort(AppContext.getContext().getString(R.string.please_login));
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("contentSource", contentSource); //内容来源
        hashMap.put("status", status); //操作状态
        hashMap.put("contentId", contentId); //内容ID
        // User id and user type are read from SpUtils at call time; the caller does not pass them
        // in.
        hashMap.put("userId", SpUtils.getUserId()); //用户ID
        hashMap.put("userType", SpUtils.getUserType()); //用户类型

        // The response is typed as EventDetailBean, but its contents are ignored; only whether the
        // request succeeded or failed reaches the listener.
        request(getRetrofit().executeCollcetRecord(getBody(hashMap)), new BaseObserver<EventDetailBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null) {
                    // Both failure paths and the success path send back the status argument the
                    // caller passed, not a value from the server, so the listener can match the
                    // result to the operation it started.
                    mDataListener.onExecuteCollectRecordFail(status);
                }
            }

            @Override
            public void onSuccess(EventDetailBean bean) {
                if (mDataListener != null) {
                    mDataListener.onExecuteCollectRecordSuccess(status);
                }
            }

            @Override
            public void _onError(String s) {
                if (mDataListener != null) {
                    mDataListener.onExecuteCollectRecordFail(status);
                }
            }
        });
    }

    /**
     * 获取用户对于某内容的收藏和点赞状态
     */
    public void getCollectAndLikeStatus(String contentId, String contentType){
        // Builds a body of the form {contentList: [{contentId, contentSource}]} with exactly one
        // entry; the contentType argument is sent under the contentSource key.
        Map<String,Object> collectMap=new HashMap<>();
        List<Object> contentList = new ArrayList<>();
        Map<String, Object> info = new HashMap<>();
        info.put("contentId", contentId);
        info.put("contentSource", contentType);
        contentList.add(info);
        collectMap.put("contentList",contentList);
        request(getRetrofit().getMasterCollectAndLike(getBody(collectMap)), new BaseObserver<List<ShortVideoCollectAndLikeBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null) {
                    // The failure code and message are dropped here because the listener's failure
                    // method takes no arguments.
                    mDataListener.onUserCollectAndLikeFail();
                }
            }

            @Override
            protected void onSuccess(List<ShortVideoCollectAndLikeBean> list) {
                if (mDataListener != null) {
                    mDataListener.onUserCollectAndLikeSuccess(list);
                }
            }

            @Override
            public void _onError(String s) {
                if (mDataListener != null) {
                    mDataListener.onUserCollectAndLikeFail();
                }
            }
        });
    }

    /**
     * 查询列表内容的互动数据，遇到空条目时不发请求
     * @param albumList 专辑条目列表
     */
    public void getPraiseCountData(List<AlbumListBean.AlbumBean> albumList){
        // When ArrayUtils.isEmpty reports the list as empty, nothing is sent and the listener is
        // not called.
        if (ArrayUtils.isEmpty(albumList)) return;
        Map<String,Object> praiseMap=new HashMap<>();
        List<Object> contentList = new ArrayList<>();
        for (AlbumListBean.AlbumBean album : albumList) {
            // A null element stops the whole call, not just its own entry. For [a, null, b], the
            // entry already built for a is discarded, and neither a request nor a callback
            // happens.
            if (album == null) return;
            Map<String, Object> info = new HashMap<>();
            info.put("contentId", album.getContentId());
            // Every entry uses the fixed source value "4", whereas getCollectAndLikeStatus takes
            // the source from its caller.
            info.put("contentSource", "4");
            contentList.add(info);
        }
        // Entries keep the input order, one per album, so a list of two albums produces two
        // contentList items.
        praiseMap.put("contentList",contentList);

        request(getRetrofit().interactData(getBody(praiseMap)), new BaseObserver<List<DisplayWorkInforBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mDataListener != null) {
                    mDataListener.onPraiseCountDataFail(code, msg);
                }
            }

            @Override
            protected void onSuccess(List<DisplayWorkInforBean> list) {
                if (mDataListener != null) {
                    mDataListener.onPraiseCountDataSuccess(list);
                }
            }

            @Override
            public void _onError(String s) {
                // The -1 separates an _onError failure from the codes that dealSpecialCode passes
                // through.
                if (mDataListener != null) {
                    mDataListener.onPraiseCountDataFail(-1, s);
                }
            }
        });
    }
}
