/*
 * Toggles a feed video's like state. It flips the FeedBean's like flag at once, reports the like
 * or cancel to analytics, and redraws the row with a like payload. It then sends the change
 * through ThumbViewModel.
 */
package com.ralrobex.component.ui.feed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoControlUtil {

    /**
     * Payload passed to notifyItemChanged so the adapter can rebind only the like view instead of
     * the whole row.
     */
    public static final String PAYLOAD_LIKE = "like";

    /**
     * 点赞视频
     */
    public static void  likeVideo(FeedBean bean, ThumbViewModel thumbViewModel, BaseQuickAdapter mAdapter, int position, int pageType){

        if (FastClickUtil.isFastClick()) {
            return;
        }

        // The login check runs before the null checks, so a logged-out user is sent to one-key
        // login even when bean is null.
        if (StringUtils.isBlank(SpUtils.getUserToken())) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        if (bean == null) {
            return;
        }

        if (thumbViewModel==null){
            return;
        }
        if (mAdapter == null){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("contentId", bean.getContentId());
        map.put("contentSource", bean.getContentSource());
        map.put("userType", SpUtils.getUserType()+"");

        boolean isLike = bean.isLike();

        ConvertQtBean qtBean = new ConvertQtBean();
        qtBean.feedBeanToQtBean(bean);

        // pageType 0, 1 and 2 tag the analytics event as the search, my or creator page; any other
        // value calls none of these setters.
        if(pageType == 0){
            qtBean.setSearchPage();
        }else if(pageType == 1){
            qtBean.setMyPage();
        }else if(pageType == 2){
            qtBean.setCreatorPage();
        }
        qtBean.position = position+"";
        // Status "0" cancels a like and "1" adds one. The bean flag flips before the request is
        // sent, so the UI does not wait for the server.
        if (isLike) {
            map.put("status", "0");
            bean.setLike(false);

            BaseUserActionQtTrack.cancel_like_click(qtBean);
        } else {
            bean.setLike(true);
            map.put("status", "1");

            qtBean.like_click_HardParamater();
            BaseUserActionQtTrack.like_click(qtBean);
        }
        String userId = SpUtils.getUserId();
        if (userId != null) {
            map.put("userId", userId);
        }

        // The redraw happens before getThumbData, so the row shows the new state straight away.
        mAdapter.notifyItemChanged(position, PAYLOAD_LIKE);

        thumbViewModel.getThumbData(map);

    }
}
