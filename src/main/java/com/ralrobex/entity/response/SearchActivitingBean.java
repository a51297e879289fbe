/*
 * Holds an activity's id, title, entry and subject strings, plus an isSelected flag that starts
 * false.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SearchActivitingBean extends BaseBean {


    public boolean isSelected = false;

    public String id;//活动id
    public String title;//：标题
    public String selectSubject;//：活动参与入口
    public String subjects;//：需要参加活动id

}
