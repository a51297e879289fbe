/*
 * Shows an incoming lianmai invitation from another streamer and lets the local streamer accept or
 * reject it. The constructor parses the invitation from the IM message's JSON data. initData
 * records the caller in the LianmaiPeopleInformation singleton and builds one CallLianMainBean
 * from local SpUtils values and the caller's. Both buttons and a repeating timer use that bean.
 * Accepting waits for the server before announcing the join on LiveDataBus and closing, while
 * rejecting and the timer send the refusal without waiting. initData relies on the views looked up
 * in initView.
 */
package com.zallemex.cn.commonlive.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseDialogFragment;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.response.InviteLianmaiBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LianMaiDialog extends BaseDialogFragment {

    private TextView tvName;
    private RoundImageView roundImageView;
    private TextView tvReject;
    private TextView tvReceiveMicRequest;
    /**
     * Kept for the sender's name, shown in the dialog and in the reject toast.
     */
    private LiveImMeesageTypeBean liveImMeesageTypeBean;
    private InviteLianmaiBean inviteLianmaiBean;
    private GetLiveRoomListInforBean roomInforBean;

    public LianMaiDialog(LiveImMeesageTypeBean liveImMeesageTypeBean,GetLiveRoomListInforBean roomInforBean) {
        this.liveImMeesageTypeBean = liveImMeesageTypeBean;
        // Parsed once here; the same object goes into the singleton and is posted on accept.
        this.inviteLianmaiBean = GsonUtils.fromJson(liveImMeesageTypeBean.getData(),InviteLianmaiBean.class);
        this.roomInforBean = roomInforBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anchor_lian_mai_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dims whatever is behind the dialog to half strength, after super so the dialog window
        // exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }

    private Timer timer;
    @Override
    protected void initData() {
        // Runs first because the caller values read next come from this same singleton.
        LianmaiPeopleInformation.getInstance().setConvertToCallerLianMai(inviteLianmaiBean);
        // Creator id, name and photo are each passed as local value then caller value, followed by
        // local room id, local user id, caller live id, caller user id, and finally the caller's
        // room id before the local mlive room id.
        CallLianMainBean callLianMainBean = new CallLianMainBean(Long.valueOf(SpUtils.getCreatorId()),Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerCreatorId()),
                SpUtils.getUserCreatorName(),LianmaiPeopleInformation.getInstance().getCallerCreatorName(),SpUtils.getHeadPhotoUrl(),LianmaiPeopleInformation.getInstance().getCallerImageUrl(),
                Long.valueOf(roomInforBean.getId()),Long.valueOf(SpUtils.getUserId()),Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerLiveId()),Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerUserId()),
                LianmaiPeopleInformation.getInstance().getCallerRoomId(),roomInforBean.getMlive().getRoomId());
        tvName.setText(TextUtils.isEmpty(liveImMeesageTypeBean.getSender().getName())?"":liveImMeesageTypeBean.getSender().getName());
        ImageUtils.getInstance().loadImageCircle(roundImageView,LianmaiPeopleInformation.getInstance().getCallerImageUrl(),R.mipmap.default_head_portrait);
            tvReceiveMicRequest.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Only a successful reply sets the lianmai flag, posts the join event with the
                    // invitation and dismisses; onError and dealSpecialCode leave the dialog open,
                    // so the user can tap again or reject.
                    LiveNetUtils.getInstance().setAgreeWithLianmai(callLianMainBean, new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object object) {
                            UniversalLiveNetBean universalLiveNetBean = new UniversalLiveNetBean();
                            universalLiveNetBean.setType(LiveNetUtils.onSuccess);
                            universalLiveNetBean.setMessage(inviteLianmaiBean);
                            LiveBaseBean.getInstance().setLianMaizhong(true);
                            LiveDataBus.getInstance().with("live_get_join_cross_channe_click").postValue(universalLiveNetBean);
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String message) {

                        }
                    });
                    // Tracked as soon as the request is sent, whatever its outcome.
                    LiveQuickTrackingUtils.getInstance().AcceptButtonClickQT(getContext(),roomInforBean.getTitle(),roomInforBean.getId(),
                            roomInforBean.getCreatorId(),roomInforBean.getCreator().getUserName());
                }
            });
            tvReject.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The refusal is sent without waiting for a result; the toast, tracking and
                    // dismissal follow at once.
                    LiveNetUtils.getInstance().setRejectWithLianmai(callLianMainBean);
                    ToastUtils.showShort("你已经拒绝"+liveImMeesageTypeBean.getSender().getName()+"的连麦邀请");
                    LiveQuickTrackingUtils.getInstance().RefuseButtonClickQT(getContext(),roomInforBean.getTitle(),roomInforBean.getId(),
                            roomInforBean.getCreatorId(),roomInforBean.getCreator().getUserName());
                    dismiss();
                }
            });
            // Runs on a Timer background thread. It first fires after 10 s and then every 10 s.
            // Each run rejects and dismisses only while the dialog is still showing. The app may be
            // in the background with its state saved by then, so the dismissal allows state loss.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isDialogFragmentShowing()){
                        return;
                    }
                    LiveNetUtils.getInstance().setRejectWithLianmai(callLianMainBean);
                    dismissAllowingStateLoss();
                }
            },10000,10000);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so no later timer run fires once the view is gone; Timer.cancel
        // discards scheduled runs and has no effect if called again.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        tvName = view.findViewById(R.id.tv_name);
        tvReceiveMicRequest = view.findViewById(R.id.tv_receive_mic_request);
        tvReject = view.findViewById(R.id.tv_reject);
        roundImageView = view.findViewById(R.id.roundImageView);
    }

    /**
     * Returns false to the base class's full-screen switch.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
