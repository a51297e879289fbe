/*
 * Groups a user's growth level, current growth task, task-completion percentage and growth value
 * into one plain holder. Every accessor passes its value through unchanged, and there is no
 * derived state and no required call order.
 */
package com.ralrobex.entity.response;

public class GrowthLevelTaskInfo {

    private GrowthLevelInfo growthLevel;
    private GrowthTaskInfo growthTask;
    /**
     * Held as text. Nothing here parses it or checks its range, so callers must convert it
     * themselves.
     */
    private String taskCompletePercent;
    /**
     * A boxed Long, so it can be null when unset. Unboxing it into a long without a null check
     * would throw.
     */
    private Long growthValue;

    public GrowthLevelInfo getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthLevel(GrowthLevelInfo growthLevel) {
        this.growthLevel = growthLevel;
    }

    public GrowthTaskInfo getGrowthTask() {
        return growthTask;
    }

    public void setGrowthTask(GrowthTaskInfo growthTask) {
        this.growthTask = growthTask;
    }

    public String getTaskCompletePercent() {
        return taskCompletePercent;
    }

    public void setTaskCompletePercent(String taskCompletePercent) {
        this.taskCompletePercent = taskCompletePercent;
    }

    /**
     * Returns null when no value was set. Check for null before unboxing.
     */
    public Long getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Long growthValue) {
        this.growthValue = growthValue;
    }
}
