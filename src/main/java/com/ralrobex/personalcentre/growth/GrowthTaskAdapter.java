/*
 * Fills a RecyclerView with growth tasks, showing the first entry as a section title and every
 * later entry as a task row with name, score and a finished/unfinished state icon. The icon shows
 * only for action types listed in TASK_RANGE. Tapping it on an unfinished task opens either the
 * main page, with a tab chosen through the "switch_home_tab" LiveDataBus channel, or the message
 * notification page, and then finishes the hosting activity. Tapping anywhere on a row reports the
 * task name to MinePageQtTrack.
 */
package com.ralrobex.personalcentre.growth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.response.GrowthTaskInfo;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.umeng.analytics.MinePageQtTrack;

import java.util.ArrayList;
import java.util.List;

public class GrowthTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    /**
     * Action types that handleTaskClick routes; TASK_RANGE lists exactly these seven and decides
     * which rows show the state icon.
     */
    public static final int NEW_TASK_FIRST_VIDEO = 41;
    public static final int NEW_TASK_FIRST_LIVE = 42;
    public static final int NEW_TASK_FIRST_COMMENT = 43;
    public static final int NEW_TASK_FIRST_SHARE = 44;
    public static final int DĀILY_TASK_VIDEO = 13;
    public static final int DĀILY_TASK_COMMENT = 14;
    public static final int DĀILY_TASK_ACTIVITY = 16;

    public static final int[] TASK_RANGE = new int[]{NEW_TASK_FIRST_VIDEO, NEW_TASK_FIRST_LIVE, NEW_TASK_FIRST_COMMENT, NEW_TASK_FIRST_SHARE, DĀILY_TASK_VIDEO,
            DĀILY_TASK_COMMENT, DĀILY_TASK_ACTIVITY};

    /**
     * Adapter-owned copy of the beans, replaced as a whole by setData; position 0 is always shown
     * as the title.
     */
    private final List<GrowthTaskInfo.GrowthTaskBean> tasks = new ArrayList<>();
    /**
     * Inflates the rows and is finished after any task-click navigation.
     */
    private Activity activity;

    public GrowthTaskAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries so later changes to the caller's list don't reach the adapter, then
     * rebinds every row.
     */
    public void setData(List<GrowthTaskInfo.GrowthTaskBean> data) {
        tasks.clear();
        tasks.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_growth_task_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_growth_task_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // One bean list backs both row kinds; the title row shows the first bean's task name.
        GrowthTaskInfo.GrowthTaskBean task = tasks.get(position);
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder)
                    .setTitle(task.getTaskName())
                    .setScore(task.getScore())
                    .setFinished(task.isFinished())
                    .setStateVisible(isInTaskRange(task.getActionType()))
                    .setStateClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // A finished task's icon still takes clicks, but they do nothing.
                            if (!task.isFinished()) {
                                handleTaskClick(task.getActionType());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setRootClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            MinePageQtTrack.creatorPointClick(task.getTaskName());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        } else {
            ((TitleViewHolder) holder).setTitle(task.getTaskName());
        }
    }


    private boolean isInTaskRange(int type) {
        for (int task : TASK_RANGE) {
            if (type == task) {
                return true;
            }
        }
        return false;
    }

    /**
     * 日常任务“去完成”点击事件
     */
    private void handleTaskClick(int type) {
        // Tab indexes posted on "switch_home_tab": NEW_TASK_FIRST_VIDEO and NEW_TASK_FIRST_SHARE
        // go to 0, NEW_TASK_FIRST_LIVE and DĀILY_TASK_VIDEO go to 2, and DĀILY_TASK_ACTIVITY goes
        // to 3. The two comment types open message notifications instead. Every TASK_RANGE value
        // has a case, so default only catches other codes.
        switch (type) {
            case NEW_TASK_FIRST_VIDEO:
            case NEW_TASK_FIRST_SHARE:
                ProcessUtils.goMainPage();
                LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
                activity.finish();
                break;
            case NEW_TASK_FIRST_LIVE:
            case DĀILY_TASK_VIDEO:
                ProcessUtils.goMainPage();
                LiveDataBus.getInstance().with("switch_home_tab").postValue(2);
                activity.finish();
                break;
            case NEW_TASK_FIRST_COMMENT:
            case DĀILY_TASK_COMMENT:
                ProcessUtils.jumpMsgNotificationPage();
                activity.finish();
                break;
            case DĀILY_TASK_ACTIVITY:
                ProcessUtils.goMainPage();
                LiveDataBus.getInstance().with("switch_home_tab").postValue(3);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a title, so every later bean renders as a task row whatever it holds;
        // an empty list has no rows at all.
        return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_task_module_title);
        }

        public void setTitle(String s) {
            // A null or empty name shows as blank text.
            titleView.setText(TextUtils.isEmpty(s) ? "" : s);
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView numberView;
        ImageView stateIcon;
        ConstraintLayout rootLayout;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_task_title);
            numberView = itemView.findViewById(R.id.iv_growth_number);
            stateIcon = itemView.findViewById(R.id.iv_growth_task_state);
            rootLayout = itemView.findViewById(R.id.rootlayout);
        }

        /**
         * Each setter returns the holder so onBindViewHolder can chain the calls.
         */
        public ContentViewHolder setTitle(String s) {
            titleView.setText(TextUtils.isEmpty(s) ? "" : s);
            return this;
        }

        public ContentViewHolder setScore(int number) {
            // The score gets a plus sign, e.g. 5 shows as "+5".
            numberView.setText("+" + number);
            return this;
        }

        public ContentViewHolder setFinished(boolean state) {
            stateIcon.setImageResource(state ? R.drawable.ic_growth_task_finished : R.drawable.ic_growth_task_unfinish);
            return this;
        }

        public ContentViewHolder setStateVisible(boolean visible) {
            // GONE rather than INVISIBLE, so rows for types outside TASK_RANGE give up the icon's
            // space.
            stateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ContentViewHolder setStateClickListener(View.OnClickListener listener) {
            stateIcon.setOnClickListener(listener);
            return this;
        }

        public ContentViewHolder setRootClickListener(View.OnClickListener listener) {
            rootLayout.setOnClickListener(listener);
            return this;
        }
    }
}
