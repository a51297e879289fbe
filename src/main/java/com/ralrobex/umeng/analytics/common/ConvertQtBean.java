/*
 * Turns the app's content, ad, search, follow and live-room beans into one flat set of analytics
 * fields inherited from QtBean, mostly as strings. Each converter reads one bean, writes the
 * fields that bean can fill, puts fixed defaults into the other fields it touches, and returns
 * this so calls can chain. A typical chain is a converter, then setItemContentCompInforAndOther or
 * a page setter, then a *_HardParamater method that stamps bhv_type. All calls share the same
 * instance fields, so a later call overwrites an earlier one, and a field that a call does not
 * touch keeps its old value. Program-type codes pass through toContentType and toItemType, which
 * build item_id as "<id>_<itemType>".
 */
package com.ralrobex.umeng.analytics.common;

import android.text.TextUtils;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.SearchActivityBeanNew;
import com.ralrobex.entity.response.SearchLiveBean;
import com.ralrobex.entity.response.SearchMasterBean;
import com.ralrobex.entity.response.SearchTopicBean;
import com.ralrobex.entity.response.SearchVideoBean;
import com.ralrobex.entity.response.SplashAdBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * Writes only fields declared in QtBean, and no method here clears all of them. Reusing one
 * instance for a second event therefore carries over any field the second chain leaves alone, such
 * as live_id after a feed item followed by a video search result.
 */
public class ConvertQtBean extends QtBean {

    /**
     * Values for bhv_type, chosen by the video state code in bannerBeanToQtBean and
     * videoItemBeanToQtBean: 0 gives UNLIKE, 1 gives STAY and 2 gives DOWNLOAD.
     * live_positive_pybk_HardParamater and quit_live_click_HardParamater write the same strings as
     * literals rather than through these constants.
     */
    public static final String UNLIKE = "unlike";
    public static final String STAY = "stay";
    public static final String DOWNLOAD = "download";


