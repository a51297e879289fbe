/*
 * Sends analytics events for the search page through BaseContentQtTrack and BaseUserActionQtTrack.
 * Result items (people, live, video, recommended feed, activity, topic) each have an exposure
 * method and a click method. Each pair converts the source bean with its own converter, adds a
 * content-type code and the search-page tag, applies show or click parameters, then stamps list
 * position, refresh count and strategy. The remaining methods report the page view, the text and
 * voice search buttons, hot-word display and click, and follow or unfollow of a searched person.
 * Every call builds its own bean, so nothing is shared between events.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.SearchActivityBeanNew;
import com.ralrobex.entity.response.SearchHotWordsBean;
import com.ralrobex.entity.response.SearchLiveBean;
import com.ralrobex.entity.response.SearchMasterBean;
import com.ralrobex.entity.response.SearchTopicBean;
import com.ralrobex.entity.response.SearchVideoBean;
import com.ralrobex.umeng.analytics.base.BaseContentQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class SearchPageQtTrack {

    /**
     * 人物
     */
    public static void masterItemExpore(SearchMasterBean item, int pos, int refreshCount, String refreshStartegy) {
        // People results get no content-type code here. setMasterParam is chained last, after the
        // exposure parameters.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .searchMasterBeanToQtBean(item)
                .setSearchPage()
                .content_show_expose_HardParamater()
                .setMasterParam();

        // String concatenation turns the ints into text, for example pos 3 and refreshCount 0
        // become "3" and "0". These fields are assigned after the chain, so these values are the
        // ones sent.
        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = refreshStartegy;

        BaseContentQtTrack.content_show(convertQtBean);
    }

    public static void masterItemClick(SearchMasterBean item, int pos, int refreshCount, String refreshStartegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .searchMasterBeanToQtBean(item)
                .setSearchPage()
                .content_click_HardParamater()
                .setMasterParam();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = refreshStartegy;

        BaseContentQtTrack.content_click(convertQtBean);
    }

    /**
     * 直播
     */
    public static void liveItemExpore(SearchLiveBean item, int pos, int refreshCount, String refreshStartegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Live results carry content type 2. It is set right after conversion and before the page
        // tag and show parameters.
        convertQtBean.searchLiveBeanToQtBean(item)
                .setContentType(2)
                .setSearchPage()
                .content_show_expose_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = refreshStartegy;

        BaseContentQtTrack.content_show(convertQtBean);
    }

    /**
     * Mirrors the live exposure method but applies click parameters and reports through
     * content_click.
     */
    public static void liveItemClick(SearchLiveBean item, int pos, int refreshCount, String refreshStartegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchLiveBeanToQtBean(item)
                .setContentType(2)
                .setSearchPage()
                .content_click_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = refreshStartegy;

        BaseContentQtTrack.content_click(convertQtBean);
    }

    /**
     * 视频
     */
    public static void videoItemExpore(SearchVideoBean item, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Video results use content type 1. Apart from that, and the converter used, the flow
        // matches the live methods.
        convertQtBean.searchVideoBeanToQtBean(item)
                .setContentType(1)
                .setSearchPage()
                .content_show_expose_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_show(convertQtBean);
    }

    public static void videoItemClick(SearchVideoBean item, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchVideoBeanToQtBean(item)
                .setContentType(1)
                .setSearchPage()
                .content_click_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_click(convertQtBean);
    }


    /**
     * 推荐
     */
    public static void recommendItemExpore(FeedBean resultBean, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Recommended feed items get no explicit content type here. Only the converter, the page
        // tag and the show parameters are applied.
        convertQtBean.feedBeanToQtBean(resultBean)
                .setSearchPage()
                .content_show_expose_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_show(convertQtBean);
    }

    public static void recommendItemClick(FeedBean resultBean, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(resultBean)
                .setSearchPage()
                .content_click_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_click(convertQtBean);
    }

    /**
     * 活动
     */
    public static void activityItemExpore(SearchActivityBeanNew sabn, int position, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Activity results use content type 3.
        convertQtBean.searchActivityBeanNewToQtBean(sabn)
                .setContentType(3)
                .setSearchPage()
                .content_show_expose_HardParamater();
        convertQtBean.position = "" + position;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;
        BaseContentQtTrack.content_show(convertQtBean);
    }

    public static void activityItemClick(SearchActivityBeanNew sabn, int position, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchActivityBeanNewToQtBean(sabn)
                .setContentType(3)
                .setSearchPage()
                .content_click_HardParamater();
        convertQtBean.position = "" + position;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;
        BaseContentQtTrack.content_click(convertQtBean);
    }

    /**
     * 话题
     */
    public static void topicItemExpore(SearchTopicBean item, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Topic results use content type 5.
        convertQtBean.searchTopicBeanToQtBean(item)
                .setContentType(5)
                .setSearchPage()
                .content_show_expose_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_show(convertQtBean);
    }

    public static void topicItemClick(SearchTopicBean item, int pos, int refreshCount, String startegy) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchTopicBeanToQtBean(item)
                .setContentType(5)
                .setSearchPage()
                .content_click_HardParamater();

        convertQtBean.position = "" + pos;
        convertQtBean.refresh_count = "" + refreshCount;
        convertQtBean.startegy = startegy;

        BaseContentQtTrack.content_click(convertQtBean);
    }

    //------------------------------方法分割线 上方为曝光和点击----------------------------------------------

    //------------------页面曝光-----------------

    public static void searchPageShow() {
        // Like the publish-video pages, the page view carries creator info and an explicit event
        // id, and is sent through the shared pageExpore.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setSearchPage();
        convertQtBean.event_id = "search_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    //----------------搜索页按钮点击【搜索、语音】--------------------

    public static void clickSearchButton(String keyword, String search_type) {
        // Search-button clicks carry only the page tag, the keyword and the search type. No
        // creator info or content type is added.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setSearchPage();
        convertQtBean.keyword = keyword;
        convertQtBean.search_type = search_type;
        BaseUserActionQtTrack.search_click(convertQtBean);
    }

    public static void clickVoiceButton(String keyword) {
        // The voice-search click records just the keyword alongside the page tag.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setSearchPage();
        convertQtBean.keyword = keyword;
        BaseUserActionQtTrack.voice_search_click(convertQtBean);
    }


    //-------------------------搜索页展示 【 热搜】---------------------------

    public static void recommendHotWordsShow(SearchHotWordsBean searchHotWordsBean) {
        // A null hot word returns early, so no exposure event is sent at all.
        if (searchHotWordsBean == null) {
            return;
        }
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Hot words use content type 7. The id fills both item_id and content_id, so, for example,
        // id 42 sends "42" in both fields.
        convertQtBean.setSearchPage().setContentType(7);
        convertQtBean.hot_search_name = searchHotWordsBean.getTitle();
        convertQtBean.item_id = "" + searchHotWordsBean.getId();
        convertQtBean.content_id = "" + searchHotWordsBean.getId();
        BaseUserActionQtTrack.hot_search_show(convertQtBean);
    }

    public static void clickRecommendHotWords(SearchHotWordsBean searchHotWordsBean) {
        if (searchHotWordsBean == null) {
            return;
        }
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Built the same way as the hot-word exposure; only the reporting method differs.
        convertQtBean.setSearchPage().setContentType(7);
        convertQtBean.hot_search_name = searchHotWordsBean.getTitle();
        convertQtBean.item_id = "" + searchHotWordsBean.getId();
        convertQtBean.content_id = "" + searchHotWordsBean.getId();
        BaseUserActionQtTrack.hot_search_click(convertQtBean);
    }


    //--------------------creator_follow 【关注人】----------------------

    public static void creatorFollow(SearchMasterBean resultBean) {
        // A null person returns early, so neither a follow nor an unfollow event is sent.
        if (resultBean == null) {
            return;
        }

        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.searchMasterBeanToQtBean(resultBean)
                .setSearchPage();
        // The follow_status value picks the event. For example, status 0 reports cancelFollowClick
        // with the plain bean, and any other value, such as 1, reports followClick.
        if (resultBean.getFollow_status() == 0) {
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            // Only the follow path applies followHardParamater, and its result is what followClick
            // receives.
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        }
    }


}
