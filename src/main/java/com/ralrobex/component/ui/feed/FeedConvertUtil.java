/*
 * Converts works, collection, like, search-recommendation and serials beans into the FeedBean used
 * by feed lists, and fills live status into FeedBean lists. Each converter creates a new FeedBean
 * and copies fields across, normalising strings through StrUtils and defaulting a blank heat value
 * to "0". All converters except the serials one pick the cover through setCoverImage.
 * getLiveStatus queries statuses for type 3 items through a fragment-scoped LiveDataViewModel. It
 * writes the statuses back by contentId before refreshing the adapter range.
 */
package com.ralrobex.component.ui.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.ui.channel.vm.ILiveStatusListener;
import com.ralrobex.component.ui.channel.vm.LiveDataViewModel;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.CollectBean;
import com.ralrobex.entity.response.LikeBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.SearchRecommendVideoBean;
import com.ralrobex.entity.response.SerialsBean;
import com.ralrobex.entity.response.WorksBean;
import com.ralrobex.kittools.string.StrUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;
import java.util.stream.Collectors;

public class FeedConvertUtil {

    /**
     * 作品转Feed流
     */
    public static FeedBean worksBeanToFeedBen(WorksBean worksBean) {

        // A null input yields an empty FeedBean rather than null, so the result can be added to a
        // list without a null check.
        FeedBean feedBean = new FeedBean();
        if (worksBean == null) return feedBean;

        boolean vertical = worksBean.isVertical();  // true 竖版

        // Vertical works prefer the vertical background image; setCoverImage handles the fallback
        // when it is empty.
        setCoverImage(feedBean, worksBean.getContentBackgroundVimage(), vertical, worksBean.getContentBackgroundImage());

        feedBean.setAuthorName(StrUtils.getStringValue(worksBean.getUserName()));
        feedBean.setAuthorHeaderUrl(StrUtils.getStringValue(worksBean.getHeadPhotoUrl()));
        feedBean.setType(worksBean.getContentType());
        feedBean.setTitle(StrUtils.getStringValue(worksBean.getContentTitle()));
        feedBean.setContentId(StrUtils.getStringValue(worksBean.getContentId()));
        // Concatenating with "" turns the source value into its string form for setContentSource.
        feedBean.setContentSource(worksBean.getContentSource() + "");
        // A blank or missing heat value becomes "0", so the hot number field is never left blank.
        feedBean.setHotNumber(StringUtils.isBlank(worksBean.getHeatValue()) ? "0" : worksBean.getHeatValue());
        feedBean.setVideoDuration(StrUtils.getStringValue(worksBean.getVideoDuration()));
        feedBean.setCreatorId(worksBean.getCreatorId());
        feedBean.setPublishUserId(worksBean.getPublishUserId());
        feedBean.setPublishUserType(worksBean.getPublishUserType());
        feedBean.setTopFlag(worksBean.getTopFlag());
        // Only likeFlag 1 sets showLike to true; any other value, such as 0, sets it to false.
        feedBean.setShowLike(worksBean.getLikeFlag() == 1);
        feedBean.setWorkStatus(worksBean.getContentCheckStatus());
        feedBean.setPublishTime(worksBean.getContentPublishTime());

        return feedBean;
    }

    /***
     * 收藏 转Feed流
     */
    public static FeedBean collectionBeanToFeedBen(CollectBean collectBean) {

        FeedBean feedBean = new FeedBean();
        if (collectBean == null) return feedBean;

        boolean vertical = collectBean.isVertical();

        setCoverImage(feedBean, collectBean.getContentBackgroundVimage(), vertical, collectBean.getContentBackgroundImage());

        feedBean.setAuthorName(StrUtils.getStringValue(collectBean.getUserName()));
        feedBean.setAuthorHeaderUrl(StrUtils.getStringValue(collectBean.getHeadPhotoUrl()));
        feedBean.setType(collectBean.getContentType());
        feedBean.setTitle(StrUtils.getStringValue(collectBean.getContentTitle()));
        feedBean.setContentId(StrUtils.getStringValue(collectBean.getContentId()));
        feedBean.setContentSource(collectBean.getContentSource() + "");
        feedBean.setHotNumber(StringUtils.isBlank(collectBean.getHeatValue()) ? "0" : collectBean.getHeatValue());
        feedBean.setVideoDuration(StrUtils.getStringValue(collectBean.getVideoDuration()));
        feedBean.setCreatorId(collectBean.getCreatorId());
        feedBean.setPublishUserId(collectBean.getPublishUserId());
        feedBean.setPublishUserType(collectBean.getPublishUserType());
        feedBean.setShowLike(collectBean.getLikeFlag() == 1);
        // Unlike the works converter, collections also copy episodeNum and contentTitle, but not
        // topFlag, check status or publish time.
        feedBean.setEpisodeNum(collectBean.getEpisodeNum());
        feedBean.setContentTitle(collectBean.getContentTitle());

        return feedBean;
    }

