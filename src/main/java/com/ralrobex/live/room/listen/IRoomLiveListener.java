/*
 * Callback with two success paths, a GetPushAddressBean result and an untyped start result, which
 * share one message-only failure method.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IRoomLiveListener extends IVMCallback {

    void onRoomLiveSuccess(GetPushAddressBean vLiveBeans);

    void onGetRoomLiveFailed(String message);

    void onRoomLiveStartSuccess(Object beanList);

}
