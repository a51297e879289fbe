/*
 * Integer codes for whether a rule is online (1) or offline (2), checked through @IntDef.
 */
package com.ralrobex.personalcentre.integral.enmus;

import androidx.annotation.IntDef;

@IntDef({
        RuleStatusEnum.ON_THE_LINE,
        RuleStatusEnum.OFF_LINE

})
public @interface RuleStatusEnum {
    int ON_THE_LINE = 1;//上线
    int OFF_LINE = 2;//下线
}
