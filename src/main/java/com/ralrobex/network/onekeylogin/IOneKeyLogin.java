/*
 * Retrofit declaration of the synchronous one-tap login call, which posts a prepared body and
 * returns an access token.
 */
package com.ralrobex.network.onekeylogin;

import com.ralrobex.network.bean.FetchAccessTokenBean;
import com.ralrobex.network.response.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IOneKeyLogin {

    //一键登录获取AccessToken
    @POST("api/rmrb-user-center/auth/fetchAccessToken")
    Call<BaseResponse<FetchAccessTokenBean>> fetchAccessToken(@Body RequestBody body);
}
