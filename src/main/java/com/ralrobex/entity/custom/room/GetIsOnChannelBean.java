/*
 * Wraps one boxed flag, isOnChannel, which stays null until set and is also public.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class GetIsOnChannelBean extends BaseBean {
    public Boolean isOnChannel;

    public Boolean getOnChannel() {
        return isOnChannel;
    }

    public void setOnChannel(Boolean onChannel) {
        isOnChannel = onChannel;
    }
}
