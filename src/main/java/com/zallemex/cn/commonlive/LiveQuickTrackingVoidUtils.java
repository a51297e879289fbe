/*
 * Static helpers that send live-room analytics through LiveQuickTrackingUtils and start sharing a
 * live room. The settings event reads the current flags from LivePushUtils, so it reports whatever
 * Init or the setters last set. shareLive builds a ShareBean from the room, hands it to the shared
 * ShareTools instance, opens sharing, registers a reporting callback and records a share event.
 */
package com.zallemex.cn.commonlive;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;

public class LiveQuickTrackingVoidUtils {
    /**
     * Flags are sent as "true" or "false" strings, and the gift flag is not part of this event.
     */
    public static void close_live_interaction_setting_clickClickQT(Context context, String eventPosition) {
        LiveQuickTrackingUtils.getInstance().close_live_interaction_setting_clickClickQT(context,
                LivePushUtils.getInstance().isCommentsShow() + "",
                LivePushUtils.getInstance().isLikeShow() + "",
                LivePushUtils.getInstance().isFansShow() + "",
                eventPosition);
    }

    public static void shareLive(GetLiveRoomListInforBean getLiveRoomListInforBean,
                                 FragmentActivity fragmentActivity,
                                 String reportName,
                                 String eventParameter,
                                 String eventPosition,
                                 boolean isAnchor) {
        // A null room means there is nothing to share, so no sharing starts and no event is sent.
        if (getLiveRoomListInforBean == null) {
            return;
        }
        String title = getLiveRoomListInforBean.getShareTitle();
        String description = getLiveRoomListInforBean.getShareDescription();
        String url = getLiveRoomListInforBean.getShareUri();
        String imageUrl = getLiveRoomListInforBean.getShareImageUri();
        String contentId = getLiveRoomListInforBean.getId();
        int contentSource = getLiveRoomListInforBean.getContentSource();
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setDescription(description);
        shareBean.setImageUrl(imageUrl);
        shareBean.setContentId(contentId);
        // ShareBean takes the content source as text, for example 3 becomes "3".
        shareBean.setContentSource("" + contentSource);
        shareBean.setShareUrl(url);
        shareBean.setShowReport(false);
        // setShareBean comes before shareData, and the callback below is registered only after
        // shareData returns.
        ShareTools.getInstance().setShareBean(shareBean);
        ShareTools.getInstance().shareData(fragmentActivity, reportName);
        ShareTools.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void shareType(int shareType, String reportName) {
                // share type 7 is not reported
                if (shareType != 7) {
                    LiveQuickTrackingUtils.getInstance().shareLiveAppReport(getLiveRoomListInforBean, isAnchor, reportName);
                }
            }
        });
        // Recorded once per call, whichever channel, if any, the user picks later.
        LiveQuickTrackingUtils.getInstance().shareLive(getLiveRoomListInforBean, isAnchor);
    }
}
