/*
 * Callback contract for album detail requests; AlbumDetailDataFetcher passes the server code and
 * message, or -1 with the error text.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.response.AlbumDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAlbumDetailDataListener extends IVMCallback {
    void onGetAlbumDetailFail(int code, String msg);
    void onGetAlbumDetailSuccess(AlbumDetailBean bean);
}
