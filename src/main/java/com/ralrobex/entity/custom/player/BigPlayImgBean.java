/*
 * Holds the content of one big-image block: a background image, a list of CardBean entries, a
 * title, and mute, replay and auto-play flags. These sit on top of the action, actions and
 * position values inherited from ItemBeanOld. clones copies all of these values from another
 * instance into this one, one setter at a time.
 */
package com.ralrobex.entity.custom.player;

import com.ralrobex.entity.custom.CardBean;
import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;

/*
 * 大图后台 默认图+标题
 * */
public class BigPlayImgBean extends ItemBeanOld {

    private String backgroundImg;
    /*
     * 大图
     * */
    private List<CardBean> dataList;
    /*
     * 是否静音
     * */
    private boolean mute;
    /*
     * 是否可以重播
     * */
    private boolean replay;

    /*
     * 是否自动播放
     * */
    private boolean autoPlay;

    /*
     * 标题
     * */
    private String title;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public List<CardBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CardBean> dataList) {
        this.dataList = dataList;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns at once on null. The card list is copied by reference, so afterwards both beans
     * share one list and a change to its entries shows in both. The three flags are copied as
     * values.
     */
    public void clones(BigPlayImgBean bigPlayImgBean) {
        if (null == bigPlayImgBean) {
            return;
        }
        setTitle(bigPlayImgBean.getTitle());
        setDataList(bigPlayImgBean.getDataList());
        setBackgroundImg(bigPlayImgBean.getBackgroundImg());
        setAutoPlay(bigPlayImgBean.isAutoPlay());
        setReplay(bigPlayImgBean.isReplay());
        setMute(bigPlayImgBean.isMute());
        setAction(bigPlayImgBean.getAction());
        setActions(bigPlayImgBean.getActions());
        setPosition(bigPlayImgBean.getPosition());
    }
}