    /**
     * 设置封面图
     */
    private static void setCoverImage(FeedBean feedBean, String vimage, boolean vertical, String image) {
        // Vertical uses vimage when it is non-empty, otherwise image, with cover type 2. For
        // example, vimage "" and image "h.jpg" give "h.jpg" with type 2. Horizontal always uses
        // image with type 1, even when only vimage is set.
        if (vertical) {
            //竖版 否则 横版
            feedBean.setCoverUrl(TextUtils.isEmpty(vimage) ? image : vimage);
            feedBean.setCoverImageType(2);
        } else {
            //横版
            feedBean.setCoverUrl(image);
            feedBean.setCoverImageType(1);
        }
    }

    /**
     * 点赞转Feed流
     */
    public static FeedBean likeBeanToFeedBen(LikeBean likeBean) {

        FeedBean feedBean = new FeedBean();
        if (likeBean == null) return feedBean;

        boolean vertical = likeBean.isVertical();

        setCoverImage(feedBean, likeBean.getContentBackgroundVimage(), vertical, likeBean.getContentBackgroundImage());

        feedBean.setAuthorName(StrUtils.getStringValue(likeBean.getUserName()));
        feedBean.setAuthorHeaderUrl(StrUtils.getStringValue(likeBean.getHeadPhotoUrl()));
        feedBean.setType(likeBean.getContentType());
        feedBean.setTitle(StrUtils.getStringValue(likeBean.getContentTitle()));
        feedBean.setContentId(StrUtils.getStringValue(likeBean.getContentId()));
        feedBean.setContentSource(likeBean.getContentSource() + "");
        feedBean.setHotNumber(StringUtils.isBlank(likeBean.getHeatValue()) ? "0" : likeBean.getHeatValue());
        feedBean.setVideoDuration(StrUtils.getStringValue(likeBean.getVideoDuration()));
        feedBean.setCreatorId(likeBean.getCreatorId());
        feedBean.setPublishUserId(likeBean.getPublishUserId());
        feedBean.setPublishUserType(likeBean.getPublishUserType());
        // The like converter copies the shared author, content and heat fields but none of the
        // episode, top, status or time fields.
        feedBean.setShowLike(likeBean.getLikeFlag() == 1);

        return feedBean;
    }

    /**
     * 搜索推荐视频转Feed流
     */
    public static FeedBean SearchVideoBeanToFeedBen(SearchRecommendVideoBean searchRecommendVideoBean) {
        FeedBean feedBean = new FeedBean();
        if (searchRecommendVideoBean == null) return feedBean;
        boolean vertical = searchRecommendVideoBean.isVertical();
        setCoverImage(feedBean, searchRecommendVideoBean.getVImageUrl(), vertical, searchRecommendVideoBean.getHImageUrl());
        // Search recommendations are always typed 2, whatever their source content is.
        feedBean.setType(2);
        feedBean.setTitle(StrUtils.getStringValue(searchRecommendVideoBean.getTitle()));
        feedBean.setContentId(StrUtils.getStringValue(searchRecommendVideoBean.getContentId()));
        feedBean.setContentSource(searchRecommendVideoBean.getContentSource());
        feedBean.setHotNumber(StringUtils.isBlank(searchRecommendVideoBean.getHeatValue()) ? "0" : searchRecommendVideoBean.getHeatValue());
        feedBean.setVideoDuration(StrUtils.getStringValue(searchRecommendVideoBean.getDuration()));
        feedBean.setCreatorId(searchRecommendVideoBean.getCreatorId());
        // playUrls is copied only when non-empty, so an empty value leaves the FeedBean's own
        // default in place.
        if(!StrUtils.isEmpty(searchRecommendVideoBean.getPlayUrls())){
            feedBean.setPlayUrls(searchRecommendVideoBean.getPlayUrls());
        }
        feedBean.setCountryCode(searchRecommendVideoBean.getCountryCode());
        feedBean.setCityCode(searchRecommendVideoBean.getCityCode());
        feedBean.setPublishTime(searchRecommendVideoBean.getPublishTime());
        // Here showLike follows openLikes == 1 rather than a like flag.
        feedBean.setShowLike(searchRecommendVideoBean.getOpenLikes() == 1);
        return feedBean;
    }


