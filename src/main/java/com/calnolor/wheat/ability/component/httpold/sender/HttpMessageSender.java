/*
 * Sends an event over OkHttp or answers it from cache, depending on the event's data-source code.
 * The converter held by MessageSender turns the event into an HttpRequest and the OkHttp Response
 * back into a typed response, while subclasses decide how cached data is read and what is done
 * with a fresh network response. Code 1001 always reads the cache, code 1002 reads it only while a
 * stored expiry is later than now, and any other code goes to the network.
 */
package com.calnolor.wheat.ability.component.httpold.sender;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.calnolor.wheat.ability.component.httpold.HttpRequest;
import com.calnolor.wheat.ability.component.httpold.IMessageConverter;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;
import com.calnolor.wheat.ability.component.httpold.InnerResponse;
import com.calnolor.wheat.ability.component.httpold.cache.CacheHelper;
import com.calnolor.wheat.ability.component.httpold.db.HttpHeaderCacheManager;
import com.calnolor.wheat.ability.tools.CommonUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.TimeUtils;

import java.io.IOException;

import okhttp3.Response;

@NBSInstrumented
public
abstract class HttpMessageSender<E extends InnerEvent, R extends InnerResponse> extends
        MessageSender<E, R, HttpRequest, Response> {

    public HttpMessageSender(IMessageConverter<E, R, HttpRequest, Response> converter) {
        super(converter);
    }

    @Override
    public InnerResponse send(InnerEvent event) throws IOException {
        InnerResponse innerResponse;

        IMessageConverter<E, R, HttpRequest, Response> messageConvertor = getMessageConvertor();
        if (messageConvertor == null) {
            throw new IOException("No message converter!");
        }
        // The raw-type cast lets a plain InnerEvent be passed where the converter expects E.
        @SuppressWarnings("unchecked")
        HttpRequest req = (HttpRequest) ((IMessageConverter) messageConvertor).convertEvent(event);
        String cacheKey = req.getCacheKey();
        // No freshness check on this path; what happens when nothing is stored is left to the
        // subclass's getCacheData.
        if (event.getDataFrom() == 1001) {
            long cacheTime = getDefaultCacheTime(cacheKey);
            R r = getCacheData(req, (E) event);
            // On cache paths cacheTime is the fixed 1,800,000 ms duration from
            // getDefaultCacheTime, whereas the network path stores the current timestamp.
            r.setCacheTime(cacheTime);
            r.setIsFromNetWork(false);
            return r;
        } else if (event.getDataFrom() == 1002) {
            if (cacheKey != null && CacheHelper.getInstance().getCacheData(cacheKey)) {

                HttpHeaderCacheManager httpHeaderCacheManager = new HttpHeaderCacheManager();

                // 缓存数据的过期字段
                String cacheExpires = httpHeaderCacheManager.getExpires(cacheKey);

                // 缓存时间
                long cacheTime = getDefaultCacheTime(cacheKey);

                // 如果有缓存数据，并且缓存数据还未过期
                String text = TimeUtils.formatTimeByUS(System.currentTimeMillis(), "yyyyMMddHHmmss");
                Logger.i("HttpClient", event.getInterfaceName() + " cacheExpires: " + cacheExpires + ", curTime: " + text);
                // Both sides are fixed-width yyyyMMddHHmmss digit strings, so compareTo orders
                // them as times; a null expiry falls through to the network request.
                if (cacheExpires != null && text != null && (cacheExpires.compareTo(text) > 0)) {
                    // 直接返回缓存数据
                    R r = getCacheData(req, (E) event);
                    r.setCacheTime(cacheTime);
                    r.setIsFromNetWork(false);
                    return r;
                }
            }
        }
        Logger.d("HttpMessageSender","processName: "+ CommonUtils.getProcessName(android.os.Process.myPid()));
        // execute() blocks the calling thread until the response arrives or an IOException is
        // thrown.
        Response resp = NBSOkHttp3Instrumentation.init().newCall(req.getRequest()).execute();

        R r = messageConvertor.convertResp(resp);

        ((IMessageConverter) messageConvertor).checkResp(event, r);

        // Network responses are stamped with the current time in milliseconds.
        r.setCacheTime(System.currentTimeMillis());
        // OkHttp reports -1 here when the body length is not known.
        r.setBodySize(resp.body().contentLength());

        innerResponse = r;

        // 如果是需要应用应用层做pageCache（如 ListView无限滚动)，那么就不在返回前做网络缓存处理
        if (innerResponse.isNeedResponseCache()) {
            return innerResponse;
        }

        dealWithResp(req, r, resp);

        return innerResponse;
    }

    private long getDefaultCacheTime(String cacheKey) {

        // 1 * 30 * 60 * 1000 = 1,800,000 ms; the cacheKey argument has no effect on the result.
        long cacheTime = 1 * 30 * 60 * 1000; // 默认过期时间为30分钟

        return cacheTime;
    }

    protected abstract R getCacheData(HttpRequest req, E event) throws IOException;

    protected abstract void dealWithResp(HttpRequest req, R r, Response resp);
}
