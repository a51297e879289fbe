/*
 * Keeps the shared state for the up-and-down pull screen, filled by startLiveRoomPullActivity from
 * a room bean and read back through the getters. That method copies the id, template id, creator
 * id and VR flag from the bean. Only for "general" rooms outside "multiple" mode does it pick the
 * stream address and orientation and call ProcessUtils.jumpLiveUpAndDown; in every other case it
 * stores the state and opens nothing.
 */
package com.ralrobex.common;

import android.text.TextUtils;

import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;

/**
 * 视界对外传参工具类
 */
public class LiveRoomPullManager {
    /**
     * Room last passed to startLiveRoomPullActivity or to the setter.
     */
    public GetLiveRoomListInforBean getOneLiveRoomListInforBean;
    private String url;
    /**
     * Has no setter; only startLiveRoomPullActivity assigns it.
     */
    private String liveId;
    private String creatorId;
    private String TplId;
    private String backUrl;
    private String definitions = "lsd";
    private String streamTypes = "m3u8";
    private boolean isPersonalHomepage = false;
    private int landscape = 2;
    private int playSubscript = 0;
    private boolean isVR = false;
    public boolean isVR() {
        return isVR;
    }
    public void setVR(boolean VR) {
        isVR = VR;
    }
    public boolean isPersonalHomepage() {
        return isPersonalHomepage;
    }
    public void setPersonalHomepage(boolean personalHomepage) {
        isPersonalHomepage = personalHomepage;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String CreatorId) {
        this.creatorId = CreatorId;
    }

    public int getPlaySubscript() {
        return playSubscript;
    }

    public void setPlaySubscript(int playSubscript) {
        this.playSubscript = playSubscript;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrL) {
        this.backUrl = backUrL;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTplId() {
        return TplId;
    }

    public void setTplId(String TplId) {
        this.TplId = TplId;
    }



    public void setGetOneLiveRoomListInforBean(GetLiveRoomListInforBean getLiveRoomListInforBean) {
        this.getOneLiveRoomListInforBean = getLiveRoomListInforBean;
    }

    public GetLiveRoomListInforBean getGetOneLiveRoomListInforBean() {
        return getOneLiveRoomListInforBean;
    }

    public String getUrl() {
        return url;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Creates the instance on first use and returns that same object afterwards.
     */
    public static LiveRoomPullManager getInstance() {
        if (instance == null) {
            synchronized (LiveRoomPullManager.class) {
                instance = new LiveRoomPullManager();
            }
        }
        return instance;
    }

    private static LiveRoomPullManager instance;

    /**
     * 进入pull
     */
    public void startLiveRoomPullActivity(GetLiveRoomListInforBean getLiveRoomListInforBean, String liveId, String mode) {
        getOneLiveRoomListInforBean = getLiveRoomListInforBean;
        this.liveId = liveId;
        TplId = "" + getLiveRoomListInforBean.getTplId();
        //给tplId赋个默认值
        if (TextUtils.isEmpty("" + getLiveRoomListInforBean.getTplId())) {
            getLiveRoomListInforBean.setTplId(1);
            TplId = "1";
        }
        // The nested creator id overrides the top-level one when non-empty; when both are empty
        // the previous value stays.
        if (!TextUtils.isEmpty(getLiveRoomListInforBean.getCreatorId())) {
            creatorId = getLiveRoomListInforBean.getCreatorId();
        }
        if (!TextUtils.isEmpty(getLiveRoomListInforBean.getCreator().getCreatorId())) {
            creatorId = getLiveRoomListInforBean.getCreator().getCreatorId();
        }
        isVR = getLiveRoomListInforBean.isVr();
        if ("general".equals(getLiveRoomListInforBean.getLiveType())) {
            // "multiple" mode skips stream selection and navigation, leaving url and landscape as
            // an earlier call left them.
            if (!"multiple".equals(mode)) {
                landscape = getLiveRoomListInforBean.getVlive().get(0).getPlayUrl().get(0).getLandscape();
                // Uses the last transcode entry of the single pull address, so three entries give
                // index 2. Both the transcode list and the vlive list must hold at least one item
                // for these lookups.
                int getOnline = getLiveRoomListInforBean.getGetPullAddressBean().getTransCode().size();
                url = getLiveRoomListInforBean.getGetPullAddressBean().getTransCode().get(getOnline - 1).getM3u8Url();
                // url and landscape are assigned before the jump is made.
                ProcessUtils.jumpLiveUpAndDown(getLiveRoomListInforBean);
            }

        }

    }



}
