/*
 * Comment message bean: it is registered as the comment prototype, and parseData takes the sender
 * and text from another UserSendBean.
 */
package com.zallemex.cn.commonlive.livemsg.bean.content;

import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;
import com.zallemex.cn.commonlive.livemsg.MsgType;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;

public class  UserSendBean extends LiveRoomMsgBean<UserSendBean> {

  private LiveImMeesageTypeBean.SenderBean sender ;
  private String contentData ;

  /**
   * Builds a new bean directly, without cloning the registered prototype.
   */
  public static UserSendBean newBuilder(){
      return new UserSendBean();
  }

    @Override
    protected MsgType setMsgType() {
      return MsgType.comment;
    }

    /**
     * The argument must be a UserSendBean or the cast throws ClassCastException; its sender and
     * text are copied into this bean, which is returned.
     */
    @Override
    public LiveRoomMsgBean parseData(Object object) {
      UserSendBean userSendBean = (UserSendBean) object;
      setSender(userSendBean.getUser()).setContentData(userSendBean.getContentData());
      return super.parseData(object);
    }

  @Override
  public LiveImMeesageTypeBean.SenderBean getUser() {
    return sender;
  }
  public String getContentData() {
      return contentData;
  }

  public UserSendBean setSender(LiveImMeesageTypeBean.SenderBean sender) {
    this.sender = sender;
      return this;
  }

  public UserSendBean setContentData(String contentData) {
      this.contentData = contentData;
      return this;
  }

    /**
     * Returning this makes the base constructor store the bean itself.
     */
    @Override
    public UserSendBean getInstance() {
      return this;
    }
}
