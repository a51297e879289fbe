/*
 * Plain public-field record describing one music file, with no validation.
 */
package com.ralrobex.svideo.base.http;

/**
 * 音乐文件信息
 */
public class MusicFileBean {
    public String title;
    public String artist;
    public String path;
    public String musicId;
    public int duration;
}
