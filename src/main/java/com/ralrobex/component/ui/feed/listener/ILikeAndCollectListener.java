/*
 * Callback for like or collect requests: onSuccess receives the resulting
 * ShortVideoCollectAndLikeBean list, and onFailed receives an error message.
 */
package com.ralrobex.component.ui.feed.listener;

import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 点赞或收藏监听
 */
public interface ILikeAndCollectListener extends IVMCallback {

    void onSuccess(List<ShortVideoCollectAndLikeBean> shortVideoCollectAndLikeBeanList);

    void onFailed(String error);
}
