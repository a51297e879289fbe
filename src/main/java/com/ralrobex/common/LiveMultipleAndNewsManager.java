/*
 * Holds the state that a live-room screen reads: the chosen room bean, its id, template id,
 * creator id, VR flag, stream url, replay url and orientation. All of it lives in one shared
 * instance from getInstance. startLiveMultipleAndNewsActivity fills that state from a room bean.
 * If the room has a playable m3u8 stream it opens the watch screen; otherwise it falls to
 * joinEndJudge, which for ended rooms either uses the replay list already on the bean or fetches
 * one and then calls joinEnd. setOnChangeBean repeats only the live-stream selection, without
 * navigating or looking for replays.
 */
package com.ralrobex.common;

import android.text.TextUtils;

import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视界对外传参工具类
 */
public class LiveMultipleAndNewsManager {
    /**
     * Current room, kept by reference; the methods below write tplId, the pull address list, the
     * replay list and the live type back onto it, so the caller's bean object changes too.
     */
    public GetLiveRoomListInforBean getOneLiveRoomListInforBean;
    /**
     * Live m3u8 address picked by the running-room loops; replays use backUrl instead.
     */
    private String url;
    private String liveId;
    private String creatorId;
    private String TplId;
    /**
     * Replay record address chosen by joinEnd.
     */
    private String backUrl;
    private String definitions = "lsd";
    private String streamTypes = "m3u8";
    private boolean isPersonalHomepage = false;
    /**
     * Copied from the first play url of the matching vlive entry; stays 2 until one is picked.
     */
    private int landscape = 2;
    /**
     * Reset to 0 whenever a live or replay address is picked.
     */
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

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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
     * Creates the instance when none exists and returns that same object on later calls.
     */
    public static LiveMultipleAndNewsManager getInstance() {
        if (instance == null) {
            synchronized (LiveMultipleAndNewsManager.class) {
                instance = new LiveMultipleAndNewsManager();
            }
        }
        return instance;
    }

    private static LiveMultipleAndNewsManager instance;

