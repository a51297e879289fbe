/*
 * Binds event example items into cards in a two-column grid. Each card gets a cover sized by its
 * orientation, a title, a duration, a heat value, the author's avatar and name, and a like button.
 * A like click builds a LiveDataEventDetailBean for the listener set on the base class and sends a
 * like or cancel-like analytics event. Each item is reported for exposure once, from a posted
 * task. A partial rebind with the "like" payload only refreshes the like state.
 */
package com.ralrobex.interactioncenter.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.LiveDataEventDetailBean;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.umeng.analytics.ActivityQtUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class EventListAdapter extends EventBaseAdapter {
    private String activityId;
    private String activityName;

    private int verticalHeight = 0;
    private int horizontalHeight = 0;

    public EventListAdapter(String activityId,String activityName) {
        super(R.layout.item_event_list);
        // Each column is half the device width minus the dimen rmrb_dp20. If that width resolves
        // to 510 px, vertical covers get 510*4/3 = 680 px and horizontal ones get 510*9/16 = 286
        // px after integer division.
        int width = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2);
        verticalHeight = width * 4 / 3;//竖向图片高
        horizontalHeight = width * 9 / 16;//横向图片高
        this.activityId = activityId;
        this.activityName = activityName;
    }

    @Override
    protected void convertPayloads(BaseViewHolder holder, EventDetailBean.ExamplesDTO item, List<Object> payloads) {
        // Only the String payload "like" is handled. Other payloads change nothing, because this
        // method does not call convert.
        for (Object payload : payloads) {
            if (payload instanceof String && payload.equals("like")) {
                AnimationView ivLike = holder.getView(com.ralrobex.component.R.id.iv_like);
                ivLike.setSelected(item.isLike());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, EventDetailBean.ExamplesDTO item) {
        //封面
        ImageView ivImage = holder.getView(R.id.iv_image);
        AnimationView ivLike = holder.getView(R.id.iv_like);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The cover height is set on every bind, because a recycled view may still carry the other
        // orientation's height.
        layoutParams.height = item.isVertical() ? verticalHeight : horizontalHeight;
        ivImage.setLayoutParams(layoutParams);
        ImageUtils.getInstance().loadUrlCircularImageView(ivImage, UiUtils.getActivityCoverImageUrl(item), com.ralrobex.component.R.drawable.rmrb_placeholder_default, 6);
        //标题
        holder.setText(R.id.tv_title, StrUtils.getStringValue(item.getTitle()));
        //是否显示点赞（硬性参数字段，0-关闭/1-开启）
        if (1 == item.getOpenLike()) {
            ivLike.setVisibility(View.VISIBLE);
        } else {
            ivLike.setVisibility(View.GONE);
        }
        //是否点过赞
        ivLike.setSelected(item.isLike());
        ivLike.setNeedLogin(true);
        //视频时长
        long videoDurationMs = item.getVideoDuration() > 0 ? item.getVideoDuration() * 1000L : 0;
        String time = StrUtils.getStringValue(TimeUtil.formatMs(videoDurationMs));
        // A zero duration formats as "00:00", and then the time text is cleared.
        if (!"00:00".equals(time)) {
            holder.setText(R.id.tv_time, time);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // 可见item曝光埋点
        holder.itemView.post(() -> {
            // Posted to the item view's queue, so exposure is reported after convert returns and
            // not during binding.
            exposeItem(item,holder);
        });
        //访问量
        TextView tvNumber = holder.getView(R.id.tv_number);
        // An empty heat value hides the count entirely, so no blank text is shown.
        if(TextUtils.isEmpty(item.getHeatValue())){
            tvNumber.setVisibility(View.GONE);
        }else{
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(item.getHeatValue());
        }
        //喜欢按钮 点赞
        ivLike.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //第一步，更新ui,点赞或取消赞
                LiveDataEventDetailBean bean = new LiveDataEventDetailBean();
                // Carries the like state as it was before this click; ivLike is not toggled here,
                // so the listener must decide the new state.
                bean.setLike(ivLike.isSelected()?true:false);
                bean.setProgramId(item.getProgramId());
                bean.setProgramType(item.getProgramType());
                bean.setProgramSource(item.getProgramSource());
               if(mOnClickLikeListener!=null){
                   mOnClickLikeListener.onClickLike(bean);
               }

                //处理友盟点赞取消赞逻辑
                ConvertQtBean convertQtBean = new ConvertQtBean();
                convertQtBean.examplesDTOToQtBean(item).setActivityePage();
                // A selected button means the item is already liked, so the click is tracked as a
                // cancel. Otherwise like_click_HardParamater runs first and then like_click.
                if(ivLike.isSelected()){
                    BaseUserActionQtTrack.cancel_like_click(convertQtBean);
                }else {
                    convertQtBean.like_click_HardParamater();
                    BaseUserActionQtTrack.like_click(convertQtBean);
                }

            }
        });
        //头像
        ImageView ivHeader = holder.getView(R.id.iv_header);
        ImageUtils.getInstance().loadImageCircle(ivHeader
                , item.getHeadPhotoUrl()
                , com.ralrobex.component.R.mipmap.default_head_portrait
        );
        // A click on the avatar opens the author's center page using the item's author type and
        // ID.
        ivHeader.setOnClickListener(v -> jumpToAuthorCenter(item, v));
        //昵称
        holder.setText(R.id.tv_author, item.getProgramAuthorName());
    }

    /**
     * 接口曝光埋点
     */
    private void exposeItem(EventDetailBean.ExamplesDTO programBeanX, BaseViewHolder holder) {
        // The expose flag lives on the item object, so each item is reported at most once, even
        // across rebinds. An item without an author name is skipped and left unflagged, so it is
        // checked again on later binds.
        if (!programBeanX.expose && !TextUtils.isEmpty(programBeanX.getProgramAuthorName())) {
            programBeanX.expose = true;
            programBeanX.setActivityId(activityId);
            programBeanX.setActivityName(activityName);
            // The last argument is true only when the adapter's tab name equals the tab_submit
            // string.
            ActivityQtUtils.informationExpore(programBeanX, holder.getBindingAdapterPosition(), getRefresh_count(), getStartegy(), Objects.equals(getTabname(), mContext.getString(R.string.tab_submit)));
        }
    }

    /**
     * 跳转媒体firm中心
     *
     * @param item 活动示例bean (例如:{@link com.ralrobex.entity.response.EventDetailBean.ExamplesDTO})
     * @param v    点击控件view
     */
    private static void jumpToAuthorCenter(EventDetailBean.ExamplesDTO item, View v) {
        // The jump is placed between the NBSActionInstrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        ProcessUtils.jumpToMasterCenterActivity("",item.getProgramAuthorType(),item.getProgramAuthorId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
