/*
 * Shows activity entries in a RecyclerView, one row per VideoActivityBean, each with a rounded
 * image, a title and a formatted participant count. setData replaces the whole list and redraws
 * it. Each bound row gets a click listener that passes the activity type, id and inner URL to
 * ProcessUtils.jumpActivity. The held Context is used to inflate rows, and onDestory drops that
 * reference.
 */
package com.ralrobex.live.activitysubject;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.VideoActivityBean;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.live.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list. setData copies entries into it, so later changes to the caller's
     * list don't show until setData runs again.
     */
    private List<VideoActivityBean> mData = new ArrayList<>();
    private Context context;

    public ActivitySubjectAdapter(Context context) {
        mData.clear();
        this.context = context;
    }

    /**
     * Replaces every row and notifies a full change, so all visible rows are rebound. data must
     * not be null, because addAll is called on it.
     */
    public void setData(List<VideoActivityBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_activity_subject, parent, false);
        return new ActivitySubjectViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivitySubjectViewHolder) {
            ActivitySubjectViewHolder viewHolder = (ActivitySubjectViewHolder) holder;
            // position comes from RecyclerView and lies in 0..getItemCount()-1, which is
            // mData.size().
            VideoActivityBean bean = mData.get(position);
            // The int participant count is turned into a string before handlerNumber formats it,
            // and a fixed suffix is appended afterwards. For example, 12 is passed in as "12".
            String count = NumberStrUtils.Companion.getINSTANCE().handlerNumber(bean.getParticipants() + "");
            viewHolder.setHead(bean.getAppStandImg())
                    .setTitle(bean.getTitle())
                    .setUserCount(count + "人参与")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Enter and exit calls bracket the jump for the instrumentation agent
                            // and must stay paired.
                            NBSActionInstrumentation.onClickEventEnter(v);
                            ProcessUtils.jumpActivity(bean.getActivityType(), String.valueOf(bean.getActivityId()), bean.getInnerUrl());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void onDestory() {
        if (context != null) {
            context = null;
        }
    }

    /**
     * Looks up the row's views once per inflated row. Its setters return this, so onBindViewHolder
     * fills a row in one chained expression.
     */
    private static class ActivitySubjectViewHolder extends RecyclerView.ViewHolder {
        private ImageView activityHead;
        private TextView activityTitle;
        private TextView activityUserCount;
        private ImageView detailIv;

        public ActivitySubjectViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            activityHead = itemView.findViewById(R.id.iv_activity_head);
            activityTitle = itemView.findViewById(R.id.tv_activity_title);
            activityUserCount = itemView.findViewById(R.id.tv_activity_user_count);
            detailIv = itemView.findViewById(R.id.iv_activity_detail);
        }

        public ActivitySubjectViewHolder setHead(String url) {
            ImageUtils.getInstance().loadAngleImage(activityHead, url, R.mipmap.ic_comment_head, 4);
            return this;
        }

        public ActivitySubjectViewHolder setTitle(String title) {
            // A null or empty title shows as an empty string.
            activityTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            return this;
        }

        public ActivitySubjectViewHolder setUserCount(String count) {
            activityUserCount.setText(TextUtils.isEmpty(count) ? "" : count);
            return this;
        }

        public ActivitySubjectViewHolder setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            return this;
        }

    }
}
