/*
 * Shows a bottom-sheet grid of room actions whose items depend on whether the viewer is the
 * anchor, and reports the chosen action to a host listener when the sheet closes. A tap records an
 * action code in type, may post a LiveDataBus event or send a tracking call, then dismisses;
 * onDismiss hands type to the listener set through setOnDismissOnCancelListener. onItemClick maps
 * positions to actions in the same order that initView adds the items, so the two must change
 * together.
 */
package com.zallemex.cn.commonlive.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.AnchorMoreAdapter;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.IsLianMainDisconnectTypeBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 主播，用户的更多
 */
public class AnchorMoreDiaog extends BaseBottomSheetDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rvAnchorMoret;
    private AnchorMoreAdapter anchorMoreAdapter;
    private List<AnchorMoreAdapter.ItemData> itemDataList;
    private boolean isAnchor;
    private GetLiveRoomListInforBean roomInforBean;
    /**
     * Receives type in onDismiss; cleared in onDestroy so no callback reaches the host after
     * destruction.
     */
    public OnDismissOnCancelListener mOnDismissOnCancelListener = null;

    /**
     * Stays 0 if the sheet is closed by the close button before any item is tapped.
     */
    private int type = 0;
    /**
     * 0无意义，1查看公告，2断开连麦，3连麦,4清屏,5分享,6举报

     */

    public interface OnDismissOnCancelListener {
        void OnDismiss(int type);
    }



    /**
     * isAnchor picks the item set and grid width; roomInforBean must be non-null for the tracking
     * branches, which call its getters directly.
     */
    public AnchorMoreDiaog(boolean isAnchor,GetLiveRoomListInforBean roomInforBean) {
        this.isAnchor = isAnchor;
        this.roomInforBean = roomInforBean;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View  view = inflater.inflate(R.layout.anchor_moret_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initTitleView(view);
        rvAnchorMoret = view.findViewById(R.id.rv_anchor_moret);
        anchorMoreAdapter = new AnchorMoreAdapter(R.layout.anchor_moret_item, getContext());
        ((GridLayoutManager) Objects.requireNonNull(rvAnchorMoret.getLayoutManager())).setSpanCount(isAnchor ? 3 : 4);
        rvAnchorMoret.setAdapter(anchorMoreAdapter);
        itemDataList = new ArrayList<>();
        // Resulting order: the anchor gets announcement, link-mic action and share at positions 0
        // to 2; a user gets announcement, share, clear screen and report at 0 to 3.
        itemDataList.add(new AnchorMoreAdapter.ItemData("查看公告", R.mipmap.zbzb_gd_ggicon));
        if (isAnchor) {
            if (LiveBaseBean.getInstance().getLianMaizhong()) {
                itemDataList.add(new AnchorMoreAdapter.ItemData("断开连麦", R.mipmap.zbzb_unlmicon));
            } else {
                itemDataList.add(new AnchorMoreAdapter.ItemData("创作者连麦", R.mipmap.zbzb_gd_lmicon));
            }
            itemDataList.add(new AnchorMoreAdapter.ItemData("分享", R.mipmap.zbzb_gd_fxicon));
        } else {
            itemDataList.add(new AnchorMoreAdapter.ItemData("分享", R.mipmap.zbzb_gd_fxicon));
            itemDataList.add(new AnchorMoreAdapter.ItemData("清屏", R.mipmap.qingping));
            itemDataList.add(new AnchorMoreAdapter.ItemData("举报", R.mipmap.jubao));
        }
        anchorMoreAdapter.addData(itemDataList);
        anchorMoreAdapter.setOnItemClickListener(this);
    }

    public void initTitleView(View mContentView) {
        RelativeLayout  dialog_title = mContentView.findViewById(R.id.ic_dialog_title);
        TextView  tv_dialog_title = ViewUtils.findViewById(dialog_title, R.id.tv_title);
        ImageView  iv_dialog_close = ViewUtils.findViewById(dialog_title, R.id.iv_close);
        tv_dialog_title.setText("更多");
        iv_dialog_close.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorMoreAdapter.ItemData itemData = (AnchorMoreAdapter.ItemData) adapter.getItem(position);
        // Cases go by position, not label, so one index can mean different actions, e.g. position
        // 2 is share (type 5) for the anchor but clear screen (type 4) for a user.
        if (position == 0) {//查看公告
            type = 1;
            dismiss();
        } else if (position == 1) {

            if (isAnchor){
                //断开连麦（主播）
                if (LiveBaseBean.getInstance().getLianMaizhong()){
                    type = 2;
                    IsLianMainDisconnectTypeBean mIsLianMainDisconnectTypeBean = new IsLianMainDisconnectTypeBean();
                    // Type 1: the anchor screen handles it as an ordinary disconnect.
                    mIsLianMainDisconnectTypeBean.setType(1);
                    UniversalLiveNetBean mResult1 = new UniversalLiveNetBean();
                    mResult1.setType(LiveNetUtils.onSuccess);
                    mResult1.setMessage(mIsLianMainDisconnectTypeBean);
                    // Observers of "live_hang_up" get a success result carrying the disconnect
                    // bean; this dialog does not end the link itself.
                    LiveDataBus.getInstance().with("live_hang_up").postValue(mResult1);
                    dismiss();
                }else{
                    //连麦(主播)
                    type = 3;
                    // A null creator sends empty strings for both the creator id and the user
                    // name.
                    LiveQuickTrackingUtils.getInstance().NumberMasterConnectTOMicrophoneClickQT(getContext(), roomInforBean.getTitle(), roomInforBean.getId(), (roomInforBean.getCreator()==null?"": roomInforBean.getCreator().getCreatorId()),roomInforBean.getCreator()!=null? roomInforBean.getCreator().getUserName():"");
                    dismiss();
                }
            }else{
                //分享(用户)
                type = 5;
                dismiss();
            }

        } else if (position == 2) {
            if (isAnchor){
                //分享(主播)
                type = 5;
                dismiss();
            }else{
                //清屏(用户)
                type = 4;
                UniversalLiveNetBean mResult = new UniversalLiveNetBean();
                mResult.setType(LiveNetUtils.onSuccess);
                mResult.setMessage(LiveNetUtils.onSuccess);
                // Whoever observes "live_qing_dynasty" carries out the clear; the result uses the
                // success marker as both type and message.
                LiveDataBus.getInstance().with("live_qing_dynasty").postValue(mResult);
                // Tracking is skipped when the creator or its user name is null, but the bus event
                // above is still posted.
                if (!Objects.isNull(roomInforBean.getCreator()) && !Objects.isNull(roomInforBean.getCreator().getUserName())) {
                    LiveQuickTrackingUtils.getInstance().LiveClearScreenClickQT(getContext(),  roomInforBean.getTitle(), roomInforBean.getId(), roomInforBean.getCreatorId(), roomInforBean.getCreator().getUserName());
                }
                dismiss();

            }

        } else if (position == 3) {
            // Only the user list has a fourth item; the anchor list never reaches position 3.
            if (!isAnchor) {
                type = 6;
                //举报（用户）
                LiveQuickTrackingUtils.getInstance().LivereporButtonClickQT(getContext(),roomInforBean.getTitle(),roomInforBean.getId()+"",roomInforBean.getCreatorId(), roomInforBean.getCreator()!=null? roomInforBean.getCreator().getUserName():"");
                dismiss();
            }
        }
    }

    public void setOnDismissOnCancelListener(OnDismissOnCancelListener mOnDismissOnCancelListener) {
        this.mOnDismissOnCancelListener = mOnDismissOnCancelListener;
    }

    /**
     * Runs on every dismissal, from an item tap or the close button, and reports the last type
     * set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissOnCancelListener != null) {
            mOnDismissOnCancelListener.OnDismiss(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the view was never created, hence the check.
        if (null != anchorMoreAdapter) {
            anchorMoreAdapter.onDestroy();
        }
        mOnDismissOnCancelListener = null;
    }
}
