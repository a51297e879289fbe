/*
 * Holds image addresses for an item on top of ItemBean: high- and low-resolution horizontal and
 * vertical variants, a source image, separate horizontal and vertical URLs, an advert pair, a
 * cover size and a landscape flag. Some fields are reachable through two accessor names that
 * differ only in the case of one letter, and getImageUrl and getSourceImage share one field too. A
 * value written through either name is therefore seen through both, and renaming or splitting a
 * field must keep both names working. Every value is stored and returned exactly as given.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.entity.custom.item.ItemBean;

public class ImageBean extends ItemBean {

    private String highResolutionh;
    private String highResolutionv;
    /**
     * Stored as an int, so it reads 0 until set; the class does not interpret the number.
     */
    private int landscape;// 是否横版图
    private String lowResolutionh;
    private String lowResolutionv;
    /**
     * Kept as text; the class never parses it into dimensions.
     */
    private String coverSize;
    private String sourceImage;
    private String hImageUrl;
    private String vImageUrl;

    private String advHImageUrl;
    private String advVImageUrl;

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    /**
     * getHighResolutionH and getHighResolutionh below both read highResolutionh, so the upper- and
     * lower-case pairs are aliases for one value.
     */
    public String getHighResolutionH() {
        return highResolutionh;
    }

    public void setHighResolutionH(String highResolutionh) {
        this.highResolutionh = highResolutionh;
    }

    public String getHighResolutionV() {
        return highResolutionv;
    }

    public void setHighResolutionV(String highResolutionv) {
        this.highResolutionv = highResolutionv;
    }

    public String getLowResolutionH() {
        return lowResolutionh;
    }

    public void setLowResolutionH(String lowResolutionh) {
        this.lowResolutionh = lowResolutionh;
    }

    public String getLowResolutionV() {
        return lowResolutionv;
    }

    public void setLowResolutionV(String lowResolutionv) {
        this.lowResolutionv = lowResolutionv;
    }

    /**
     * getImageUrl and getSourceImage both read sourceImage; setting either name changes what the
     * other returns.
     */
    public String getImageUrl() {
        return sourceImage;
    }

    public void setImageUrl(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    public String getHighResolutionh() {
        return highResolutionh;
    }

    public void setHighResolutionh(String highResolutionh) {
        this.highResolutionh = highResolutionh;
    }

    public String getHighResolutionv() {
        return highResolutionv;
    }

    public void setHighResolutionv(String highResolutionv) {
        this.highResolutionv = highResolutionv;
    }

    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public String getLowResolutionh() {
        return lowResolutionh;
    }

    public void setLowResolutionh(String lowResolutionh) {
        this.lowResolutionh = lowResolutionh;
    }

    public String getLowResolutionv() {
        return lowResolutionv;
    }

    public void setLowResolutionv(String lowResolutionv) {
        this.lowResolutionv = lowResolutionv;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    /**
     * hImageUrl and vImageUrl are their own fields, separate from the high- and low-resolution
     * horizontal and vertical values above.
     */
    public String gethImageUrl() {
        return hImageUrl;
    }

    public void sethImageUrl(String hImageUrl) {
        this.hImageUrl = hImageUrl;
    }

    public String getvImageUrl() {
        return vImageUrl;
    }

    public void setvImageUrl(String vImageUrl) {
        this.vImageUrl = vImageUrl;
    }

    public String getAdvHImageUrl() {
        return advHImageUrl;
    }

    public void setAdvHImageUrl(String advHImageUrl) {
        this.advHImageUrl = advHImageUrl;
    }

    public String getAdvVImageUrl() {
        return advVImageUrl;
    }

    public void setAdvVImageUrl(String advVImageUrl) {
        this.advVImageUrl = advVImageUrl;
    }
}
