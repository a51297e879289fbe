/*
 * Callbacks for PlayerVideoModelFetcher's play-info, share and add-collect requests. A play
 * failure carries only a message, while share and collect failures also carry a numeric code.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.response.VideoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IPlayerDataListener extends IVMCallback {

    void onGetPlaySuccess(VideoBean response);

    void onGetPlayFail(String errorMsg);

    void onShareSuccess(Object response);

    void onShareFail(int code,String errorMsg);

    void onAddCollectSuccess(Object response);

    void onAddCollectFail(int code,String errorMsg);
}
