/*
 * Holds the RoomEngine singleton and gates login on its state. authUser returns without any
 * callback when the engine is not initialised, reports success with null at once when already
 * logged in, and otherwise authenticates with the token. logout only acts when logged in.
 */
package com.zallemex.cn.commonlive.alirtc.aliim;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.RoomEngine;

public class RoomEnginTool {

    private static final String TAG = "RoomEngine";

    private RoomEngine roomEngine;

    public RoomEnginTool(){
        if(roomEngine == null){
            roomEngine = RoomEngine.getInstance();
        }
    }

    public RoomEngine getRoomEngine(){
        if(roomEngine == null)
            roomEngine = RoomEngine.getInstance();
        return roomEngine;
    }


    public void authUser(String token, Callback<Void> callback) {
        if (roomEngine == null) return;
        if (!roomEngine.isInit()) {
            return;
        }
        if(roomEngine.isLogin()){
            if(callback!=null)
                callback.onSuccess(null);
            return;
        }

        if(callback==null){
            // A no-op callback is supplied so auth never receives a null callback.
            roomEngine.auth(token, new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }else {
            roomEngine.auth(token,callback);
        }
    }


    public void logout(){
        if (roomEngine == null) return;
        if(roomEngine.isLogin()){
            // The logout result is not observed because a null callback is passed.
            roomEngine.logout(null);
        }
    }

}
