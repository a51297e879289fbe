/*
 * Handles the network calls of the report flow: posting a report with the stored user's identity,
 * loading the report types for a content source, and fetching the OSS upload target and token.
 * Report and type results go to the IReportListener given at construction. The OSS upload target
 * is instead written into the public endpoint, bucketName and objectKey fields. Content sources 4
 * and 5 are the only values mapped to a type, both in getReportTypes and in getOssParams.
 */
package com.zallemex.cn.commonlive.model;

import com.zallemex.cn.commonlive.listener.IReportListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.ReportTypeBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ReportDataFetcher extends BaseDataFetcher {
    private static final String TAG = ReportDataFetcher.class.getSimpleName();
    private IReportListener mListener;
    /**
     * Filled by getOssParams from the first entry that matches the content source; null until
     * then.
     */
    public String endpoint;
    public String bucketName;
    public String objectKey;

    public ReportDataFetcher(IReportListener listener) {
        this.mListener = listener;
    }

    /**
     * 上传服务器
     *
     * @param complaintype 投诉类型
     * @param reason       投诉原因
     * @param contentId    内容ID
     * @param contentSource 内容来源
     * @param UrlList 图片链接
     */
    public void postReport(String complaintype, String reason, String contentId,String contentSource,List<String> UrlList) {
        // User id, name and type always come from SpUtils, so the report is tied to the stored
        // user rather than to an argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.getUserId());
        map.put("userName", SpUtils.getUserName());
        map.put("userType", SpUtils.getUserType());
        map.put("complaintype", complaintype);
        map.put("reason", reason);
        map.put("contentId", contentId);
        map.put("contentSource", contentSource);
        // imageUrls is sent as a String array only when the list is non-empty; a null list throws
        // NullPointerException here.
        if (UrlList.size() > 0) {
            map.put("imageUrls", UrlList.toArray(new String[UrlList.size()]));
        }
        request(getRetrofit().postReport(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetFailed(msg);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mListener != null) {
                    mListener.onPostReportSuccess();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 获取举报类型
     *
     * @param contentSource 举报来源
     */
    public void getReportTypes(String contentSource) {
        // Source 4 maps to type 1 and source 5 to type 2; any other source, null included, leaves
        // type null, and the null is still put in the map.
        String type = null;
        if (Objects.equals("4", contentSource)) {
            type = "1";
        }

        if (Objects.equals("5", contentSource)) {
            type = "2";
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        request(getRetrofit().getReportTypes(map), new BaseObserver<List<ReportTypeBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<ReportTypeBean> result) {
                if (mListener != null) {
                    mListener.onGetReportTypesSuccess(result);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 获取OSS返回Token
     */
    public void getSTSToken(String contentSource) {
        // Starts the OSS parameter request for this source before asking OssTokenManager for the
        // token; the parameter reply fills the public fields, while only the token reply reaches
        // the listener.
        getOssParams(contentSource);
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean result) {
                if (mListener != null) {
                    mListener.onGetSTSTokenSuccess(result);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mListener != null) {
                    mListener.onGetFailed(msg);
                }
            }
        });
    }

    public void getOssParams(String contentSource) {
        request(getRetrofit().getOssParams(), new BaseObserver<List<OssParamsBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<OssParamsBean> result) {
                // An empty or null list, or a list with no matching entry, leaves the fields
                // unchanged, and success never calls the listener.
                if (result != null && result.size() > 0) {
                    String type = "";
                    // A null contentSource makes this switch throw NullPointerException; any
                    // source other than 4 or 5 keeps type empty.
                    switch (contentSource) {
                        case "4":
                            type = "videoReport";
                            break;
                        case "5":
                            type = "liveReport";
                            break;
                    }

                    // Takes the first match: for source 5 and entries of type videoReport then
                    // liveReport, the second entry's endPoint, bucketName and uploadPath are
                    // copied.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).type.equals(type)) {
                            endpoint = result.get(i).endPoint;
                            bucketName = result.get(i).bucketName;
                            objectKey = result.get(i).uploadPath;
                            break;
                        }
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetFailed(errorMsg);
                }
            }
        });
    }
}
