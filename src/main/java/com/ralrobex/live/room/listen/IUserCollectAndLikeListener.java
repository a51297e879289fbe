/*
 * Receives getCollectAndLikeStatus results; startIndex is the value the caller passed in, returned
 * unchanged beside the list.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 用户收藏与点赞返回
 */
public interface IUserCollectAndLikeListener extends IVMCallback {

    void onUserCollectAndLikeSuccess(int startIndex, List<ShortVideoCollectAndLikeBean> shortVideoCollectAndLikeBeans);

    void onGetFailed(String message);

}
