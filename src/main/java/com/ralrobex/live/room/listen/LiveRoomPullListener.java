/*
 * Callback covering three result kinds: a BarrageResponsesMessageBean, a LiveListRoomBean, and a
 * list of GetLiveRoomListInforBean. All three failure cases share onGetFailed, which takes a code
 * and a message.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LiveListRoomBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface LiveRoomPullListener extends IVMCallback {

    void onLastTenMessageSuccessV2(BarrageResponsesMessageBean messageBean);

    void onGetRecommendListNewSuccess(LiveListRoomBean liveListRoomBean);

    void onGetRecommendListSuccess(List<GetLiveRoomListInforBean> beanList);

    void onGetFailed(int code, String msg);
}