    /**
     * 获取直播状态
     */
    public static void getLiveStatus(final Fragment fragment, final List<FeedBean> dataBeanList, @Nullable final RecyclerView.Adapter adapter, final int startIndex) {
        // A null or empty list sends no request.
        if (dataBeanList == null || dataBeanList.isEmpty()) return;

        // 提交网络请求的 contentId 集合
        String ids = dataBeanList.stream()
                .filter(FeedConvertUtil::hasContentId)
                .filter(FeedConvertUtil::isTypeThree)
                .map(FeedConvertUtil::extractContentId)
                .collect(Collectors.joining(",")); // 合并为 String {1,2,3}

        // ViewModelProviders.of(fragment) scopes the view model to the fragment, so repeated calls
        // on the same fragment reuse one instance. The ids sent cover only type 3 items with a
        // contentId, joined by commas. For example, contentIds "31" (type 3) and "32" (type 2)
        // give "31".
        LiveDataViewModel liveDataViewModel = ViewModelProviders.of(fragment).get(LiveDataViewModel.class);

        liveDataViewModel.getLiveStatus(ids, new ILiveStatusListener() {
            @Override
            public void onSuccess(List<LiveStatusBean> liveStatusBeanList) {
                if (liveStatusBeanList != null && !liveStatusBeanList.isEmpty()) {
                    liveStatusBeanList
                            .stream().forEach(bean ->
                            {   // 循环赋值状态
                                // Each status is matched by comparing contentId with liveId, and
                                // only the first FeedBean with that id is updated.
                                dataBeanList.stream()
                                        .filter(feedBean -> !TextUtils.isEmpty(feedBean.getContentId()) &&
                                                feedBean.getContentId().equals(bean.getLiveId()))
                                        .findFirst().ifPresent(feedBean -> feedBean.setLiveStatus(bean.getStatus()));
                            });

                    // The refresh covers list size items starting at startIndex. With no adapter,
                    // the beans are updated silently, since this method takes no callback.
                    if (adapter != null)
                        // 刷新指定数据
                        adapter.notifyItemRangeChanged(startIndex, dataBeanList.size());
                }
            }

            // Failures are ignored and statuses stay as they were.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private static boolean hasContentId(@NonNull final FeedBean bean) {
        return !TextUtils.isEmpty(bean.getContentId());
    }

    private static boolean isTypeThree(@NonNull final FeedBean bean) {
        return bean.getType() == 3;
    }

    private static String extractContentId(@NonNull final FeedBean bean) {
        return bean.getContentId();
    }


    /**
     * 我的创作-专区-转Feed流
     */
    public static FeedBean serialsBeanToFeedBen(SerialsBean serialsBean) {

        FeedBean feedBean = new FeedBean();
        if (serialsBean == null) return feedBean;

        serialsBean.isVertical();

        // Serials take their cover from ossUrl and set no cover image type. The serial id becomes
        // contentId and contentSize becomes episodeNum.
        feedBean.setCoverUrl(serialsBean.getOssUrl());
        feedBean.setAuthorName(StrUtils.getStringValue(serialsBean.getCreateUser()));
        feedBean.setCreatorId(serialsBean.getCreatorId());
        feedBean.setContentId(serialsBean.getId());
        feedBean.setContentTitle(serialsBean.getTitle());
        feedBean.setEpisodeNum(serialsBean.getContentSize());

        return feedBean;
    }
}
