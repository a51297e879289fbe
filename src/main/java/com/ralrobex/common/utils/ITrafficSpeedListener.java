/*
 * Receives each measured upload and download rate in bytes per second.
 */
package com.ralrobex.common.utils;

/**
 * 流量测速结果：每秒上行、下行字节数
 */
public interface ITrafficSpeedListener {

    void onTrafficSpeedMeasured(double upStream, double downStream);
}
