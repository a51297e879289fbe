/*
 * Gift message bean holding the sender, gift id, count and a SendGiftBean built for display.
 * Either parseData copies these values from another MsgGiftBean, or
 * setSendGiftBean(LiveImMeesageTypeBean) derives them from a raw IM message whose data holds the
 * gift JSON.
 */
package com.zallemex.cn.commonlive.livemsg.bean.gift;

import com.zallemex.cn.commonlive.GiftManager;
import com.zallemex.cn.commonlive.SendGiftBean;
import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;
import com.zallemex.cn.commonlive.livemsg.MsgType;
import com.ralrobex.entity.custom.room.SentMessageGiftBean;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.kittools.json.GsonUtils;

public class MsgGiftBean extends LiveRoomMsgBean<MsgGiftBean> {
    public MsgGiftBean() {
        super();
    }

    public static MsgGiftBean newBuilder(){
    return new MsgGiftBean();
    }

  private LiveImMeesageTypeBean.SenderBean sender ;
  private long giftId ;
    private int nums;

    @Override
    protected MsgType setMsgType() {
      return MsgType.gift;
    }

    @Override
    public LiveImMeesageTypeBean.SenderBean getUser() {
      return sender;
    }

    public long getGiftId() {
        return giftId;
    }

    public MsgGiftBean setGiftId(long giftId) {
        this.giftId = giftId;
        return this;
    }

    /**
     * Returns disPlayContent, which is null until assigned, unlike the base version's empty
     * string.
     */
    public String getCharSequenceContent() {
        return disPlayContent;
    }



    public int getNums() {
        return nums;
    }

    public MsgGiftBean setNums(int nums) {
        this.nums = nums;
        return this;
    }

    /**
     * The argument must be a MsgGiftBean or the cast throws; the SendGiftBean is copied by
     * reference through the overload that takes a SendGiftBean.
     */
    @Override
    public LiveRoomMsgBean parseData(Object object) {
        MsgGiftBean msgGiftBean = (MsgGiftBean) object;
        setSender(msgGiftBean.getSender()).setGiftId(msgGiftBean.getGiftId()).setNums(msgGiftBean.getNums())
                .setSendGiftBean(msgGiftBean.getSendGiftBean());
        return super.parseData(object);
    }

    public LiveImMeesageTypeBean.SenderBean getSender() {
        return sender;
    }


    private SendGiftBean sendGiftBean;


    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }

    /**
     * Deserializes data.getData() into a gift bean, then builds a SendGiftBean from the sender and
     * the gift, looking up the icon name by gift name. The combo value sets both the gift count
     * and nums, and the message sender replaces any earlier sender. The gift id is turned into
     * text and parsed as an Integer, so text that is not a valid int throws NumberFormatException.
     */
    public MsgGiftBean setSendGiftBean(LiveImMeesageTypeBean data) {
        SentMessageGiftBean.GiftBean giftBean = GsonUtils.fromJson(data.getData(), SentMessageGiftBean.GiftBean.class);
        SendGiftBean  sendGiftBean =  new SendGiftBean(
                Long.valueOf(data.getSender().getId()),
                Integer.valueOf(""+ giftBean.getId()), data.getSender().getName(), giftBean.getName(),
                GiftManager.getInstance().getIconName(giftBean.getName()), 1500L, data.getSender().getImageUrl());
        sendGiftBean.setTheGiftCount(giftBean.getCombo());
        sendGiftBean.setOpenFull(false);
        sendGiftBean.setUid(data.getSender().getId());
        sendGiftBean.setGiftgetUserHeard(data.getSender().getImageUrl());

            this.nums = giftBean.getCombo();

        this.sender = data.getSender();

        this.sendGiftBean = sendGiftBean;
        return this;
    }

    public MsgGiftBean setSendGiftBean(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
        return this;
    }

    public MsgGiftBean setSender(LiveImMeesageTypeBean.SenderBean sender) {
      this.sender = sender;
        return this;
    }

    @Override
    public MsgGiftBean getInstance() {
        return this;
    }
}
