/*
 * Shows a room's notice in a bottom sheet, with a fixed title and a close button that dismisses
 * the sheet; createView inflates the layout and fills it from the room bean given to the
 * constructor. setAnchorFlag has to be called before the view is created, because the flag is read
 * only once, in the tracking call made while the view is built.
 */
package com.zallemex.cn.commonlive.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class LiveAnnouncementDialog extends BaseBottomSheetDialogFragment {
    private TextView tvTitle;
    private TextView tvContent;
    private GetLiveRoomListInforBean roomInforBean;
    private boolean anchorFlag = false;

    /**
     * The bean must be non-null by view creation, since getNotice is called on it without a check.
     */
    public LiveAnnouncementDialog(GetLiveRoomListInforBean roomInforBean) {
        this.roomInforBean = roomInforBean;
    }

    public void setAnchorFlag(boolean anchorFlag) {
        this.anchorFlag = anchorFlag;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.live_announcemen_dialog, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View mView) {
        // The title bar is set up before the notice check, so the close button works even when the
        // room has no notice.
        initTitleView(mView);
        // With a null notice the method returns here: no tracking event is sent, the content text
        // keeps its layout default, and tvTitle and tvContent stay null.
        if(roomInforBean.getNotice() == null){//无公告
            return;
        }
        // Sent once per view creation; the id becomes a string by appending "", and a missing
        // creator reports an empty user name.
        LiveQuickTrackingUtils.getInstance().ToViewTheAnnouncementClickQT(getContext(),roomInforBean.getTitle(),roomInforBean.getId() + "",roomInforBean.getCreatorId(),roomInforBean.getCreator() == null ? "" : roomInforBean.getCreator().getUserName(),anchorFlag);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvContent = mView.findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(roomInforBean.getNotice()) ? "" : roomInforBean.getNotice());
    }

    public void initTitleView(View mView) {
        RelativeLayout mTitleView2;
        TextView titleTv;
        ImageView titleCloseIv;
        mTitleView2 = mView.findViewById(R.id.ic_dialog_title);
        titleTv = ViewUtils.findViewById(mTitleView2, R.id.tv_title);
        titleCloseIv = ViewUtils.findViewById(mTitleView2, R.id.iv_close);
        titleTv.setText("公告");
        titleCloseIv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }
}
