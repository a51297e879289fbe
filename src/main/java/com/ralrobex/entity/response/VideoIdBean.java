/*
 * Wraps a single public int content video id, which is 0 until assigned.
 */
package com.ralrobex.entity.response;

public class VideoIdBean {
    public int contentVideoId;
}
