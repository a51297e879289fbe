/*
 * Shows the live-ended screen inside the host container. show casts its parameter to
 * ContainsLiveEndModel and fills in the anchor's name and avatar and the room title. It also asks
 * the server whether the anchor is followed. The follow button reads its own label to decide
 * whether to follow or unfollow, sends the matching request and flips its label and background.
 * The close button hands off to the model's close callback. Analytics events are sent for the page
 * and for follow clicks.
 */
package com.zallemex.cn.commonlive.iml;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.model.ContainsLiveEndModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 直播结束成员
 */
@NBSInstrumented
public class ContainsLiveEnd extends IContainsImpl {
    private ImageView mCloseLive;
    /**
     * Parameter of the latest show call; the close listener reads its callback when clicked, not
     * when attached.
     */
    private ContainsLiveEndModel model;
    private TextView tvUserName;
    private TextView textView3;
    private TextView textView4;
    private RoundImageView ivUserAvatar;
    private LinearLayout rlContent;
    /**
     * Follow toggle; its label doubles as the follow state and is compared with the followed
     * string on every click.
     */
    private TextView tvFocusOn;

    public ContainsLiveEnd(Activity activity, FrameLayout baseFragment) {
        super(activity, baseFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.liveroom_liveend_item;
    }


    @Override
    public void show(Object params) {
        super.show(params);
        // params must be a ContainsLiveEndModel, otherwise the cast throws ClassCastException.
        model = (ContainsLiveEndModel) params;
        // The same inflated rootView is reused, so views are looked up again on every show.
        rlContent = ViewUtils.findViewById(rootView, R.id.rl_content);
        tvUserName = ViewUtils.findViewById(rootView, R.id.tv_userName);
        textView3 = ViewUtils.findViewById(rootView, R.id.textView3);
        textView4 = ViewUtils.findViewById(rootView, R.id.textView4);
        ivUserAvatar = ViewUtils.findViewById(rootView, R.id.iv_userAvatar);
        mCloseLive = ViewUtils.findViewById(rootView, R.id.mCloseLive);
        tvFocusOn = ViewUtils.findViewById(rootView, R.id.tv_focus_On);
        // Without an anchor, the name, avatar, follow status request and follow visibility check
        // are all skipped.
        MasterInfoBean anchor = model.getAnchor();
        if (anchor != null) {
            tvUserName.setText(TextUtils.isEmpty(anchor.getUserName()) ? "" : anchor.getUserName());
            ImageUtils.getInstance().loadImageCircle(ivUserAvatar, anchor.getHeadPhotoUrl(), com.ralrobex.component.R.mipmap.default_head_portrait);
            //意图：获取当前直播间是否被关注
            //主要方法：获取直播间是否关注
            LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(anchor.getCreatorId(), new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object data) {
                    // The response arrives untyped, so it is converted to JSON and read back as a
                    // list of maps; only the first entry is used.
                    String json = GsonUtils.objectToJson(data);
                    ArrayList arrayList = GsonUtils.fromJson(json, ArrayList.class);
                    if (arrayList != null && arrayList.size() > 0) {
                        Map data1 = (Map) arrayList.get(0);
                        Object status = data1.get("status");
                        Object creatorId = data1.get("creatorId");
                        Object userId = data1.get("userId");
                        if ("1".equals(status.toString()))//1代表已关注
                        {
                            // The followed label set here is what the click handler later reads
                            // back to choose the direction.
                            tvFocusOn.setText(rootView.getContext().getString(R.string.followed));
                            tvFocusOn.setBackgroundResource(R.drawable.shape_fefeefe30_r);
                        } else {
                            tvFocusOn.setText(rootView.getContext().getString(R.string.follow));
                            tvFocusOn.setBackgroundResource(R.mipmap.bg_button);
                        }
                    }
                }

                @Override
                protected void dealSpecialCode(int code, String errorMsg) {
                }
            });
            // Hides the follow button when the logged-in user is the anchor.
            if (SpUtils.getUserId().equals(anchor.getUserId())) {
                tvFocusOn.setVisibility(View.GONE);
            }
        }
        View view = ViewUtils.findViewById(rootView, R.id.mCloseLive);
        // Both listeners are attached from posted runnables, so they take effect only after the
        // current main-thread task finishes.
        tvFocusOn.post(()->
                tvFocusOn.setOnClickListener(v -> {
                    if (anchor == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Logged-out users are sent to the one-key login screen, and the follow state
                    // is left unchanged.
                    if (!ProcessUtils.checkLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    String text = tvFocusOn.getText().toString();
                    // State is inferred from the label text, so this string resource and the label
                    // set elsewhere must match exactly.
                    boolean isFollowed = AppContext.getContext().getString(R.string.followed).equals(text);
                    // When followed, operation is sent with flag 0 and the label becomes follow;
                    // otherwise flag 1 and the label becomes followed. The label flips at once,
                    // without waiting for the request.
                    if (isFollowed) {
                        //关注的动作
                        LiveNetUtils.getInstance().operation(anchor.getUserId(), anchor.getUserType(), 0, anchor.getCreatorId());
                        //修改文本显示
                        tvFocusOn.setText(rootView.getContext().getString(R.string.follow));
                        tvFocusOn.setBackgroundResource(R.mipmap.bg_button);
                    } else {
                        LiveNetUtils.getInstance().operation(anchor.getUserId(), anchor.getUserType(), 1, anchor.getCreatorId());
                        //修改文本显示
                        tvFocusOn.setText(rootView.getContext().getString(R.string.followed));
                        tvFocusOn.setBackgroundResource(R.drawable.shape_fefeefe30_r);
                    }
                    // isFollowed is the state before this click.
                    FollowQtUtils.liveEndFollowButtonClick(anchor, isFollowed);
                    NBSActionInstrumentation.onClickEventExit();
                }));
        view.post(() ->
                view.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Closing is handed to the model callback; with none set the click does
                    // nothing.
                    if (model.getLiveEndCallBack() != null) {
                        model.getLiveEndCallBack().onClose();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }));
        //赋值
        if (model.getGetLiveRoomListInforBean() != null) {

            // The page event is sent only when both room info and anchor exist, but the title is
            // still shown without an anchor.
            if (anchor != null) {
                LiveQuickTrackingUtils.getInstance().LiveEndPageClickQT(rootView.getContext(), anchor.getCreatorId(),
                        anchor.getUserName(), model.getGetLiveRoomListInforBean().getTitle(), model.getGetLiveRoomListInforBean().getId());
            }
            textView4.setText(model.getGetLiveRoomListInforBean().getTitle());
        }

    }

    private String getGroupId(String grouId) {
        return "";
    }

}
