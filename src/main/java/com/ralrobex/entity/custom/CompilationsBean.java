/*
 * Holds one episode entry: content id, episode number, a landscape value and two background image
 * strings, inheriting BaseBean's exposure state and style rule, so it is Serializable too.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.base.BaseBean;

public class CompilationsBean extends BaseBean{

    /**
     * 剧集id
     */
    private String contentId;
    /**
     * Kept as text, so any sorting by episode number must parse it first.
     */
    private String episodeNum;
    /**
     * An int with no range check; 0 until set.
     */
    private int landscape;

    /**
     * Two separate background image strings; nothing here chooses between them.
     */
    private String contentBackgroundImage;
    private String contentBackgroundVimage;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getContentBackgroundImage() {
        return contentBackgroundImage;
    }

    public void setContentBackgroundImage(String contentBackgroundImage) {
        this.contentBackgroundImage = contentBackgroundImage;
    }

    public String getContentBackgroundVimage() {
        return contentBackgroundVimage;
    }

    public void setContentBackgroundVimage(String contentBackgroundVimage) {
        this.contentBackgroundVimage = contentBackgroundVimage;
    }
}
