/*
 * Runs a fingerprint authentication twice against an IfaaClient lambda that records each request
 * body and answers every request with code 0 and a base64 challenge. The first start has no stored
 * token, so the callback gets STATUS_NOT_REGISTERED before start returns and nothing is sent. Once
 * a token is saved, the second start sends request/auth and then response/auth, in that order in
 * the sent list. The latch counts two callbacks in all: the error from the first run and onOK from
 * the second.
 */
package com.valmeza.etas.implememt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.callback.IfaaAuthenticationCallback;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.utils.IfaaClient;
import com.valmeza.etas.utils.IfaaSharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One fingerprint authentication as a caller runs it: no local token → not registered; with a token,
 * request/auth brings the server challenge to the authenticator and response/auth sends it back signed.
 */
@RunWith(RobolectricTestRunner.class)
public class IfaaAuthenticationTest {

    /**
     * Base64.DEFAULT wraps lines and ends the output with a newline, which is why the server
     * answer trims the encoded challenge before putting it inside JSON.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    @Test
    public void fingerprintRoundSendsTheSignedChallenge() throws Exception {
        IfaaBaseInfo info = new IfaaBaseInfo(RuntimeEnvironment.getApplication());
        info.setUserID("u1");
        List<String> sent = new ArrayList<>();
        List<String> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        // Both actions get the same answer, and req.getProcess() is passed back with it to the
        // client's callback.
        IfaaClient server = (req, cb) -> {
            sent.add(req.getData());
            cb.onCompeleted(200, "{\"ifaa\":{\"code\":0,\"message\":\"" + b64("challenge-1").trim() + "\"}}", req.getProcess());
        };
        IfaaAuthenticationCallback callback = new IfaaAuthenticationCallback() {
            public void onStatus(IfaaCommon.AuthStatusCode statusCode) {
            }

            public void onOK(IfaaServerResponse response) {
                results.add("ok");
                done.countDown();
            }

            public void onTemplateMismatch(String encodedResponse) {
            }

            public void onError(IfaaCommon.IFAAErrorCodeEnum errorCode, String errorMessage) {
                results.add(errorCode.name());
                done.countDown();
            }
        };

        new IfaaAuthentication(info, callback, server).start();
        // remove(0) takes out the first run's result, so index 0 later holds the second run's
        // result.
        assertEquals("STATUS_NOT_REGISTERED", results.remove(0));
        assertTrue(sent.isEmpty());

        // Saving a token under the same IfaaBaseInfo makes the next start go to the server instead
        // of stopping at not-registered.
        new IfaaSharedPreferences(info).saveIfaaToken("token-1");
        new IfaaAuthentication(info, callback, server).start();
        // await gives up after 5 seconds; true means both latch counts were used, the earlier
        // error and this run's onOK.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ok", results.get(0));
        JSONObject request = new JSONObject(sent.get(0));
        assertEquals("request/auth", request.getString("action"));
        assertEquals("token-1", request.getJSONObject("ifaa").getString("token"));
        JSONObject response = new JSONObject(sent.get(1));
        assertEquals("response/auth", response.getString("action"));
        // The response message is base64 of a JSON object whose message field must equal the
        // challenge the server sent.
        String signed = new String(Base64.decode(response.getJSONObject("ifaa").getString("message"), Base64.DEFAULT));
        assertEquals("challenge-1", new JSONObject(signed).getString("message"));
    }
}
