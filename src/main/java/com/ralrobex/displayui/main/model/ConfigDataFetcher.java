/*
 * Fetches the content count configuration and passes its integer threshold to the listener. The
 * response object is re-serialized to JSON with GsonUtils and read back through org.json to pick
 * out the threshold field.
 */
package com.ralrobex.displayui.main.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.vm.IConfigDataListener;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.network.BaseObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDataFetcher extends BaseDataFetcher {

    private IConfigDataListener listener;

    public ConfigDataFetcher(IConfigDataListener listener) {
        this.listener = listener;
    }

    public void getConfigData() {
        request(getRetrofit().getContentNumConfig(), new BaseObserver<Object>() {

            // Special codes and errors are both ignored, so the listener is never told of a failed
            // fetch.
            @Override
            protected void dealSpecialCode(int code, String message) {
            }

            @Override
            public void onSuccess(Object objData) {
                if (objData != null) {
                    String json = GsonUtils.objectToJson(objData);
                    JSONObject JO = null;
                    try {
                        JO = new JSONObject(json);
                        // optInt yields 0 when threshold is absent or not numeric, so the listener
                        // then receives 0 rather than an error.
                        int threshold = JO.optInt("threshold");
                        if (listener != null) {
                            listener.getConfigDataSuccess(threshold);
                        }
                    } catch (JSONException e) {
                        // Thrown when the serialized payload is not a JSON object, for example a
                        // list; the listener is then not called.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(String message) {
            }
        });
    }
}
