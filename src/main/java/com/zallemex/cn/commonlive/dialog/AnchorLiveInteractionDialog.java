/*
 * Shows a bottom sheet with three toggles that turn comments, likes and gifts on or off for a live
 * stream. The toggle state lives in the LivePushUtils singleton: rows are built from its current
 * values, and each tap flips the value there at once and updates the icon. Save posts all three
 * values with liveId to the server as JSON and closes the sheet. Cancel closes without a request,
 * but any flips already made stay in the singleton. Both buttons log the same close-tracking event
 * when a room model was given.
 */
package com.zallemex.cn.commonlive.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.LivePushUtils;
import com.zallemex.cn.commonlive.LiveQuickTrackingVoidUtils;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.AnchorLiveInteractionAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnchorLiveInteractionDialog extends BaseBottomSheetDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private AnchorLiveInteractionAdapter anchorLiveInteractionAdapter;
    private RecyclerView rvSelectFunction;
    private TextView tvCancel;
    private TextView tvPreservation;
    List<AnchorLiveInteractionAdapter.ItemData> itemDataList;
    /**
     * Sent as liveId by setSwitcht. It is taken separately from roomInforBean, which may be null;
     * a null roomInforBean only skips tracking.
     */
    private Long liveId;
    private GetLiveRoomListInforBean roomInforBean;

    public AnchorLiveInteractionDialog(GetLiveRoomListInforBean roomInforBean,Long liveId) {
        this.liveId = liveId;
        this.roomInforBean = roomInforBean;

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated against container for its layout params but not attached, because
        // createView returns it.
        View view = inflater.inflate(R.layout.anchor_live_interaction_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvSelectFunction = view.findViewById(R.id.rv_select_function);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvPreservation = view.findViewById(R.id.tv_preservation);
        anchorLiveInteractionAdapter = new AnchorLiveInteractionAdapter(R.layout.anchor_interaction_item, getContext());
        rvSelectFunction.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelectFunction.setAdapter(anchorLiveInteractionAdapter);
        itemDataList = new ArrayList<>();
        // Row order fixes the positions read in onItemChildClick: 0 is comments, 1 is likes, 2 is
        // gifts. Each row starts from the singleton's current value.
        itemDataList.add(new AnchorLiveInteractionAdapter.ItemData(R.drawable.live_push_setting_unchoosed, R.drawable.live_push_setting_choosed,"评论",LivePushUtils.getInstance().isCommentsShow()));
        itemDataList.add(new AnchorLiveInteractionAdapter.ItemData(R.drawable.live_push_setting_unchoosed, R.drawable.live_push_setting_choosed,"点赞",LivePushUtils.getInstance().isLikeShow()));
        itemDataList.add(new AnchorLiveInteractionAdapter.ItemData(R.drawable.live_push_setting_unchoosed, R.drawable.live_push_setting_choosed,"礼物",LivePushUtils.getInstance().isGiftShow()));

        anchorLiveInteractionAdapter.addData(itemDataList);
        anchorLiveInteractionAdapter.setOnItemClickListener(this);
        anchorLiveInteractionAdapter.setOnItemChildClickListener(this);

        tvCancel.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tracking needs the room id, so it is skipped when no room model was passed.
                if (roomInforBean!=null){
                    LiveQuickTrackingVoidUtils.close_live_interaction_setting_clickClickQT(AppContext.getContext(), roomInforBean.getId());
                }
                dismiss();
            }
        });
        tvPreservation.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (roomInforBean!=null){
                    LiveQuickTrackingVoidUtils.close_live_interaction_setting_clickClickQT(AppContext.getContext(), roomInforBean.getId());
                }
                // setSwitcht runs before dismiss, and its request continues after the sheet
                // closes.
                setSwitcht(liveId);
                dismiss();
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        // Only the select button reacts. The new icon is read from the singleton after the flip,
        // e.g. comments true, then a tap sets it false and shows the unchosen drawable.
        if (view.getId() == R.id.ib_select) {
            ImageView imageView = (ImageView) view;
            if (position == 0) {
                LivePushUtils.getInstance().setCommentsShow(!LivePushUtils.getInstance().isCommentsShow());
                imageView.setImageResource(LivePushUtils.getInstance().isCommentsShow() ? R.drawable.live_push_setting_choosed : R.drawable.live_push_setting_unchoosed);
            } else if (position == 1) {
                LivePushUtils.getInstance().setLikeShow(!LivePushUtils.getInstance().isLikeShow());
                imageView.setImageResource(LivePushUtils.getInstance().isLikeShow() ? R.drawable.live_push_setting_choosed : R.drawable.live_push_setting_unchoosed);
            } else if (position == 2) {
                LivePushUtils.getInstance().setGiftShow(!LivePushUtils.getInstance().isGiftShow());
                imageView.setImageResource(LivePushUtils.getInstance().isGiftShow() ? R.drawable.live_push_setting_choosed : R.drawable.live_push_setting_unchoosed);
            }
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    /**
     * Builds a map of liveId and the three flags, with barrageEnable carrying the comment toggle,
     * and posts it. All three callbacks are empty, so success, errors and special codes are
     * ignored.
     */
    public void setSwitcht(Long liveId) {
        RequestApi requestApi = RetrofitClient.getInstance().create(RequestApi.class);

        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("likeEnable", LivePushUtils.getInstance().isLikeShow());
        params.put("giftEnable", LivePushUtils.getInstance().isGiftShow());
        params.put("barrageEnable", LivePushUtils.getInstance().isCommentsShow());

        RetrofitClient.execute(requestApi.setSwitcht(getBody(params)), new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void _onError(String message) {

            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }
        });
    }

    /**
     * Serializes any object to JSON with JsonUtils, logs it under the LoggingInterceptor tag and
     * wraps it as a request body with the JSON media type.
     */
    public RequestBody getBody(Object param) {
        //转json
        String paramStr = JsonUtils.convertObjectToJson(param);
        Logger.t("LoggingInterceptor").d("---请求data---" + paramStr);
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
    }
}