    /**
     * 进入视界直播链接
     */
    public void startLiveMultipleAndNewsActivity(GetLiveRoomListInforBean getLiveRoomListInforBean, String liveId) {
        // The liveId argument is stored as given, unlike setOnChangeBean, which reads it from the
        // bean.
        getOneLiveRoomListInforBean = getLiveRoomListInforBean;
        this.liveId = liveId;
        TplId = "" + getOneLiveRoomListInforBean.getTplId();
        //给tplId赋个默认值
        if (TextUtils.isEmpty("" + getOneLiveRoomListInforBean.getTplId())) {
            getOneLiveRoomListInforBean.setTplId(1);
            TplId = "1";
        }
        // The nested creator id overrides the top-level one when non-empty; if both are empty,
        // creatorId keeps the value left by an earlier room.
        if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getCreatorId())) {
            creatorId = getOneLiveRoomListInforBean.getCreatorId();
        }
        if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getCreator().getCreatorId())) {
            creatorId = getOneLiveRoomListInforBean.getCreator().getCreatorId();
        }
        isVR = getOneLiveRoomListInforBean.isVr();
        //新闻直播判断
        if ("news".equals(getOneLiveRoomListInforBean.getLiveType()) && 6 != getOneLiveRoomListInforBean.getTplId()) {
            if (StringUtils.isEqual("running", getOneLiveRoomListInforBean.getStatus())) {
                List<GetPullAddressBean> list = new ArrayList<>();
                list.add(getOneLiveRoomListInforBean.getGetPullAddressBean());
                getOneLiveRoomListInforBean.setGetPullAddressBeanList(list);
            }
        }
        if (StringUtils.isEqual("running", getOneLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList())) {
            // Uses the first pull address whose last transcode entry has an m3u8 url. With two
            // addresses where the first one's last entry (index 2 of 3) is empty and the second
            // one's is set, i ends at 1, so url comes from address 1 and landscape from vlive
            // entry 1, which must therefore exist.
            int forRunning = getOneLiveRoomListInforBean.getGetPullAddressBeanList().size();
            for (int i = 0; i < forRunning; i++) {
                if (getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i) != null && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode())) {
                    int Online = getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().size();
                    if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().get(Online - 1).getM3u8Url())) {
                        landscape = getOneLiveRoomListInforBean.getVlive().get(i).getPlayUrl().get(0).getLandscape();
                        url = getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().get(Online - 1).getM3u8Url();
                        playSubscript = 0;
                        // The jump comes after url, landscape and playSubscript are assigned, and
                        // the return keeps the replay check from running for a room with a live
                        // stream.
                        ProcessUtils.jumpLiveNewsLiveWatch(getOneLiveRoomListInforBean);
                        return;
                    }
                }
            }
        }
        // Reached when the room is not running or no pull address yields an m3u8 url.
        joinEndJudge();
    }


    /**
     * 判断是否是在线回放
     */
    private void joinEndJudge() {
        // An ended room whose first replay entry already has a record uri goes straight to joinEnd
        // without a network call.
        if ("end".equals(getOneLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getVlive()) && !TextUtils.isEmpty(getOneLiveRoomListInforBean.getVlive().get(0).getRecordUri())) {
            joinEnd();
        } else if (("end".equals(getOneLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getVlive())) || ("end".equals(getOneLiveRoomListInforBean.getStatus()) && !CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getVlive()))) {
            LiveNetUtils.getInstance().getPlaybackAddress(getOneLiveRoomListInforBean.getId(), new BaseObserver<List<VLiveBean>>() {
                @Override
                protected void dealSpecialCode(int code, String message) {
                    // The general error code gets a dialog on the current activity and other codes
                    // a short toast; joinEnd is not reached in either case.
                    if (code == ContentBean.CODE_GENERAL_ERROR) {
                        ProcessUtils.showGlobalGeneralDialog(message, MyActivityManager.INSTANCE.getCurrentActivity());
                    } else {
                        ToastUtils.showShort(message);
                    }
                }

                @Override
                protected void onSuccess(List<VLiveBean> playbackListBeans) {
                    // The fetched list replaces the bean's replay list before joinEnd re-checks
                    // it; if its first entry has no record uri, nothing opens.
                    getOneLiveRoomListInforBean.setVlive(playbackListBeans);
                    joinEnd();
                }
            });
        }
    }


    /**
     * 进入直播回放链接
     */
    public void joinEnd() {
        // The guard requires the first entry to have a record uri, so whenever the loop runs it
        // stops at index 0.
        if ("end".equals(getOneLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getVlive()) && !TextUtils.isEmpty(getOneLiveRoomListInforBean.getVlive().get(0).getRecordUri())) {
            int fordDown = getOneLiveRoomListInforBean.getVlive().size();
            for (int i = 0; i < fordDown; i++) {
                if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getVlive().get(i).getRecordUri())) {
                    // Landscape comes from the same replay entry's first play url, so that list
                    // must not be empty.
                    landscape = getOneLiveRoomListInforBean.getVlive().get(i).getPlayUrl().get(0).getLandscape();
                    backUrl = getOneLiveRoomListInforBean.getVlive().get(i).getRecordUri();
                    playSubscript = 0;
                    ProcessUtils.jumpLiveNewsLiveWatch(getOneLiveRoomListInforBean);
                    return;
                }
            }
        }
    }

    /**
     * 切换直播间时更新直播数据
     */
    public void setOnChangeBean(GetLiveRoomListInforBean getLiveRoomListInforBean) {
        // Here liveId is taken from the bean's id.
        getOneLiveRoomListInforBean = getLiveRoomListInforBean;
        liveId = getLiveRoomListInforBean.getId();
        TplId = "" + getOneLiveRoomListInforBean.getTplId();
        //给tplId赋个默认值
        if (TextUtils.isEmpty("" + getOneLiveRoomListInforBean.getTplId())) {
            getOneLiveRoomListInforBean.setTplId(1);
            TplId = "1";
        }
        if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getCreatorId())) {
            creatorId = getOneLiveRoomListInforBean.getCreatorId();
        }
        if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getCreator().getCreatorId())) {
            creatorId = getOneLiveRoomListInforBean.getCreator().getCreatorId();
        }
        isVR = getOneLiveRoomListInforBean.isVr();
        // Any live type other than "news" is rewritten to "general" on the bean, so later checks
        // see only these two values.
        if (!"news".equals(getOneLiveRoomListInforBean.getLiveType())) {
            getOneLiveRoomListInforBean.setLiveType("general");
        }
        //新闻直播判断
        if ("news".equals(getOneLiveRoomListInforBean.getLiveType()) && 6 != getOneLiveRoomListInforBean.getTplId()) {
            if (StringUtils.isEqual("running", getOneLiveRoomListInforBean.getStatus())) {
                List<GetPullAddressBean> list = new ArrayList<>();
                list.add(getOneLiveRoomListInforBean.getGetPullAddressBean());
                getOneLiveRoomListInforBean.setGetPullAddressBeanList(list);
            }
        }
        if (StringUtils.isEqual("running", getOneLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList())) {
            int forRunning = getOneLiveRoomListInforBean.getGetPullAddressBeanList().size();
            for (int i = 0; i < forRunning; i++) {
                if (getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i) != null && CommonUtil.isNotEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode())) {
                    int Online = getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().size();
                    if (!TextUtils.isEmpty(getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().get(Online - 1).getM3u8Url())) {
                        landscape = getOneLiveRoomListInforBean.getVlive().get(i).getPlayUrl().get(0).getLandscape();
                        url = getOneLiveRoomListInforBean.getGetPullAddressBeanList().get(i).getTransCode().get(Online - 1).getM3u8Url();
                        playSubscript = 0;
                        // There is no jump and no replay fallback here. Only url, landscape and
                        // playSubscript change, and they keep their old values if no address
                        // qualifies.
                        return;
                    }
                }
            }
        }
    }


}