    /**
     * Fills the widest set of fields of any converter from one ContentBean. Video, live, activity
     * and ad fields are all written whatever the program type, so the receiver can read whichever
     * group applies. A null bean returns this with nothing changed. Several fields are written
     * twice and the later write is the one that stays, so reordering lines changes the result.
     */
    public ConvertQtBean bannerBeanToQtBean(ContentBean contentBean) {
        if (contentBean == null) {
            return this;
        }

        // Page and component come from the bean itself here. setItemContentCompInforAndOther can
        // overwrite them afterwards from a CompBean, but only when that bean is non-null.
        this.page_name = contentBean.getAttchPageName();
        this.page_id = contentBean.getAttchPageId();
        this.componentType = contentBean.getComponentType();
        this.comp_id = contentBean.getCompId();


        this.video_name = contentBean.getTitle();
        this.video_id = contentBean.getProgramId();

        this.creator_id = contentBean.getProgramAuth();

        this.content_name = contentBean.getTitle();
        // The same program type feeds both lookups, but the tables differ. Type 3 gives content
        // type "activity" and item type "article"; type 5 gives "location_special" and "image".
        this.contentType = toContentType(contentBean.getProgramType());
        this.content_id = contentBean.getProgramId();
        String currentItemType = toItemType(contentBean.getProgramType());
        // Composite id: program id "88" with program type 2 gives item_type "audio" and item_id
        // "88_audio".
        this.item_id = (contentBean.getProgramId() + "") + "_" + currentItemType;
        this.item_type = currentItemType;

        // With no trace id, the trace fields get fixed placeholders ("selfhold", "1", "1") and
        // feed_type is "2". With a trace id, the bean's own trace values are copied, and feed_type
        // is "1" only when the trace id equals one fixed literal, otherwise "0". The same block
        // recurs in the video, feed, master-info, follow and live-room converters.
        if (TextUtils.isEmpty(contentBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.trace_info = "1";
            this.scene_id = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = contentBean.getTraceInfo();
            this.trace_id = contentBean.getTraceId();
            this.scene_id = contentBean.getSceneId();

            if (StringUtils.isEqual("Alibaba", contentBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }

        // A non-empty item id on the bean replaces the composite built above, together with the
        // bean's item type, so the bean's own id wins over "<programId>_<type>".
        if (!TextUtils.isEmpty(contentBean.getItemId())) {
            this.item_id = contentBean.getItemId();
            this.item_type = contentBean.getItemType();
        }

        // Live fields are filled for every program type, not only for live. live_type first takes
        // the landscape flag as text, and the live branch below replaces it with video_type.
        this.live_id = contentBean.getProgramId();
        this.live_name = contentBean.getTitle();
        this.live_type = contentBean.getLandscape() + "";
        this.duration = contentBean.getLengthTime() + "";
        this.request_id = contentBean.getProgramId();

        // video_type by program type: 1 gives "0"; 2 starts at "0" and may be raised by the live
        // status; 3 gives "1". Any other type gives "0" without an open URL and an empty string
        // with one.
        int programType = contentBean.getProgramType();
        if (1 == programType) {
            this.video_type = "0";
        } else if (2 == programType) {
            this.video_type = "0";
            // The null check is needed because a switch on a null String throws
            // NullPointerException. With no status, live_state and live_location keep their
            // earlier values and video_type stays "0".
            if (contentBean.getLiveStatus() != null) {
                this.live_location = "";
                this.live_state = contentBean.getLiveStatus() + "";
                //根据直播状态拼装直播类型
                //已开始，未开始，已结束
                switch (contentBean.getLiveStatus()) {
                    // "notStart" and any unknown status keep video_type at "0"; "endRecord" gives
                    // "2" and "running" gives "3".
                    case "notStart":

                        break;
                    case "endRecord":
                        this.video_type = "2";
                        break;
                    case "running":
                        this.video_type = "3";
                        break;
                    default:
                        break;

                }
            }
            // For live items live_type ends equal to video_type, replacing the landscape value set
            // earlier. For example, a running stream gives "3" for both.
            this.live_type = this.video_type;
        } else if (3 == programType) {
            // Activity states 0, 1 and 2 map to the Chinese labels for not started, started and
            // ended. Any other value leaves activity_state as it was.
            int state = contentBean.getActivityState();
            if (state == 0) {
                this.activity_state = "未开始";
            } else if (state == 1) {
                this.activity_state = "已开始";
            } else if (state == 2) {
                this.activity_state = "已结束";
            }
            this.video_type = "1";
            // An empty sub type falls back to "1". The second activity_type assignment further
            // down replaces this value and keeps the same fallback for activities.
            this.activity_type = TextUtils.isEmpty(contentBean.getSubType()) ? "1" : contentBean.getSubType();
            if (TextUtils.isEmpty(this.trace_id)) {
                this.activity_video_type = "1";
            } else {
                this.activity_video_type = "3";
            }
            this.activity_hot = "0";
        } else {
            if (TextUtils.isEmpty(contentBean.getOpenUrl())) {
                this.video_type = "0";
            } else {
                this.video_type = "";
            }
        }

        // location_special_location takes the program name for every program type.
        this.location_special_location = contentBean.getProgramName();

        //优先使用linkUrl，其次innerUrl
        if (!TextUtils.isEmpty(contentBean.getLinkUrl())) {
            this.linkUrl = contentBean.getLinkUrl();
        } else if (!TextUtils.isEmpty(contentBean.getInnerUrl())) {
            this.linkUrl = contentBean.getInnerUrl();
        } else {
            this.linkUrl = contentBean.getLinkUrl();
        }
        // rank_type is cleared on every call rather than derived from the bean.
        this.rank_type = "";
        this.video_category = contentBean.getClassify();

        // time is an inherited field, and the difference is the milliseconds elapsed since it was
        // set. For example, 4700 gives time_consuming "4700" and, by integer division,
        // pybk_duration "4".
        long timeConsuming = System.currentTimeMillis() - time;
        this.time_consuming = timeConsuming + "";
        int mpybk_duration = (int) (timeConsuming / 1000);
        this.pybk_duration = mpybk_duration + "";
        // Completion rate is always "0" in this converter; only videoItemBeanToQtBean reads a real
        // rate from its bean.
        this.complet_rate = 0 + "";


        // Video states 0, 1 and 2 pick UNLIKE, STAY and DOWNLOAD. Any other state leaves bhv_type
        // unchanged, so an earlier value or a later *_HardParamater call decides it.
        int videoState = contentBean.getVideoState();
        if (videoState == 0) {
            this.bhv_type = UNLIKE;
        } else if (videoState == 1) {
            this.bhv_type = STAY;
        } else if (videoState == 2) {
            this.bhv_type = DOWNLOAD;
        }

        // Activity fields are filled for every program type from the same program id, title and
        // times.
        this.activity_id = contentBean.getProgramId();
        this.activity_name = contentBean.getTitle();
        this.activity_publish_time = contentBean.getPublishTime();
        this.activity_information = contentBean.getDescription();
        this.activity_begin_time = contentBean.getStartTime();
        this.activity_end_time = contentBean.getEndTime();
        // This assigns activity_type again. Activities keep the "1" fallback for an empty subtype;
        // other types take the raw subtype, null included.
        this.activity_type = 3 == programType && TextUtils.isEmpty(contentBean.getSubType()) ? "1" : contentBean.getSubType();
        // Ad fields reuse this bean. ad_id is the bean's own id, not the program id, and ad_type
        // is the cover type.
        this.ad_id = contentBean.getId();
        this.ad_name = contentBean.getTitle();
        this.ad_type = contentBean.getCoverType();
        this.region_name = "";

        // bhv_time is whole seconds since the epoch, as text. The integer division drops the
        // milliseconds, so 12345678 ms becomes "12345".
        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        // At a video end the behaviour value is the whole seconds of playback held in
        // pybk_duration; otherwise it is the count "1".
        if (contentBean.isUseInVideoEnd()) {
            this.bhv_value = this.pybk_duration;
        } else {
            this.bhv_value = "1";
        }


        // Catalog fields get fixed defaults: empty tags and categories, status "1" and weight "1".
        // Both author and creator_nickname take the program author name.
        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.status = "1";
        this.pub_time = "";
        this.weight = "1";
        this.author = contentBean.getProgramAuthorName();
        this.country = "";
        this.city = "";
        this.creator_nickname = contentBean.getProgramAuthorName();

        // This later assignment is the creator_id that lasts; it replaces the program author value
        // written near the top of the method.
        this.creator_id = contentBean.getCreatorId();

        this.module_id = "";
        // position is the exposure index, as text.
        this.position = contentBean.getExposureIndex() + "";

        return this;
    }


    /**
     * Unlike most converters here, this one has no null check, so the caller must pass a non-null
     * bean. content_id and ad_id both take the ad id. ad_type is "1" when the ad has an open URL
     * and "0" when that URL is empty or null.
     */
    public ConvertQtBean advertsBeanToQtBean(AdvertsBean advertsBean) {
        this.content_id = advertsBean.getId();
        this.ad_id = advertsBean.getId();
        this.ad_name = advertsBean.getMatTitle();
        this.ad_type = TextUtils.isEmpty(advertsBean.getOpenUrl()) ? "0" : "1";
        this.region_name = "";
        return this;
    }


    /**
     * Same shape as advertsBeanToQtBean, for splash ads, and also without a null check. The id is
     * turned into text, and ad_type is "1" only when the screen type equals "2", otherwise "0".
     */
    public ConvertQtBean splashAdBeanToQtBean(SplashAdBean advertsBean) {
        this.content_id = advertsBean.getId() + "";
        this.ad_id = advertsBean.getId() + "";
        this.ad_name = advertsBean.getName();
        this.ad_type = StringUtils.isEqual("2", advertsBean.getScreenType()) ? "1" : "0";
        this.region_name = "";
        return this;
    }


    /**
     * Adds list context to a bean already filled by a converter. Page and component fields come
     * from compBean only when it is non-null; otherwise the earlier values stay. position,
     * startegy, refresh_count and returnCount are always overwritten.
     */
    public ConvertQtBean setItemContentCompInforAndOther(CompBean compBean, String index, String startegy, String returnCount, String refresh_count) {
        if (compBean != null) {
            this.page_name = compBean.getPageName();
            this.page_id = compBean.getPageId();
            // componentType takes the raw component style, with no mapping through the type
            // tables.
            this.componentType = compBean.getCompStyle();//是否要转化
            this.comp_id = compBean.getId();
        }
        this.position = index + "";
        this.startegy = startegy;
        this.refresh_count = refresh_count;
        this.returnCount = returnCount;
        return this;
    }


    /**
     * Converts a playable video or live-replay item; a null bean returns this with nothing
     * changed. Unlike bannerBeanToQtBean, it takes time_consuming and completion rate from the
     * bean rather than computing them from the inherited start time.
     */
    public ConvertQtBean videoItemBeanToQtBean(VideoItemBean videoItemBean) {

        if (videoItemBean == null) {
            return this;
        }

        // Only two program types are possible here: live or live replay gives 2, and everything
        // else gives 1. The item type is therefore "audio" or "shortvideo"; for example, live
        // content id "5" gives "5_audio".
        int programType = videoItemBean.isLive() || videoItemBean.isLiveBack() ? 2 : 1;

        this.content_id = videoItemBean.getContentId();
        this.item_id = videoItemBean.getContentId();
        String currentItemType = toItemType(programType);
        this.item_id = (videoItemBean.getContentId() + "") + "_" + currentItemType;
        this.item_type = currentItemType;

        if (TextUtils.isEmpty(videoItemBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.scene_id = "1";

            this.trace_info = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = videoItemBean.getTraceInfo();
            this.trace_id = videoItemBean.getTraceId();
            this.scene_id = videoItemBean.getSceneId();

            if (StringUtils.isEqual("Alibaba", videoItemBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }

        // Among the converters here, only this one fills comment_count.
        this.comment_count = videoItemBean.getCommentNum();


        // As in the banner converter, a non-empty item id on the bean replaces the composite built
        // above, together with the bean's item type.
        if (!TextUtils.isEmpty(videoItemBean.getItemId())) {
            this.item_id = videoItemBean.getItemId();
            this.item_type = videoItemBean.getItemType();
        }

        this.video_name = videoItemBean.getTitle();
        this.video_id = videoItemBean.getContentId();
        this.creator_id = videoItemBean.getCreatorId();
        this.content_name = videoItemBean.getTitle();
        this.live_name = videoItemBean.getTitle();
        this.live_type = videoItemBean.getLandscape() + "";
        this.duration = videoItemBean.getDuration() + "";
        this.request_id = videoItemBean.getContentId();

        // A live replay gets video_type "2", content type "live" and the replay's own live id.
        // Other items are videos with content type "video" and an empty live_id; their video_type
        // is "1" when containActivity is 1 and "0" otherwise.
        if (videoItemBean.isLiveBack()) {//直播回放
            this.live_id = videoItemBean.getLiveId();
            this.video_type = "2";
            this.video_category = videoItemBean.getClassify();
            this.contentType = toContentType(2);
        } else {
            this.live_id = "";//先设置空，直播回放时，设置
            if (videoItemBean.getContainActivity() == 1) {//有互动
                this.video_type = "1";
                this.video_category = videoItemBean.getClassify();
                this.contentType = toContentType(1);
            } else {
                this.video_type = "0";
                this.contentType = toContentType(1);
                this.video_category = videoItemBean.getClassify();
            }
        }


        // time_consuming is copied as given and is read back below as milliseconds.
        this.time_consuming = videoItemBean.getTimeConsuming();
        this.pybk_duration = videoItemBean.getDuration() + "";
        // An empty or null completion rate becomes "0".
        this.complet_rate = !TextUtils.isEmpty(videoItemBean.getCompletRate()) ? videoItemBean.getCompletRate() : "0";

        // Same video-state mapping as the banner converter; any other state leaves bhv_type
        // unchanged.
        int videoState = videoItemBean.getVideoState();
        if (videoState == 0) {
            this.bhv_type = UNLIKE;
        } else if (videoState == 1) {
            this.bhv_type = STAY;
        } else if (videoState == 2) {
            this.bhv_type = DOWNLOAD;
        }
        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        // bhv_value is whole seconds from time_consuming, so "12500" gives "12". time_consuming
        // must be a plain integer, because Long.parseLong throws NumberFormatException otherwise.
        // When it is empty, bhv_value keeps its previous value.
        if (!TextUtils.isEmpty(this.time_consuming)) {
            long btv_value = Long.parseLong(this.time_consuming) / 1000;
            this.bhv_value = btv_value + "";
        }


        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.status = "1";
        this.pub_time = "";
        this.weight = "1";
        // author is written only when a creator is attached; otherwise it keeps an earlier value.
        if (videoItemBean.getCreator() != null) {
            this.author = videoItemBean.getCreator().getUserName();
        }
        this.country = "";
        this.city = videoItemBean.getCityCode();

        // The like and comment switches are copied as text only when the extension object exists.
        if (videoItemBean.getContentExt() != null) {
            this.enable_like = videoItemBean.getContentExt().getOpenLikes() + "";
            this.enable_comment = videoItemBean.getContentExt().getOpenComment() + "";
        }
        this.video_show_type = videoItemBean.getLandscape() + "";
        this.video_publish_address = videoItemBean.getVideo_publish_address();
        this.item_score = "";
        // report_src becomes "<firstVideoId>_shortvideo" only for a non-blank first video id;
        // otherwise it keeps its previous value.
        if (!StringUtils.isBlank(videoItemBean.getFirstVideoId())) {
            this.report_src = videoItemBean.getFirstVideoId() + "_shortvideo";
        }

        this.firstvideo = videoItemBean.isFirstVideo();

        this.isDuanwai = videoItemBean.isDuanwai();

        return this;
    }


    /**
     * Marks the current item as a creator. An item_id with no underscore gets "_recipe" appended,
     * so "42" becomes "42_recipe" with item_type "recipe". An id that already contains "_" is left
     * as it is, so repeated calls do not stack suffixes, and an empty item_id stays empty.
     */
    public ConvertQtBean setMasterParam() {

        this.contentType = "creator";

        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "recipe";
                item_id = item_id + "_" + item_type;
            }
        }

        return this;
    }


    /**
     * Converts a creator search result; null returns this unchanged. item_id prefers the bean id
     * and falls back to the creator id when the id is empty, and content_id mirrors whichever was
     * chosen. No item type is set, so setMasterParam or followHardParamater can add the "_recipe"
     * suffix later.
     */
    public ConvertQtBean searchMasterBeanToQtBean(SearchMasterBean masterBean) {
        if (masterBean == null) {
            return this;
        }
        this.fans_count = masterBean.getFansNum();

        if (TextUtils.isEmpty(masterBean.getId())) {
            this.item_id = masterBean.getCreatorId();
        } else {
            this.item_id = masterBean.getId();
        }
        this.content_id = this.item_id;
        // Search results are given no trace data here, so the fixed placeholders are written, with
        // feed_type "2".
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";

        this.creator_id = masterBean.getCreatorId();
        this.creator_nickname = masterBean.getCreatorName();


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";


        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";
        this.status = "1";
        // title and author both show the creator name.
        this.title = masterBean.getCreatorName();
        this.weight = "1";
        this.author = masterBean.getCreatorName();
        this.country = masterBean.getCountryCode();
        this.city = masterBean.getCityCode();

        return this;
    }


    /**
     * Reads the appointment bean's fields directly; null returns this unchanged. The appointment's
     * end time goes to expire_time and its start time to pub_time.
     */
    public ConvertQtBean appointmentDetailBeanToQtBean(AppointmentDetailBean appointmentDetailBean) {
        if (appointmentDetailBean == null) {
            return this;
        }
        this.item_id = appointmentDetailBean.id;
        this.content_id = appointmentDetailBean.id;
        this.content_name = appointmentDetailBean.title;
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";

        this.creator_id = appointmentDetailBean.creatorId;
        this.creator_nickname = "";


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = appointmentDetailBean.endTime;
        this.duration = "";
        this.pub_time = appointmentDetailBean.startTime;
        this.status = "1";
        this.title = appointmentDetailBean.title + "";
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts an event detail; null returns this unchanged. item_id and content_id are the event
     * id as text, with no item-type suffix, and the creation time becomes pub_time.
     */
    public ConvertQtBean eventDetailBeanToQtBean(EventDetailBean eventDetailBean) {

        if (eventDetailBean == null) {
            return this;
        }


        this.content_id = eventDetailBean.getId() + "";
        this.item_id = eventDetailBean.getId() + "";
        this.content_id = eventDetailBean.getId() + "";
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.content_name = eventDetailBean.getTitle();

        this.creator_id = eventDetailBean.getCreatedBy();
        this.creator_nickname = "";
        this.activity_video_type = "";


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = eventDetailBean.getCreatedTime();
        this.status = "1";
        this.title = eventDetailBean.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts one example entry of an event; null returns this unchanged.
     */
    public ConvertQtBean examplesDTOToQtBean(EventDetailBean.ExamplesDTO examplesDTO) {

        if (examplesDTO == null) {
            return this;
        }

        // The program type arrives as text. A null or non-numeric value makes parseInt throw; the
        // exception is printed and the default 1 is used. For example, "abc" gives content type
        // "video" and item type "shortvideo".
        int programType = 1;
        try {
            programType = Integer.parseInt(examplesDTO.getProgramType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.contentType = toContentType(programType);
        this.content_id = examplesDTO.getProgramId();
        String currentItemType = toItemType(programType);
        this.item_id = (examplesDTO.getProgramId() + "") + "_" + currentItemType;
        this.item_type = currentItemType;
        // content_id ends as the composite id, for example "77_shortvideo", not the bare program
        // id assigned just above.
        this.content_id = this.item_id;
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.content_name = examplesDTO.getTitle();

        this.creator_id = examplesDTO.getProgramAuthorId();
        this.creator_nickname = examplesDTO.getProgramAuthorName();
        this.activity_video_type = "";


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";
        this.status = "1";
        this.title = examplesDTO.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts shared content; null returns this unchanged. The content type text is parsed,
     * falling back to 1 on failure, and then passed through ProcessUtils.changeProgramType before
     * both lookups, so the codes used below are the mapped ones.
     */
    public ConvertQtBean shareBeanToQtBean(ShareBean shareBean) {

        if (shareBean == null) {
            return this;
        }

        int programType = 1;
        try {
            programType = Integer.parseInt(shareBean.getContentType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        programType = ProcessUtils.changeProgramType(programType);
        this.contentType = toContentType(programType);
        this.content_id = shareBean.getContentId();
        this.content_name = shareBean.getTitle();
        String currentItemType = toItemType(programType);
        this.item_id = (shareBean.getContentId() + "") + "_" + currentItemType;
        this.item_type = currentItemType;
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.content_name = shareBean.getTitle();

        // video_type by mapped type: 1 and 2 give "0", 3 gives "1", and any other type leaves
        // video_type as it was. Type 2 also clears the live fields, and type 3 sets the activity
        // fields to fixed values.
        if (1 == programType) {
            this.video_type = "0";
        } else if (2 == programType) {
            this.video_type = "0";
            this.live_location = "";
            this.live_state = "";
            this.live_type = "";
        } else if (3 == programType) {
            this.video_type = "1";
            this.activity_type = "1";
            this.activity_state = "";

            if (TextUtils.isEmpty(this.trace_id)) {
                this.activity_video_type = "1";
            } else {
                this.activity_video_type = "3";
            }
        }

        // Creator fields and activity_video_type are cleared for every shared item, replacing
        // whatever the type branch above wrote.
        this.creator_id = "";
        this.creator_nickname = "";
        this.activity_video_type = "";


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";
        this.status = "1";
        this.title = shareBean.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }


    /**
     * Converts a feed item; null returns this unchanged. The type is mapped with
     * ProcessUtils.changeProgramType, and the result drives the content type, item type,
     * video_type and live fields.
     */
    public ConvertQtBean feedBeanToQtBean(FeedBean feedBean) {

        if (feedBean == null) {
            return this;
        }

        int programType = ProcessUtils.changeProgramType(feedBean.getType());
        this.contentType = toContentType(programType);
        this.content_id = feedBean.getContentId();
        String currentItemType = toItemType(programType);
        this.item_id = (feedBean.getContentId() + "") + "_" + currentItemType;
        this.item_type = currentItemType;

        if (TextUtils.isEmpty(feedBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.trace_info = "1";
            this.scene_id = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = feedBean.getTraceInfo();
            this.trace_id = feedBean.getTraceId();
            this.scene_id = feedBean.getSceneId();
            if (StringUtils.isEqual("Alibaba", feedBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }

        this.content_name = feedBean.getTitle();

        if (1 == programType) {
            this.video_type = "0";
        } else if (2 == programType) {
            this.video_type = "0";

            // Same live-status handling as the banner converter. The null check guards the string
            // switch; "running" gives "3", "endRecord" gives "2", and anything else keeps "0",
            // which then also becomes live_type.
            if (feedBean.getLiveStatus() != null) {
                this.live_location = "";
                this.live_state = feedBean.getLiveStatus() + "";
                //根据直播状态拼装直播类型
                //已开始，未开始，已结束
                switch (feedBean.getLiveStatus()) {
                    case "notStart":

                        break;
                    case "running":
                        this.video_type = "3";
                        break;
                    case "endRecord":
                        this.video_type = "2";
                        break;
                    default:
                        break;

                }
            }

            this.live_type = this.video_type;
        } else if (3 == programType) {
            // Activities get video_type "1", activity_type "1" and an empty activity_state.
            this.video_type = "1";
            this.activity_type = "1";
            this.activity_state = "";
            if (TextUtils.isEmpty(this.trace_id)) {
                this.activity_video_type = "1";
            } else {
                this.activity_video_type = "3";
            }
        }

        // Live fields are filled for every feed type from the content id and the author name;
        // live_length is "0" and live_time is empty.
        this.live_id = feedBean.getContentId();
        this.live_name = feedBean.getAuthorName();
        this.creator_id = feedBean.getCreatorId();
        this.live_hot = feedBean.getHotNumber();
        this.live_length = "0";
        this.live_time = "";

        this.creator_nickname = feedBean.getAuthorName();
        // activity_video_type is cleared after the type branch, so the value written for
        // activities does not reach the event.
        this.activity_video_type = "";
        this.video_id = feedBean.getContentId();
        this.video_name = feedBean.getTitle();


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        // duration and pub_time come from the feed bean as given, with no conversion.
        this.duration = feedBean.getVideoDuration();
        this.pub_time = feedBean.getPublishTime();
        this.status = "1";
        this.title = feedBean.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts a display work; null returns this unchanged. It does not touch the trace fields,
     * item_type or contentType, so those keep the values from earlier calls on this instance.
     */
    public ConvertQtBean displayWorkInforBeanToQtBean(DisplayWorkInforBean displayWorkInforBean) {
        if (displayWorkInforBean == null) {
            return this;
        }

        this.item_id = displayWorkInforBean.getContentId();
        this.content_id = displayWorkInforBean.getContentId();
        this.content_name = displayWorkInforBean.getContentTitle();

        this.creator_id = displayWorkInforBean.getCreatorId();
        this.creator_nickname = displayWorkInforBean.getUserName();


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = displayWorkInforBean.getContentPublishTime();
        this.status = "1";
        this.title = displayWorkInforBean.getContentTitle();
        this.weight = "1";
        this.author = displayWorkInforBean.getUserName();
        this.country = "";
        this.city = displayWorkInforBean.getCityCode();

        return this;

    }

    /**
     * Converts an activity search result; null returns this unchanged. activity_type and
     * activity_state are copied raw from the bean's type and status strings, unlike the numeric
     * state mapping in bannerBeanToQtBean.
     */
    public ConvertQtBean searchActivityBeanNewToQtBean(SearchActivityBeanNew sabn) {
        if (sabn == null) {
            return this;
        }
        this.item_id = sabn.getId();
        this.content_id = sabn.getId();
        this.content_name = sabn.getTitle();
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.creator_id = "";
        this.creator_nickname = "";
        this.activity_video_type = "";
        this.activity_type = sabn.getType();
        this.activity_state = sabn.getStatus();


        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";


        this.status = "1";
        this.title = sabn.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }


    /**
     * Converts a live search result; null returns this unchanged. item_id and content_id are the
     * bare id; no "_audio" suffix is added unless a live *_HardParamater call follows.
     */
    public ConvertQtBean searchLiveBeanToQtBean(SearchLiveBean searchLiveBean) {

        if (searchLiveBean == null) {
            return this;
        }

        this.item_id = searchLiveBean.getId();
        this.content_id = this.item_id;
        this.content_name = searchLiveBean.getTitle();
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.creator_id = searchLiveBean.getCreatorId();
        this.creator_nickname = searchLiveBean.getAuthorName();

        String liveStatus = searchLiveBean.getStatus();
        // video_type starts at "0", so a null or unknown status still yields "0". The null check
        // also keeps the string switch from throwing.
        this.video_type = "0";

        if (liveStatus != null) {

            live_location = "";
            live_state = liveStatus;
            //根据直播状态拼装直播类型
            //已开始，未开始，已结束
            switch (liveStatus) {
                case "notStart":

                    break;
                case "endRecord":
                    video_type = "2";
                    break;
                case "running":
                    video_type = "3";
                    break;
                default:
                    break;
            }

        }
        // live_type copies the final video_type; for example, "endRecord" gives "2" for both.
        this.live_type = video_type;

        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        // The live end time is stored as expire_time.
        this.expire_time = searchLiveBean.getLiveEndTime();
        this.duration = "";
        this.pub_time = "";
        this.status = "1";
        this.title = searchLiveBean.getTitle();
        this.weight = "1";
        this.author = searchLiveBean.getAuthorName();
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts a video search result; null returns this unchanged. video_type is always "3" here,
     * whatever the video, and duration is the bean's duration as text.
     */
    public ConvertQtBean searchVideoBeanToQtBean(SearchVideoBean searchVideoBean) {
        if (searchVideoBean == null) {
            return this;
        }

        this.item_id = searchVideoBean.getId();
        this.content_id = this.item_id;
        this.content_name = searchVideoBean.getTitle();
        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";
        this.creator_id = searchVideoBean.getCreatorId();
        this.creator_nickname = searchVideoBean.getAuthorName();

        this.video_type = "3";

        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = searchVideoBean.getDuration() + "";
        this.pub_time = searchVideoBean.getPublishTime();
        this.status = "1";
        this.title = searchVideoBean.getTitle();
        this.weight = "1";
        this.author = searchVideoBean.getAuthorName();
        this.country = "";
        this.city = "";

        return this;

    }


    /**
     * Converts a topic search result; null returns this unchanged. The topic's page id serves as
     * both item_id and content_id, and video_type is cleared.
     */
    public ConvertQtBean searchTopicBeanToQtBean(SearchTopicBean searchTopicBean) {
        if (searchTopicBean == null) {
            return this;
        }

        this.item_id = searchTopicBean.getPageId();
        this.content_id = this.item_id;
        this.content_name = searchTopicBean.getTitle();
        this.title = searchTopicBean.getTitle();

        this.trace_id = "selfhold";
        this.trace_info = "1";
        this.scene_id = "1";
        this.feed_type = "2";

        this.creator_id = "";
        this.creator_nickname = "";
        this.video_type = "";
        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.module_id = "";
        this.position = "";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";

        this.duration = "";
        this.pub_time = "";

        this.status = "1";
        this.title = searchTopicBean.getTitle();
        this.weight = "1";
        this.author = "";
        this.country = "";
        this.city = "";

        return this;
    }

    /**
     * Converts a creator profile; null returns this unchanged. With no item id, the user id
     * becomes item_id with item type "recipe" but no "_recipe" suffix; otherwise the bean's own id
     * and type are used.
     */
    public ConvertQtBean searchMasterInfoBeanToQtBean(MasterInfoBean masterInfoBean) {

        if (masterInfoBean == null) {
            return this;
        }
        if (TextUtils.isEmpty(masterInfoBean.getItemId())) {
            this.item_id = masterInfoBean.getUserId();
            this.item_type = "recipe";
        } else {
            this.item_id = masterInfoBean.getItemId();
            this.item_type = masterInfoBean.getItemType();
        }
        // Same trace handling as the other feed converters: placeholders without a trace id, and
        // copied values with a feed_type of "1" or "0" when one is present.
        if (TextUtils.isEmpty(masterInfoBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.scene_id = "1";
            this.trace_info = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = masterInfoBean.getTraceInfo();
            this.trace_id = masterInfoBean.getTraceId();
            this.scene_id = masterInfoBean.getSceneId();
            if (StringUtils.isEqual("Alibaba", masterInfoBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }

        this.fans_count = masterInfoBean.getFansNum();
        this.follow_count = masterInfoBean.getAttentionNum();
        this.get_like_count = masterInfoBean.getLikeNum();
        this.user_information = masterInfoBean.getIntroduction();
        this.birthday = "";
        this.sex = "";
        this.occupation = "";
        // location joins province, city and district with no separator.
        this.location = masterInfoBean.getProvince() + masterInfoBean.getCity() + masterInfoBean.getDistrict();
        // user_level is empty when the growth info object is missing.
        if (masterInfoBean.getGrowthInfoBean() != null) {
            this.user_level = masterInfoBean.getGrowthInfoBean().getLevel();
        } else {
            this.user_level = "";
        }

        // One authentication flag drives both is_attestation and is_video_number, as "1" or "0".
        if (masterInfoBean.isAuthentication()) {
            this.is_attestation = "1";
            this.is_video_number = "1";
        } else {
            this.is_attestation = "0";
            this.is_video_number = "0";
        }

        // The speak control and the live switch are copied as the publish flags.
        this.publish_video = masterInfoBean.getSpeakControl();
        this.publish_live = masterInfoBean.getLiveSwitch();

        this.creator_id = masterInfoBean.getCreatorId();
        this.creator_nickname = "";
        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";
        this.module_id = "";
        this.position = "";
        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";
        this.status = "1";
        this.title = masterInfoBean.getUserName();
        this.weight = "1";
        this.author = "";

        this.country = "";
        this.city = "";

        return this;
    }


    /**
     * Converts a follow-list row; null returns this unchanged. isFans picks which side supplies
     * the ids: true reads the fan's user and creator ids, false reads the followed user's. The
     * nickname and title come from the followed user's name in both cases, and fans_count is
     * cleared.
     */
    public ConvertQtBean followBeanToQtBean(FollowBean followBean, boolean isFans) {
        if (followBean == null) {
            return this;
        }

        this.fans_count = "";

        if (TextUtils.isEmpty(followBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.scene_id = "1";
            this.trace_info = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = followBean.getTraceInfo();
            this.trace_id = followBean.getTraceId();
            this.scene_id = followBean.getSceneId();
            if (StringUtils.isEqual("Alibaba", followBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }
        this.creator_nickname = followBean.getAttentionUserName();
        this.title = followBean.getAttentionUserName();

        if (isFans) {//fans
            this.item_id = followBean.getFansUserId();
            this.creator_id = followBean.getFansCreatorId();
            // author holds a user id here, not a display name.
            this.author = followBean.getFansUserId();
        } else {//follow
            this.item_id = followBean.getAttentionUserId();
            this.creator_id = followBean.getAttentionCreatorId();
            this.author = followBean.getAttentionUserId();
        }

        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";
        this.module_id = "";
        this.position = "";
        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.duration = "";
        this.pub_time = "";
        this.status = "1";

        this.weight = "1";

        this.country = "";
        this.city = "";

        return this;
    }

    //直播间列表信息
    public ConvertQtBean getLiveRoomListInforBeanToQtBean(GetLiveRoomListInforBean getLiveRoomListInforBean,
                                                          MasterInfoBean masterInfoBean) {
        // Both beans must be non-null; if either is null, this returns with nothing changed.
        if (getLiveRoomListInforBean == null) {
            return this;
        }

        if (masterInfoBean == null) {
            return this;
        }


        // live_type is set here from the room's type, and the code further down replaces it with
        // video_type.
        this.live_id = getLiveRoomListInforBean.getId();
        this.live_name = getLiveRoomListInforBean.getTitle();
        this.live_type = getLiveRoomListInforBean.getLiveType();

        this.creator_id = masterInfoBean.getCreatorId();
        this.creator_nickname = masterInfoBean.getUserName();

        this.content_id = getLiveRoomListInforBean.getId();
        // time_consuming and request_id are read as fields of the room bean rather than through
        // getters.
        this.time_consuming = getLiveRoomListInforBean.time_consuming;
        this.live_online_count = "";
        this.request_id = getLiveRoomListInforBean.request_id;
        // The room id always gets the "_audio" suffix, so "7" becomes "7_audio". A later live
        // *_HardParamater call then sees the underscore and leaves the id alone.
        this.item_id = getLiveRoomListInforBean.getId() + "_audio";
        this.item_type = "audio";

        this.bhv_value = "1";
        if (TextUtils.isEmpty(getLiveRoomListInforBean.getTraceId())) {
            this.trace_id = "selfhold";
            this.scene_id = "1";
            this.trace_info = "1";
            this.feed_type = "2";
        } else {
            this.trace_info = getLiveRoomListInforBean.getTraceInfo();
            this.trace_id = getLiveRoomListInforBean.getTraceId();
            this.scene_id = getLiveRoomListInforBean.getSceneId();
            if (StringUtils.isEqual("Alibaba", getLiveRoomListInforBean.getTraceId())) {
                this.feed_type = "1";
            } else {
                this.feed_type = "0";
            }
        }

        // video_type starts at "0", and only "endRecord" ("2") or "running" ("3") change it. The
        // null check keeps the string switch from throwing.
        this.video_type = "0";

        if (getLiveRoomListInforBean.getStatus() != null) {
            this.live_location = "";
            this.live_state = getLiveRoomListInforBean.getStatus() + "";

            //已开始，未开始，已结束
            switch (getLiveRoomListInforBean.getStatus()) {
                case "notStart":
                    break;
                case "endRecord":
                    this.video_type = "2";
                    break;
                case "running":
                    this.video_type = "3";
                    break;

                default:
                    break;
            }

        }
        this.live_type = this.video_type;

        this.bhv_time = System.currentTimeMillis() / 1000 + "";
        this.bhv_value = "1";

        this.tags = "";
        this.category_path = "";
        this.category_level = "";
        this.expire_time = "";
        this.status = "1";
        this.duration = "";
        // The planned start time becomes pub_time, and the room's country and city codes are
        // copied below.
        this.pub_time = getLiveRoomListInforBean.getPlanStartTime();
        this.title = getLiveRoomListInforBean.getTitle() + "";
        this.weight = "1";
        this.author = masterInfoBean.getUserName();
        this.country = getLiveRoomListInforBean.getCountryCode();
        this.city = getLiveRoomListInforBean.getCityCode();

        this.live_show_type = "";

        return this;
    }


    /**
     * The *_HardParamater methods stamp the behaviour for one event on top of a converted bean, so
     * calling them after the converter lets their bhv_type win over one a converter set. The live
     * variants also force contentType "live" and add "_audio" to an item_id without an underscore:
     * "55" becomes "55_audio", while "55_audio" stays as it is.
     */
    public ConvertQtBean live_positive_pybk_HardParamater() {
        this.bhv_type = "unlike";
        this.contentType = "live";
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "audio";
                item_id = item_id + "_" + item_type;
            }
        }
        return this;
    }

    public ConvertQtBean live_detail_page_expose_HardParamater() {
        this.bhv_type = "expose";
        this.contentType = "live";
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "audio";
                item_id = item_id + "_" + item_type;
            }
        }
        return this;
    }

    /**
     * The content variants set only bhv_type and status "1"; content type and item id stay as the
     * converter left them.
     */
    public ConvertQtBean content_show_expose_HardParamater() {
        this.bhv_type = "expose";
        this.status = "1";
        return this;
    }


    public ConvertQtBean content_click_HardParamater() {
        this.bhv_type = "click";
        this.status = "1";
        return this;
    }

    public ConvertQtBean submit_report_click_HardParamater() {
        this.bhv_type = "dislike";
        this.status = "1";
        return this;
    }

    public ConvertQtBean like_click_HardParamater() {
        this.bhv_type = "like";
        this.status = "1";
        return this;
    }

    public ConvertQtBean collection_click_HardParamater() {
        this.bhv_type = "collect";
        this.status = "1";
        return this;
    }

    public ConvertQtBean video_detail_page_HardParamater() {
        this.bhv_type = "expose";
        this.status = "1";
        return this;
    }

    public ConvertQtBean share_click_HardParamater() {
        this.bhv_type = "share";
        this.status = "1";
        return this;
    }

    /**
     * Also sets bhv_value to "1", replacing any duration-based value a converter wrote.
     */
    public ConvertQtBean publish_comment_click_HardParamater() {
        this.bhv_type = "comment";
        this.status = "1";
        this.bhv_value = "1";
        return this;
    }

    /**
     * Leaving a live room is recorded as "stay", with the same live content type and "_audio"
     * suffix rule as the other live variants.
     */
    public ConvertQtBean quit_live_click_HardParamater() {
        this.bhv_type = "stay";
        this.contentType = "live";
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "audio";

                item_id = item_id + "_" + item_type;
            }
        }
        return this;
    }

    /**
     * A gift is recorded as "tip" on live content, with the same "_audio" suffix rule.
     */
    public ConvertQtBean live_gift_click_HardParamater() {
        this.bhv_type = "tip";
        this.contentType = "live";
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "audio";
                item_id = item_id + "_" + item_type;
            }
        }
        return this;
    }

    /**
     * Following is recorded as "subscribe" on a creator, with the same "_recipe" suffix rule as
     * setMasterParam.
     */
    public ConvertQtBean followHardParamater() {
        this.bhv_type = "subscribe";
        this.contentType = "creator";
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                this.item_type = "recipe";
                item_id = item_id + "_" + item_type;
            }
        }

        return this;
    }


    //设置创作者信息
    public ConvertQtBean setCreatorInfor() {
        // Overwrites the creator fields with the values SpUtils returns, replacing whatever a
        // converter took from its bean; call it after the converter if these values should win.
        this.creator_id = SpUtils.getCreatorId();
        this.creator_nickname = SpUtils.getUserCreatorName();
        return this;
    }

    //设置视频详情页的页面信息
    public ConvertQtBean setVideDetailPage() {
        // Unlike setVideDetailPageForEnd, this also resets bhv_value to "1", discarding a duration
        // value such as the playback seconds written at a video end.
        this.page_name = "视频详情页";
        this.page_id = "video_detail_page";
        this.bhv_value = "1";
        return this;
    }

    /**
     * Sets the same page as setVideDetailPage but leaves bhv_value alone, so a playback-based
     * value from the converter survives.
     */
    public ConvertQtBean setVideDetailPageForEnd() {
        this.page_name = "视频详情页";
        this.page_id = "video_detail_page";
        return this;
    }

    //设置直播详情页
    public ConvertQtBean setLiveDetailPage() {
        // Each page setter below writes a fixed Chinese page name and an ASCII page id and changes
        // nothing else; setPageInfor does the same with values from the caller.
        this.page_name = "直播详情页";
        this.page_id = "live_detail_page";
        return this;
    }

    //设置搜索页面
    public ConvertQtBean setSearchPage() {
        this.page_name = "搜索页面";
        this.page_id = "search_page";
        return this;
    }

    //设置privacy_page
    public ConvertQtBean setPrivacyPage() {
        this.page_name = "隐私权限";
        this.page_id = "privacy_page";
        return this;
    }

    //设置setting_page
    public ConvertQtBean setSettingPage() {
        this.page_name = "设置";
        this.page_id = "setting_page";
        return this;
    }

    //设置about_page
    public ConvertQtBean setAboutPage() {
        this.page_name = "关于";
        this.page_id = "about_page";
        return this;
    }

    //设置cancel_account_page
    public ConvertQtBean setCancelAccountPage() {
        this.page_name = "注销账号";
        this.page_id = "cancel_account_page";
        return this;
    }

    /*
     * 直播申请
     * */
    public ConvertQtBean setlive_apply_page() {
        this.page_name = "直播申请";
        this.page_id = "live_apply_page";
        return this;
    }


    /*
     * 开屏广告页
     * */
    public ConvertQtBean setOpenScreenPage() {
        this.page_name = "开屏广告页";
        this.page_id = "open_screen_page";
        return this;
    }

    /*
     * 首页-关注-未登录
     * */
    public ConvertQtBean setHomeFollowNotLoginPage() {
        this.page_name = "首页-关注-未登录";
        this.page_id = "home_follow_not_login_page";
        return this;
    }

    /*
     * 草稿箱
     * */
    public ConvertQtBean setDraftPage() {
        this.page_name = "草稿箱";
        this.page_id = "draft_page";
        return this;
    }

    /*
     * 编辑封面
     * */
    public ConvertQtBean setEditCoverPage() {
        this.page_name = "编辑封面";
        this.page_id = "edit_cover_page";
        return this;
    }

    /**
     * 绑定手机号
     */
    public ConvertQtBean bind_mobile_number_page() {
        this.page_name = "绑定手机号";
        this.page_id = "bind_mobile_number_page";
        return this;
    }

    /**
     * 注册登录
     */
    public ConvertQtBean login_page() {
        this.page_name = "注册登录";
        this.page_id = "login_page";
        return this;
    }

    /**
     * 忘记密码
     */
    public ConvertQtBean forget_password_page() {
        this.page_name = "忘记密码";
        this.page_id = "forget_password_page";
        return this;
    }


    //设置关注粉丝页面
    public ConvertQtBean setFollowFansListPage() {
        this.page_name = "关注粉丝页";
        this.page_id = "follow_fans_list_page";
        return this;
    }

    //设置创作者页面
    public ConvertQtBean setCreatorPage() {
        this.page_name = "创作者页";
        this.page_id = "creator_page";
        return this;
    }


    //设置发布视频页面
    public ConvertQtBean setPublishVideoCameraPage() {
        this.page_name = "发布视频-相机";
        this.page_id = "publish_video_camera_page";
        return this;
    }

    //设置我的页面
    public ConvertQtBean setMyPage() {
        this.page_name = "我的";
        this.page_id = "my_page";
        return this;
    }


    //设置发布视频页面
    public ConvertQtBean setPublishVideoPreviewPage() {
        this.page_name = "发布视频-视频预览";
        this.page_id = "publish_video_preview_page";
        return this;
    }


    //设置发布视频页面
    public ConvertQtBean setPublishVideo() {
        this.page_name = "发布视频";
        this.page_id = "publish_video";
        return this;
    }

    /*
    编辑视频
     */
    public ConvertQtBean setEditVideo() {
        this.page_name = "编辑视频";
        this.page_id = "edit_video";
        return this;
    }

    //设置发布视频页面
    public ConvertQtBean setPublishVideoSelectVideoPage() {
        this.page_name = "发布视频-选取本地视频";
        this.page_id = "publish_video_select_video_page";
        return this;
    }

    //设置发布视频页面
    public ConvertQtBean setPublishVideoUploadCompletePage() {
        this.page_name = "发布视频-上传完成页面";
        this.page_id = "publish_video_upload_complete_page";
        return this;
    }

    //设置直播结束页面
    public ConvertQtBean setLiveEndPage() {
        this.page_name = "直播结束";
        this.page_id = "live_end_page";
        return this;
    }

    //设置发布视频主页
    public ConvertQtBean setPublishVideoPage() {
        this.page_name = "发布视频";
        this.page_id = "publish_video_page";
        return this;
    }


    /**
     * 直播预约
     */
    public ConvertQtBean setLiveSubscribePage() {
        this.page_name = "直播预约";
        this.page_id = "live_subscribe_page";
        return this;
    }

    /**
     * 活动详情页
     */
    public ConvertQtBean setActivityePage() {
        this.page_name = "活动详情页";
        this.page_id = "activity_detail_page";
        return this;
    }

    /**
     * 直播详情-主播
     */
    public ConvertQtBean setLivedetailAnchorPage() {
        this.page_name = "直播详情-主播";
        this.page_id = "live_detail_anchor_page";
        return this;
    }

    /**
     * Takes the id first and the name second; swapping the arguments would store the name as the
     * id without any error.
     */
    public ConvertQtBean setPageInfor(String page_id, String page_name) {
        this.page_name = page_name;
        this.page_id = page_id;
        return this;
    }

    /**
     * Always replaces contentType from the program type, but suffixes item_id only when it has no
     * underscore yet; "9" with type 3 becomes "9_article". An id such as "9_shortvideo" keeps its
     * old suffix and item_type, so contentType and item_type can then name different types.
     */
    public ConvertQtBean setContentType(int programType) {
        this.contentType = toContentType(programType);
        if (!TextUtils.isEmpty(item_id)) {
            if (!item_id.contains("_")) {
                String currentItemType = toItemType(programType);
                this.item_id = this.item_id + "_" + currentItemType;
                this.item_type = currentItemType;
            }
        }
        return this;
    }


    /**
     * 0:图文内容
     * 1:视频
     * 2:直播
     * 3:活动
     * 4:orgUrl(官方链接)
     * 5:专题
     * 6:linkUrl(外链)
     * 7.排行榜
     */
    private String toContentType(int programType) {
        // Starts at "linkUrl", so code 4 keeps that value through its empty branch. Code 6 also
        // gives "linkUrl", 1 gives "video", 2 "live", 3 "activity", 5 "location_special" and 7
        // "rank". Any other code, including 0, reaches the last branch and gives an empty string.
        String contentType = "linkUrl";
        if (6 == programType) {//外链
            contentType = "linkUrl";
        } else if (1 == programType) {//视频
            contentType = "video";
        } else if (2 == programType) {//直播
            contentType = "live";
        } else if (3 == programType) {//活动
            contentType = "activity";
        } else if (4 == programType) {//官方链接

        } else if (5 == programType) {//专题
            contentType = "location_special";
        } else if (7 == programType) {//排行榜
            contentType = "rank";
        } else {
            contentType = "";
        }

        return contentType;
    }

    /**
     * 节目类型转换为item_type
     */
    public static String toItemType(int programType) {
        // Static, so it can be used without an instance. It maps 1 to "shortvideo", 2 to "audio",
        // 3 to "article", 4 and 6 to "linkUrl", 5 to "image" and 7 to "video". Any other code,
        // including 0, gives an empty string, which leaves a composite id ending in "_", such as
        // "12_".
        String itemType = "";
        if (6 == programType) {//外链
            itemType = "linkUrl";
        } else if (1 == programType) {//短视频
            itemType = "shortvideo";
        } else if (2 == programType) {//直播
            itemType = "audio";
        } else if (3 == programType) {//活动
            itemType = "article";
        } else if (4 == programType) {//官方链接
            itemType = "linkUrl";
        } else if (5 == programType) {//图片
            itemType = "image";

        } else if (7 == programType) {//视频
            itemType = "video";
        }
        return itemType;
    }


}
