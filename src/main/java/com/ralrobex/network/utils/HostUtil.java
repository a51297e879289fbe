package com.ralrobex.network.utils;

/**
 * 服务器时间：每次请求成功后由 BaseObserver 用返回的 timestamp 刷新
 */
public class HostUtil {

    /** 最近一次成功请求返回的服务器时间（毫秒），初始为本机时间 */
    public static long serverTime = System.currentTimeMillis();

    private HostUtil() {
    }
}
