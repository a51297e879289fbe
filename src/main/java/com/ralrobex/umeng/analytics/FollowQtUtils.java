/*
 * Reports follow-related analytics: content exposure and clicks in follow feeds, recommended
 * creators, and follow or unfollow taps on several pages. Each method converts the source bean
 * into a ConvertQtBean and tags it with page and column or with a fixed page. Event-specific fixed
 * parameters are added, and the bean goes out through BaseContentQtTrack or BaseUserActionQtTrack.
 * Follow taps choose between the unfollow and follow event from a status field, a caller-supplied
 * isReverse flag or the list item's follow state, and only the follow event gets
 * followHardParamater.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.umeng.analytics.base.BaseContentQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class FollowQtUtils {
    /**
     * 资讯曝光
     */
    public static void informationExpore(DisplayWorkInforBean works, int position, int refreshCount, String pageName, String colume) {
        // The raw content type is mapped through ProcessUtils.changeProgramType before it is set;
        // works is dereferenced here, so it must not be null.
        int changeContent = ProcessUtils.changeProgramType(works.getContentType());
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.displayWorkInforBeanToQtBean(works).
                setContentType(changeContent).
                setPageInfor(pageName, colume).
        content_show_expose_HardParamater();
        // Position and refresh count are turned into strings by concatenation, so 0 becomes "0".
        convertQtBean.position = position + "";
        convertQtBean.refresh_count = refreshCount + "";
        BaseContentQtTrack.content_show(convertQtBean);
    }

    /**
     * 资讯点击
     */
    public static void informationClick(DisplayWorkInforBean worksDTO, int position, int refreshCount, String pageName, String colume) {
        // The click mirrors the exposure above but ends with click parameters and content_click.
        int contentType = ProcessUtils.changeProgramType(worksDTO.getContentType());
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.displayWorkInforBeanToQtBean(worksDTO).
                setContentType(contentType).
                setPageInfor(pageName, colume).
                content_click_HardParamater();
        convertQtBean.position = position + "";
        convertQtBean.refresh_count = refreshCount + "";
        BaseContentQtTrack.content_click(convertQtBean);
    }

    /**
     * 推荐资讯曝光
     */
    public static void recommendInformationExpore(MasterInfoBean masterInfoBean, int position, String pageName, String colume) {
        // Exposure of a recommended creator uses master parameters and records only the position,
        // with no refresh count.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setMasterParam().
                setPageInfor(pageName, colume).
                content_show_expose_HardParamater();
        convertQtBean.position = position + "";
        BaseContentQtTrack.content_show(convertQtBean);
    }

    /**
     * 资讯点击
     */
    public static void recommendInformationClick(MasterInfoBean masterInfoBean, int position, String pageName, String colume) {
        // The creator click mirrors its exposure, with click parameters.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setMasterParam().
                setPageInfor(pageName, colume).
                content_click_HardParamater();
        convertQtBean.position = position + "";
        BaseContentQtTrack.content_click(convertQtBean);
    }


    /**
     * 首页关注点击
     */
    public static void homeFollowButtonClick(MasterInfoBean masterInfoBean, String pageName, String colume) {
        // The home button gets page and column but no event-specific parameters before the status
        // check.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setPageInfor(pageName, colume);

        // Status 0 reports the unfollow event; any other status reports a follow event with its
        // fixed parameters.
        if (masterInfoBean.getStatus() == 0) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }
    /**
     * 直播详情 关注点击
     */
    public static void liveFollowButtonClick(MasterInfoBean masterInfoBean, boolean isReverse) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setLiveDetailPage();

        // With isReverse true the tap is reported as an unfollow, and with false as a follow.
        if (isReverse) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }



    /**
     * 直播结束关注
     */
    public static void liveEndFollowButtonClick(MasterInfoBean masterInfoBean, boolean isReverse) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setLiveEndPage();

        // Same decision as on the live detail page, but tagged with the live end page.
        if (isReverse) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }


    /**
     * 直播预约列表 关注点击
     */
    public static void liveSubFollowButtonClick(MasterInfoBean masterInfoBean, boolean isReverse) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).
                setLiveSubscribePage();
        // Same isReverse rule, tagged with the live subscription page.
        if (isReverse) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }
    /**
     * 点播详情点击
     */
     public static void videoFollowButtonClick(MasterInfoBean masterInfoBeanBean) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBeanBean).
                setVideDetailPage();
        // Decides from status as the home button does: 0 is an unfollow and anything else a
        // follow.
        if (masterInfoBeanBean.getStatus() == 0) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }
    /**
     * 点播详情点击
     */
    public static void videoFollowButtonClickOne(MasterInfoBean masterInfoBeanBean, boolean isReverse) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBeanBean).
                setVideDetailPage();
        // Same video detail page as above, but the caller decides through isReverse instead of the
        // bean's status.
        if (isReverse) {
            //取关
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            //关注
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }




    /**
     * 我关注列表点击
     */
    public static void myFollowButtonClick(FollowBean followBean, int mTabIndex) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // The page is set before the tab check, and nothing is reported when mTabIndex is neither
        // 0 nor 1.
        convertQtBean.setFollowFansListPage();
        if (mTabIndex == 0) {
            // Tab 0 converts the item with false and branches on isFollowed, so an
            // already-followed item reports an unfollow.
            convertQtBean.followBeanToQtBean(followBean, false);

            if( followBean.isFollowed()){

                //取关
                BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
            }else {
//关注
                BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
            }


        }else  if(mTabIndex==1){

            // Tab 1 converts with true and branches on isFansFollowed instead, so the fans list
            // uses its own follow flag.
            convertQtBean.followBeanToQtBean(followBean, true);

            if( followBean.isFansFollowed()){
                //取关
                BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
            }else {
//关注
                BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
            }



        }}
}
