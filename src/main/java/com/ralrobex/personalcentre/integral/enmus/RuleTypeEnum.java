/*
 * Integer codes telling single tasks (1) from daily tasks (2), checked through @IntDef.
 */
package com.ralrobex.personalcentre.integral.enmus;

import androidx.annotation.IntDef;

@IntDef({
        RuleTypeEnum.SINGLE_TASK,
        RuleTypeEnum.DAILY_TASK

})
public @interface RuleTypeEnum {
    int SINGLE_TASK = 1;//单次任务
    int DAILY_TASK = 2;//每日任务

}
