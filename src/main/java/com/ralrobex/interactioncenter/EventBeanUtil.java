/*
 * Works out display flags and a time-based status for an event from an EventDetailBean, and turns
 * backend color strings into Android color ints. The vote and sign-up checks read string flags
 * from the bean's CollectExpand and combine them with a status such as the one initStatus returns.
 * No method here throws on a null bean or missing data: the boolean checks fall back to false,
 * initStatus to BEFORE_START and parseColor to 0.
 */
package com.ralrobex.interactioncenter;

import android.graphics.Color;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.kittools.date.TimeUtil;

public class EventBeanUtil {

    /**
     * Tag passed to Logger when parseColor cannot read a color.
     */
    private static final String TAG = "EventBeanUtil";

    /**
     * 活动状态
     */
    public static final class EventStatus {
        //未开始
        public static final int BEFORE_START = 0;
        //进行中
        public static final int START = 1;
        //已结束
        public static final int END = 2;
    }

    /**
     * 是否校验
     * @param bean 参与活动详情实体类
     * @return 是否校验
     */
    public static boolean isVoteVerify(EventDetailBean bean){
        if(bean==null){
            return false;
        }
        // A bean without CollectExpand counts as not requiring verification.
        EventDetailBean.CollectExpand collectExpand = bean.getCollectExpand();
        if(collectExpand!=null){
            // Any verify type other than "0" means verification is required, and that includes a
            // null verify type.
            return !"0".equals(collectExpand.getVerifyType());
        }
        return false;
    }

    /**
     * 是否显示投票入口
     * @param bean 参与活动详情实体类
     * @return 是否显示投票入口
     */
    public static boolean isOpenVote(int status,EventDetailBean bean){
        if(bean==null){
            return false;
        }
        EventDetailBean.CollectExpand collectExpand = bean.getCollectExpand();
        if (collectExpand != null) {
            // Only the flag "1" opens voting, and never while status is BEFORE_START; START, END
            // and any other int pass the status test.
            return "1".equals(collectExpand.getOpenVote())&&(status!=EventStatus.BEFORE_START);
        }
        return false;
    }

    /**
     * 是否显示报名入口
     * @param bean 参与活动详情实体类
     * @return 是否显示报名入口
     */
    public static boolean isOpenVoteSelect(int status,EventDetailBean bean){
        if(bean==null){
            return false;
        }
        EventDetailBean.CollectExpand collectExpand = bean.getCollectExpand();
        if(collectExpand!=null){
            // Same rule as isOpenVote, but it reads the openVoteSelect flag: only "1" opens it,
            // and never before the event starts.
            return "1".equals(collectExpand.getOpenVoteSelect())&&(status!=EventStatus.BEFORE_START);
        }
        return false;
    }

    /**
     * 获取活动状态
     * @param bean 参与活动详情实体类
     * @return 活动状态枚举
     */
    public static int initStatus(EventDetailBean bean) {
        // This default is returned for a null bean, for any exception while reading the times, and
        // when no branch below matches.
        int status = EventStatus.BEFORE_START; // 默认状态为BEFORE_START
        if (bean == null) {
            return status;
        }
        try {
            long startTime = TimeUtil.time2timestamp(bean.getStartTime());
            long endTime = TimeUtil.time2timestamp(bean.getEndTime());
            long nowTimeStamp = TimeUtil.now().getTime();
            // Example: start 1000, end 2000, now 1500 gives START, and now 2500 gives END. When
            // start equals now and end is not after now, no branch matches and BEFORE_START stays.
            if (startTime < nowTimeStamp && endTime <= nowTimeStamp) {
                status = EventStatus.END;
            } else if (startTime <= nowTimeStamp && nowTimeStamp < endTime) {
                status = EventStatus.START;
            } else if (nowTimeStamp < startTime) {
                status = EventStatus.BEFORE_START;
            }
        } catch (Exception e) {
            // The exception is only printed, so a time that cannot be parsed reports the event as
            // not started.
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 是否显示活动示例 0-关闭,1-开启
     * @param isShowExample 是否显示活动示例 0-关闭,1-示例
     * @return 是否显示活动示例
     */
    public static boolean isShowExample(String isShowExample){
        return "1".equals(isShowExample);
    }

    /**
     * 是否显示评论 0-关闭,1-开启
     * @param isShowContent 是否显示评论 0-关闭,1-示例
     * @return 是否显示评论
     */
    public static boolean isShowContent(String isShowContent){
        return "1".equals(isShowContent);
    }

    /**
     * 是否显示按钮 0-关闭,1-开启
     * @param isShowSelected 是否显示按钮 0-关闭,1-示例
     * @return 是否显示按钮
     */
    public static boolean isShowSelected(String isShowSelected){
        return "1".equals(isShowSelected);
    }

    /**
     * 字符串转换成int颜色
     * @param color 后台支持颜色格式 rgba(1,1,1,0.2)、#DDDDDD#
     * @return 颜色int值 0
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }

        int result = 0;
        try {
            // Color.parseColor throws IllegalArgumentException for a format it does not know; the
            // catch below handles it and the result stays 0.
            if (color.startsWith("#")) {
                result = Color.parseColor(color);
            } else if (color.startsWith("rgba")) {
                // Without "(" the start index is 0. Without ")" the end index is -1, so substring
                // throws an IndexOutOfBoundsException, which is caught below.
                int startIndex = color.indexOf("(") + 1;
                int endIndex = color.indexOf(")");
                // Whitespace is stripped so that "rgba(1, 2, 3, 0.2)" splits cleanly into "1",
                // "2", "3" and "0.2".
                String data = color.substring(startIndex, endIndex).replaceAll("\\s+", "");
                String[] s = data.split(",");
                // Any part count other than four leaves the result at 0.
                if (s.length == 4) {
                    int red = Integer.parseInt(s[0]);
                    int green = Integer.parseInt(s[1]);
                    int blue = Integer.parseInt(s[2]);
                    // Alpha with a decimal point such as "0.2" is a fraction from 0 to 1 scaled to
                    // 0-255; otherwise it is an integer from 0 to 255. Example: "rgba(255,0,0,128)"
                    // gives Color.argb(128,255,0,0) = 0x80FF0000.
                    int alpha = s[3].contains(".") ? Math.round(Float.parseFloat(s[3]) * 255)
                            : Integer.parseInt(s[3]);
                    result = Color.argb(alpha, red, green, blue);
                }
            }
        } catch (NumberFormatException e) {
            Logger.t(TAG).e("color not integer");
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            Logger.t(TAG).e("unknown color");
        }
        // Returns 0, a fully transparent color, for empty, unsupported or unparsable input, so
        // callers cannot tell a failure from a transparent color.
        return result;

    }

}
