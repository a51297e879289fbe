/*
 * Result callbacks for the program detail request made by DetailDataFetcher; a failure carries
 * only a message and no code.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.custom.content.VideoDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IDetailDataListener extends IVMCallback {

    void onGetDetailSuccess(VideoDetailBean response);

    void onGetDetailFailed(String errorMsg);

}
