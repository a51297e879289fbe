package com.ralrobex.personalcentre.relationworks.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 作品关联活动：拉取自己已发布的作品，选中后投稿到活动
 */
public class RelationWorksFetcher extends BaseDataFetcher {
    private final RelationWorksListener listener;

    public RelationWorksFetcher(RelationWorksListener listener) {
        this.listener = listener;
    }

    /**
     * 投稿：作品 id、作品标题与所选活动主题（collectId / subject）
     */
    public void videoBindActivity(String videoId, String title, List<PublishVideoReq.Subject> subjects) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", videoId);
        map.put("contentTitle", title);
        map.put("subjects", subjects);
        Observable<BaseResponse<BaseBean>> call = RetrofitClient.getInstance()
                .create(RelationWorksApi.class).videoBindActivity(getBody(map));
        request(call, new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (listener != null) {
                    listener.onBindSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onBindFail(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onBindFail(msg);
                }
            }
        });
    }

    /**
     * 拉取发布列表：sourceType 1 为自己的作品（contentSource 4，已发布），2 为其他号主的作品
     */
    public void getPublishList(String publishUserId, String publishUserType, int pageNum, int pageSize, int sourceType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        Observable<BaseResponse<WorksListIndexBean>> call;
        if (sourceType == 1) {
            map.put("contentSource", 4);
            map.put("published", 1);
            call = getRetrofit().getMasterSelfPublishList(map);
        } else {
            map.put("publishUserId", publishUserId);
            map.put("publishUserType", publishUserType);
            map.put("type", 1);
            call = getRetrofit().getOtherMasterPublishList(map);
        }
        request(call, new BaseObserver<WorksListIndexBean>() {
            @Override
            public void onSuccess(WorksListIndexBean data) {
                if (listener != null) {
                    listener.onGetListSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onGetListFail(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onGetListFail(msg);
                }
            }
        });
    }
}
