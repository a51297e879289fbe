/*
 * Public-field carrier for an activity's id, name and type and its theme, with theme type and id
 * as ints.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class H5ReceivePublishBean extends BaseBean {

    public String activityId;
    public String activityName;
    public String activityType;
    public int themeType;
    public String themeName;
    public int themeId;
}
