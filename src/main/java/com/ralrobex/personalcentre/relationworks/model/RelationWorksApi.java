package com.ralrobex.personalcentre.relationworks.model;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 作品投稿到活动的接口（RequestApi 中没有该接口）
 */
public interface RelationWorksApi {

    @POST("api/rmrb-activity-manage/c/activity/collect/content/bind")
    Observable<BaseResponse<BaseBean>> videoBindActivity(@Body RequestBody body);
}
