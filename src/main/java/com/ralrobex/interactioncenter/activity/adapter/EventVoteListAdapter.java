/*
 * Binds event example items for a voting list. Each card gets a cover sized by its orientation, a
 * title, a duration, a heat value and the total vote count. Its vote button reports the clicked
 * position through a VoteClickCallback. Exposure tracking uses the same once-per-item rule as
 * EventListAdapter, with the refresh counters and strategy taken from EventBaseAdapter.
 */
package com.ralrobex.interactioncenter.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.umeng.analytics.ActivityQtUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.Objects;

public class EventVoteListAdapter extends EventBaseAdapter {

    public interface VoteClickCallback {
        void vote(int position);
    }

    /**
     * Stays null until setClickCallback is called, and vote clicks do nothing while it is null.
     */
    VoteClickCallback voteClickCallback;

    private int verticalHeight = 0;
    private int horizontalHeight = 0;

    private String activityId;
    private String activityName;

    public EventVoteListAdapter(String activityId,String activityName) {
        super(R.layout.item_event_vote_list);
        // Same sizing as the list adapter: half the device width minus rmrb_dp20, then 4:3 for
        // vertical covers and 16:9 for horizontal ones.
        int width = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2);
        verticalHeight = width * 4 / 3;//竖向图片高
        horizontalHeight = width * 9 / 16;//横向图片高
        this.activityId = activityId;
        this.activityName = activityName;
    }

    @Override
    protected void convert(BaseViewHolder holder, EventDetailBean.ExamplesDTO item) {
        //封面
        ImageView ivImage = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.height = item.isVertical() ? verticalHeight : horizontalHeight;

        ivImage.setLayoutParams(layoutParams);
        ImageUtils.getInstance().loadUrlCircularImageView(ivImage, UiUtils.getActivityCoverImageUrl(item), com.ralrobex.component.R.drawable.rmrb_placeholder_default, 6);
        //标题
        holder.setText(R.id.item_title, StrUtils.getStringValue(item.getTitle()));
        //视频时长
        long videoDurationMs = item.getVideoDuration() > 0 ? item.getVideoDuration() * 1000L : 0;
        String time = StrUtils.getStringValue(TimeUtil.formatMs(videoDurationMs));
        // Shows nothing when the duration formats as "00:00", which is the case for a missing or
        // zero duration.
        if (!"00:00".equals(time)) {
            holder.setText(R.id.tv_time, time);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // 可见item曝光埋点
        holder.itemView.post(() -> {
            exposeItem(item, holder);
        });
        //热度
        TextView tvDegreeOfHeat = holder.getView(R.id.tv_degree_of_heat);

        if(TextUtils.isEmpty(item.getHeatValue())){
            tvDegreeOfHeat.setVisibility(View.GONE);
        }else{
            tvDegreeOfHeat.setVisibility(View.VISIBLE);
            tvDegreeOfHeat.setText(item.getHeatValue());
        }

        //票数
        TextView tvTotalVote = holder.getView(R.id.tv_total_vote);
        TextView tvVote = holder.getView(R.id.tv_vote);
        // The vote count is shown as a plain integer with no formatting.
        tvTotalVote.setText(String.valueOf(item.getTotalVotes()));
        // Text, color and background are set on every bind, so the vote button looks the same for
        // every item.
        tvVote.setText(R.string.str_vote);
        tvVote.setTextColor(holder.itemView.getResources().getColor(R.color.color_FFFFFF));
        tvVote.setBackgroundResource(R.drawable.bg_vote);

        tvVote.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(voteClickCallback!=null){
                    // The position is read when the click happens, not when the item is bound, so
                    // it follows any moves made since. It can be RecyclerView.NO_POSITION (-1)
                    // while the holder is being removed.
                    voteClickCallback.vote(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    /**
     * 接口曝光埋点
     */
    private void exposeItem(EventDetailBean.ExamplesDTO programBeanX, BaseViewHolder holder) {
        // Items without an author name are never reported and stay unflagged; the rest are
        // reported once.
        if (!programBeanX.expose && !TextUtils.isEmpty(programBeanX.getProgramAuthorName())) {
            programBeanX.expose = true;
            programBeanX.setActivityId(activityId);
            programBeanX.setActivityName(activityName);
            ActivityQtUtils.informationExpore(programBeanX, holder.getBindingAdapterPosition(), getRefresh_count(), getStartegy(), Objects.equals(getTabname(), mContext.getString(R.string.tab_submit)));
        }
    }

    /**
     * Replaces any earlier callback, and passing null turns vote clicks off.
     */
    public void setClickCallback(VoteClickCallback voteClickCallback){
        this.voteClickCallback = voteClickCallback;
    }
}
