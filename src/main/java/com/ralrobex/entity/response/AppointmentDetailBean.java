/*
 * Carries one appointment's detail as public fields that callers read and write directly. Boxed
 * Boolean and Integer fields stay null when no value was set. The pop-up settings are the
 * exception: they are private and reached through accessors, and isHasPopUp turns the int flag
 * into a boolean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;

import java.util.List;

public class AppointmentDetailBean extends BaseBean {

    public String coverHImageUri;
    public String planStartTime;
    public String planEndTime;
    public String title;
    public String likeStyle;
    public String creatorId;
    public String classCode;
    public String startTime;
    /**
     * Boxed, so a missing value is null, and unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean showFansNumEnable;
    public String shareImageUri;
    public String onlineStatus;
    public String status;
    public String shareDescription;
    public String shareTitle;
    public String id;
    public Boolean hasRecord;
    public String endTime;
    public Integer tplId;
    public String contentSource;
    public String shareUri;
    public Mlive mlive;
    public String previewVideoUri;
    public String coverVImageUri;
    public String description;
    public String notice;
    public Boolean showLikeNumEnable;
    /**
     * Each Vlive entry carries its own id, serial number, name and list of definition strings.
     */
    public List<Vlive> vlive;
    // 0:未开启 1：开启
    private int hasPopUp;
    //观看时长统计弹窗配置
    private List<PopUpsBean> popUps;

    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * True only when hasPopUp equals 1; the default 0, or any other number such as 2, gives false.
     */
    public boolean isHasPopUp(){
        return 1 == hasPopUp;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public static class Mlive {
        public Boolean giftEnable;
        public Boolean barrageEnable;
        public Boolean likeEnable;
        public Integer mliveId;
    }

    public static class Vlive {
        public String recordUrl;
        public Integer serialNum;
        public Boolean shiftEnable;
        public String type;
        public String name;
        public Integer vliveId;
        public List<String> definition;

    }
}
