package com.zallemex.cn.commonlive;

/**
 * Comments mark each state; LiveModel starts in Normal.
 */
public enum LiveStates {
    //正常
    Normal,
    //关闭
    Closed,
    //离开房间
    Leave,
    //踢出房间
    KitOut,
    //错误
    Error;
}
