/*
 * Kinds of live-room message, each with a display label and a numeric value from 1 to 15.
 */
package com.zallemex.cn.commonlive.livemsg;

public enum  MsgType {
  comment("弹幕",1),
  gift("打赏",2),
  liveEnd("直播结束",3),
  banComment("禁言",4),
  openComment("取消禁言",5),
  applyJoinRtc("主播向主播发起连麦请求",6),
  agreeRtc("同意连麦",7),
  rejectRtc("拒绝连麦",8),
  breakRtc("断开连麦",9),
  likeNumber("点赞数",10),
  componentVote("投票",11),
  likeEnable("点赞开关",12),
  barrageEnable("评论开关",13),
  callerOnline("连麦人上线（观众端）",14),
  callerDown("连麦人下线（观众端）",15)
    ;
  MsgType(String type,int index){
    this.type=type;
    this.mIndex = index;
  }
  private   String type;
  private  int mIndex ;
  public String getType() {
    return type;
  }
  /**
   * Returns the explicit index, not ordinal(); for example, gift gives 2 while its ordinal is 1.
   */
  public int getValue() {
    return mIndex;
  }

}
