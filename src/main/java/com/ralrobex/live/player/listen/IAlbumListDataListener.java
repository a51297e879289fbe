/*
 * Receives the results of the four requests AlbumListDataFetcher makes: the album list, the
 * collect toggle, the collect-and-like status lookup and the interaction counts. Each request has
 * a failure method and a success method. The collect callbacks return the status value that the
 * caller sent. The collect-and-like failure carries no details.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IAlbumListDataListener extends IVMCallback {
    void onGetAlbumListFail(int code, String msg);
    void onGetAlbumListSuccess(AlbumListBean bean);
    void onExecuteCollectRecordFail(int status);
    void onExecuteCollectRecordSuccess(int status);
    void onUserCollectAndLikeFail();
    void onUserCollectAndLikeSuccess(List<ShortVideoCollectAndLikeBean> list);
    void onPraiseCountDataFail(int code, String msg);
    void onPraiseCountDataSuccess(List<DisplayWorkInforBean> list);
}
