/*
 * Feeds JSON envelopes, parsed with the same Gson as real requests, into one BaseObserver whose
 * overrides log each callback to calls, then compares the log as a string. One case each covers
 * success codes, a special code, other error codes, a null envelope and a transport error. The
 * last test checks the defaults that Gson writes for empty strings and nulls.
 */
package com.ralrobex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.utils.HostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The envelope rules every request rests on: which codes count as success, where other codes and transport
 * errors go, and the defaults the network Gson gives for null or empty values.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * JUnit makes a new test instance per method, so calls starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each override appends a tag plus its key argument, so both the order and the arguments of
     * the callbacks show in one string.
     */
    private final BaseObserver<String> observer = new BaseObserver<String>() {
        @Override
        protected void dealSpecialCode(int code, String message) {
            calls.add("special " + code + " " + message);
        }

        @Override
        protected void onSuccess(String s) {
            calls.add("success " + s);
        }

        @Override
        protected void onSuccess(String data, MetaBean meta, String message, int code) {
            calls.add("success+meta " + meta.getMd5());
        }

        @Override
        protected void _onError(String errorMessage) {
            calls.add("error " + errorMessage);
        }

        @Override
        protected void _onErrorWithCode(int code, String errorMessage) {
            calls.add("errorCode " + code);
        }
    };

    private static BaseResponse<String> envelope(String json) {
        return RetrofitClient.buildGson().fromJson(json, new TypeToken<BaseResponse<String>>() { }.getType());
    }

    @Test
    public void successCodesDeliverDataAndServerTime() {
        observer.onNext(envelope("{\"code\":200,\"message\":\"ok\",\"data\":\"d\",\"meta\":{\"md5\":\"m\"},\"timestamp\":1234}"));
        // The envelope's timestamp is copied into HostUtil.serverTime.
        assertEquals(1234L, HostUtil.serverTime);
        observer.onNext(envelope("{\"code\":0,\"data\":\"e\",\"meta\":{\"md5\":\"n\"},\"timestamp\":99}"));
        // Codes 200 and 0 both count as success, and each successful envelope fires the data-only
        // onSuccess first, then the overload carrying meta.
        assertEquals("[success d, success+meta m, success e, success+meta n]", calls.toString());
    }

    @Test
    public void otherCodesNullEnvelopeAndTransportErrors() {
        observer.onNext(envelope("{\"code\":377,\"message\":\"expired\"}"));
        observer.onNext(envelope("{\"code\":401,\"message\":\"login\"}"));
        observer.onNext(null);
        observer.onError(new IOException("reset"));
        // Code 377 reaches dealSpecialCode with the server message; code 401 and a null envelope
        // both reach _onError with the page network tip, not the server text; an IOException
        // reaches _onErrorWithCode with 1000.
        assertEquals("[special 377 expired, error " + ExceptionHandle.NET_ERROR_TIPS_IN_PAGE
                + ", error " + ExceptionHandle.NET_ERROR_TIPS_IN_PAGE + ", errorCode 1000]", calls.toString());
    }

    static class Sample {
        /**
         * Fields start at non-default values, so a 0 or "" afterwards proves Gson wrote them
         * rather than leaving them alone.
         */
        int count = 7;
        long time = 7;
        double rate = 7;
        String name = "x";
        Integer boxed;
    }

    @Test
    public void networkGsonGivesDefaultsForNullAndEmpty() {
        Gson gson = RetrofitClient.buildGson();
        Sample s = gson.fromJson("{\"count\":\"\",\"time\":\"\",\"rate\":\"\",\"name\":null,\"boxed\":\"\"}", Sample.class);
        assertEquals(0, s.count);
        assertEquals(0L, s.time);
        assertEquals(0D, s.rate, 0);
        assertEquals("", s.name);
        assertEquals(Integer.valueOf(0), s.boxed);
        // With the key absent nothing is written and boxed stays null; the defaults apply only to
        // values present as null or empty.
        assertNull(gson.fromJson("{}", Sample.class).boxed);
    }
}
