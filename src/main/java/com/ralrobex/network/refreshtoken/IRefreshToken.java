/*
 * Retrofit declaration of the token refresh endpoint in two forms with the same path and
 * parameters. TokenInterceptor runs the Call form synchronously and uses the Observable form for
 * the asynchronous refresh. Both forms send the current access token in a header.
 */
package com.ralrobex.network.refreshtoken;

import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IRefreshToken {

    //刷新token (同步接口)
    @POST("api/rmrb-user-center/auth/refreshToken")
    Call<BaseResponse<TokenBean>> getJwtToken(@Header("RMRB-X-TOKEN") String rmrbToken, @Body RequestBody body);

    //刷新token (RxJava接口)
    @POST("api/rmrb-user-center/auth/refreshToken")
    Observable<BaseResponse<TokenBean>> getJwtTokenForJS(@Header("RMRB-X-TOKEN") String rmrbToken, @Body RequestBody body);

}
