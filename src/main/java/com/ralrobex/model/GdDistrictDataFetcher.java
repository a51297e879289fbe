/*
 * Gives a listener the districts that match a keyword, from one of two sources. One source
 * searches the in-memory area tree of ProvinceDataManager on an IO thread and delivers the result
 * on the main thread. The other sends a district request through the shared Retrofit service and
 * flattens the JSON reply. Every child of each top-level district becomes a bean tagged with its
 * parent's name. Both paths report to the listener given at construction, and the listener is
 * checked for null before each callback.
 */
package com.ralrobex.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.GdDistrictBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.listener.GetDistrictDataListener;
import com.ralrobex.network.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdDistrictDataFetcher extends BaseDataFetcher {

    private GetDistrictDataListener listener;

    public GdDistrictDataFetcher(GetDistrictDataListener listener) {
        this.listener = listener;
    }

    public void getLocalDistrictData(String keyWord) {
        // The keyword is mapped on the IO scheduler and the result is observed on the main thread;
        // the subscription's Disposable is not stored.
        Observable.just(keyWord)
                .map(GdDistrictDataFetcher::searchLocalDistricts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GdDistrictBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GdDistrictBean> beans) {
                        // The list can be empty, for example for an empty keyword or before
                        // ProvinceDataManager has loaded its data.
                        if (listener != null) {
                            listener.onSuccess(beans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside the map step arrives here and is reported as
                        // a plain failure, without its cause.
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Results depend on ProvinceDataManager.init having completed; before that, the search returns
     * an empty list.
     */
    private static List<GdDistrictBean> searchLocalDistricts(String name) throws Exception {
        return ProvinceDataManager.getInstance().searchByKeyWord(name);
    }

    public void getDistrictData(String name) {
        // Every parameter is fixed except keywords, which carries the caller's search text.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("subdistrict", "1");
        paramsMap.put("key", "YOUR_DISTRICT_API_KEY");
        paramsMap.put("extensions", "base");
        paramsMap.put("keywords", name);
        RetrofitClient.execute(getRetrofit().getDistrictData(paramsMap), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                parseDistricts(responseBody);
            }

            // Expects {"districts":[{"name":..., "districts":[...]}]}; a top entry named "A" with
            // two children yields two beans, each with parent name "A". A missing or empty top
            // array calls neither listener method. A parse error, or an entry without its nested
            // array, is only printed, so the listener is not called.
            public void parseDistricts(ResponseBody body) {
                try {
                    // body.string() reads the whole response body into memory in a single call.
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONArray districts = jsonObject.optJSONArray("districts");
                    if (districts != null && districts.length() > 0) {
                        List<GdDistrictBean> districtBeans = new ArrayList<>();
                        for (int i = 0; i < districts.length(); i++) {
                            JSONObject district = districts.optJSONObject(i);
                            if (district != null) {
                                String parentName = district.optString("name");
                                JSONArray cityDistricts = district.optJSONArray("districts");
                                for (int j = 0; j < cityDistricts.length(); j++) {
                                    JSONObject countyJson = cityDistricts.optJSONObject(j);
                                    // Each child object is re-serialized and bound to
                                    // GdDistrictBean through Gson; the parent name is then set,
                                    // since the child JSON does not carry it.
                                    GdDistrictBean gdDistrictBean = GsonUtils.fromJson(countyJson.toString(), GdDistrictBean.class);
                                    gdDistrictBean.setParentName(parentName);
                                    districtBeans.add(gdDistrictBean);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(districtBeans);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or transport errors arrive here; the error itself is not passed on.
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
