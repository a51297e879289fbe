/*
 * Fills the message prototype registry with the gift and comment beans, so that
 * LiveRoomMsgBean.newBuilder can clone them.
 */
package com.zallemex.cn.commonlive.livemsg;

import com.zallemex.cn.commonlive.livemsg.bean.content.UserSendBean;
import com.zallemex.cn.commonlive.livemsg.bean.gift.MsgGiftBean;

public class LiveRoomFactory {
    private static boolean isRegister = false;
    public static void register(){
        // Repeat calls return early; without the flag each call would replace the registered
        // prototypes with new instances.
        if (isRegister){
            return;
        }
        //礼物
        LiveRoomMsgBean.register(MsgType.gift,new MsgGiftBean());
        //注册评论
        LiveRoomMsgBean.register(MsgType.comment,new UserSendBean());

        isRegister = true;
    }
}
