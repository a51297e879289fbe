/*
 * Holds a list of VideoActivityBean that stays null until it is set.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class VideoItemActivity {

    /**
     * Package-private, so code in the same package can bypass the accessors.
     */
    List<VideoActivityBean> activityList;

    public List<VideoActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<VideoActivityBean> activityList) {
        this.activityList = activityList;
    }


}
