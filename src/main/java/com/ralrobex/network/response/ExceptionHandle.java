/*
 * Turns any throwable from a request into a ResponseException carrying a numeric code and a
 * user-facing message. handleException tests the type in a fixed order: HTTP errors,
 * server-defined ServerException, JSON or parse failures, refused connections, unknown hosts, then
 * everything else. ServerException keeps its own code, and every other branch takes a code from
 * Error. showErrorTips then decides whether to show the generic network tip by comparing message
 * text, so the texts chosen here control that decision.
 */
package com.ralrobex.network.response;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * 统一错误提示语
     **/
    public static final String NET_ERROR_TIPS_IN_PAGE = "网络出小差了，请检查下网络";
    /**
     * 错误码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponseException handleException(Throwable e) {
        ResponseException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponseException(e, Error.HTTP_ERROR);
            // Every status, listed or not, reaches the same branch. A 404 and a 418 both give code
            // 1003 with the generic network tip.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = NET_ERROR_TIPS_IN_PAGE;
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code and message are kept instead of an Error constant.
            ex = new ResponseException(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and Android parse exceptions all map to code 1001.
            ex = new ResponseException(e, Error.PARSE_ERROR);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            // A refused connection gets its own text, so showErrorTips returns false for it. An
            // unknown host below gets the generic tip, so it returns true.
            ex = new ResponseException(e, Error.NETWORK_ERROR);
            ex.message = "连接失败";            //均视为网络错误
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseException(e, Error.NETWORK_ERROR);
            ex.message = NET_ERROR_TIPS_IN_PAGE;            //均视为网络错误
            return ex;
        } else {
            // The last branch catches every other type, including timeouts and null-pointer
            // errors, as code 1000.
            ex = new ResponseException(e, Error.UNKNOWN);
            ex.message = NET_ERROR_TIPS_IN_PAGE;          //未知错误
            return ex;
        }
    }

    public static boolean showErrorTips(ResponseException errorInfo) {
        // True only for a non-null error whose message equals the generic tip. A ServerException
        // whose message has exactly that text also counts.
        return errorInfo != null &&
                NET_ERROR_TIPS_IN_PAGE.equals(errorInfo.message);
    }

    /**
     * 约定异常
     */
    public class ServerException extends RuntimeException {

        /**
         * Read by handleException, which copies both fields into the ResponseException.
         */
        public int code;
        public String message;
    }

    /**
     * 错误码
     */
    public static class Error {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
    }
}
