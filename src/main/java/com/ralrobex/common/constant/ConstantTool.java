/*
 * Holds shared application constants in one place: a mutable app-start timestamp and its minimum
 * gap, number constants in int and string form, and string keys and labels for live-room signals,
 * private-message actions, user roles, network quality and goods pop-ups. Every member is static,
 * so no instance is needed, and no constant is built from another.
 */
package com.ralrobex.common.constant;

public class ConstantTool {

    /**
     * This is the only non-final field here, so any caller can overwrite this shared timestamp.
     */
    public static long LAST_TIME_APP_START;//上次应用启动的时间
    /**
     * 60000 matches the one minute in the comment only if the value is in milliseconds. Being an
     * int, it widens automatically when compared with a long difference.
     */
    public static final int MIN_DELAY_TIME_APP_START = 60000;//应用启动的最小间隔时间（1分钟）

    public static final int INT_NUMBER_ONE = 1;
    public static final int INT_NUMBER_TWO = 2;
    public static final int INT_NUMBER_THREE = 3;
    public static final int INT_NUMBER_FOUR = 4;
    public static final int INT_NUMBER_FIVE = 5;
    public static final int INT_NUMBER_SIX = 6;
    /**
     * Callers must use the name as spelled, ZEOR.
     */
    public static final int INT_NUMBER_ZEOR = 0;
    public static final int INT_NUMBER_THIRTEEN = 13;

    /**
     * Each string holds the same number as the int constant with the matching name, so code that
     * compares text values can use these without converting.
     */
    public static final String STRING_NUMBER_ZERO = "0";
    public static final String STRING_NUMBER_ONE = "1";
    public static final String STRING_NUMBER_TWO = "2";
    public static final String STRING_NUMBER_THREE = "3";
    public static final String STRING_NUMBER_FOUR = "4";
    public static final String STRING_NUMBER_FIVE = "5";
    public static final String STRING_NUMBER_SIX = "6";
    public static final String STRING_NUMBER_THIRTEEN = "13";
    /**
     * Each value is spelled the same as its field name, so the field name tells the exact key
     * text.
     */
    public static final String comment = "comment";
    public static final String multiple = "multiple";
    public static final String gift = "gift";
    public static final String news = "news";
    public static final String topRight = "topRight";
    public static final String topLeft = "topLeft";
    public static final String gasket = "gasket";
    //互动投票控件
    public static final String componentVote = "componentVote";
    //是否禁言
    public static final String banComment = "banComment";
    //允许评论
    public static final String openComment = "openComment";
    //允许打赏
    public static final String giftEnable = "giftEnable";
    //允许点赞
    public static final String likeEnable = "likeEnable";
    //发布
    public static final String publish = "publish";
    //弹幕预显示展示多行
    public static final String barragePredictiveDisplay = "barragePredictiveDisplay";
    //弹幕预显示单行
    public static final String singleBarragePredictiveDisplay = "singleBarragePredictiveDisplay";
    //直播结束信标
    public static final String liveEnd = "liveEnd";
    //弹幕功能信标
    public static final String barrageEnable = "barrageEnable";
    //发布完成的订阅
    public static final String publish_done = "publish_done";
    //直播互动数据更新信标
    public static final String liveCurrentData = "liveCurrentData";
    //私信拒接
    public static final String imReject = "imReject";
    //私信邀请
    public static final String imInvite = "imInvite";
    //私信同意连接
    public static final String imAgree = "imAgree";
    //私信断开链接
    public static final String imBreak = "imBreak";
    //活动
    public static final String liveActivity = "liveActivity";

    /**
     * StringNull holds a non-empty label, not an empty or null value, so an emptiness check must
     * use StringEmpty.
     */
    public static final String StringEmpty = "";
    public static final String StringWatchLive = "观看直播";
    public static final String StringNull = "空";
    public static final String StringAnchorRoomActivity = "AnchorRoomActivity";
    /**
     * These values are upper case with underscores, unlike the camel-case keys above, and they
     * must match exactly wherever they are compared.
     */
    public static final String StringPOP_LIVE_GOODS = "POP_LIVE_GOODS";
    public static final String StringFLUSH_LIVE_GOODS = "FLUSH_LIVE_GOODS";
    public static final String StringCANCEL_POP_LIVE_GOODS = "CANCEL_POP_LIVE_GOODS";
    public static final String StringFLUSH_POPING_LIVE_GOODS = "FLUSH_POPING_LIVE_GOODS";
    // 用户
    public static final String StringUser = "user";
    // 创作者
    public static final String StringCreator = "creator";
    // 游客
    public static final String StringAudience = "audience";
    // 没有网络
    public static final String StringNONetwork = "no_network";
    // 良好网络
    public static final String StringGoodNetwork = "good_network";
    // 一般网络
    public static final String StringGeneralNetwork = "general_network";
    // 较差网络
    public static final String StringPoorNetwork = "poor_network";

    public static final String StringCurlyBracket = "}";

    // 本人
    public static final String StringOwn = "own";
    public static final String StringVote = "vote";

    /**
     * These values use hyphens, so they cannot be swapped for similarly named keys in this class.
     */
    public static final String StringQuickPay = "quick-pay";
    public static final String StringRedPacket = "red-packet";
    public static final String StringIsFirst = "isFirst";
    public static final String StringCandle = "candle";
    public static final String StringLove = "love";
    public static final String storeShowState = "storeShowState";
}
