/*
 * Models a growth-task response as three lists of one shared item type: daily tasks, achievement
 * tasks and new-user tasks. Each item carries its score, its type codes, a required action count
 * (actionTimes) and a done count (finishNum), plus a separate finished flag. All state is set
 * through plain setters. The list setters keep the reference passed in. A freshly constructed
 * instance leaves all three lists null until they are set.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class GrowthTaskInfo {

    /**
     * Static nested, so an item can be created on its own without an enclosing GrowthTaskInfo
     * instance.
     */
    public static class GrowthTaskBean{
        private int actionType;//-1特殊任务 0 签到 1 发表评论  2 观看视频 4 分享内容 6 观看专题内容  7 观看indexBanner
        private int score;//成长值
        private int taskType;//0新手任务 1每日任务 2成就任务
        private String iconImage;//任务icon
        private int actionTimes;//有多少次
        private String taskName;//任务的名称
        /**
         * Nothing in this class keeps finishNum at or below actionTimes; any int is accepted.
         */
        private int finishNum;//任务完成多少次
        private int taskId;
        /**
         * Stored independently of finishNum and actionTimes; reaching actionTimes does not set
         * this flag here.
         */
        private boolean finished;// 每日任务里面是否完成
        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public int getActionTimes() {
            return actionTimes;
        }

        public void setActionTimes(int actionTimes) {
            this.actionTimes = actionTimes;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }
    }

    /**
     * All three lists default to null, so callers must handle null as well as empty.
     */
    private List<GrowthTaskBean> dailyTask;
    private List<GrowthTaskBean> achievementTask;
    private List<GrowthTaskBean> newTask;

    public GrowthTaskInfo() {
    }

    public List<GrowthTaskBean> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(List<GrowthTaskBean> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public List<GrowthTaskBean> getAchievementTask() {
        return achievementTask;
    }

    public void setAchievementTask(List<GrowthTaskBean> achievementTask) {
        this.achievementTask = achievementTask;
    }

    public List<GrowthTaskBean> getNewTask() {
        return newTask;
    }

    public void setNewTask(List<GrowthTaskBean> newTask) {
        this.newTask = newTask;
    }
}
