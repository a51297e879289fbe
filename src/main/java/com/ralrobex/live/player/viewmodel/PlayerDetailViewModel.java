/*
 * A UIViewModel whose only method, getData, has an empty body.
 */
package com.ralrobex.live.player.viewmodel;

import com.ralrobex.common.UIViewModel;

public class PlayerDetailViewModel extends UIViewModel {

    public void getData() {

    }
}
