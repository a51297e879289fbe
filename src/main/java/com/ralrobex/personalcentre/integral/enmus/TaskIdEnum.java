/*
 * Task ids for sign-in (6) and the creative centre (2), checked through @IntDef.
 */
package com.ralrobex.personalcentre.integral.enmus;

import androidx.annotation.IntDef;

@IntDef({
        TaskIdEnum.SIGN_IN,
        TaskIdEnum.CREATIVE

})
public @interface TaskIdEnum {
    int SIGN_IN = 6;//签到
    int CREATIVE = 2;//创作中心

}
