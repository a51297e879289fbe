/*
 * Sends a POST through a client that has only MultiDomainInterceptor. The URL names an unreachable
 * host, while the urlname header holds the base URL of a local ApiServer. The response shows that
 * the interceptor rewrote the host to the header's value and dropped the header before sending.
 */
package com.ralrobex.network.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.ApiServer;

/**
 * The urlname header sends a request to another host (the map service, the shop) and is not sent on.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiDomainInterceptorTest {

    @Test
    public void urlNameHeaderSwitchesHost() throws Exception {
        String stub = ApiServer.start(0).baseUrl();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MultiDomainInterceptor()).build();
        Request request = new Request.Builder()
                .url("http://unreachable.invalid/api/rmrb-user-center/auth/refreshToken")
                .header("urlname", stub)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"refreshToken\":\"none\"}"))
                .build();
        // A 200 response whose body carries code 377, the refresh endpoint's answer to this token,
        // shows the request reached the local server at the original path.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            assertEquals("127.0.0.1", response.request().url().host());
            assertEquals(null, response.request().header("urlname"));
            assertEquals(true, response.body().string().contains("\"code\":377"));
        }
    }
}
