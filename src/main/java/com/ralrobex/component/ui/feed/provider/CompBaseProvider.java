/*
 * Shared base for the Comp providers. It holds the cover heights each subclass computes in its
 * constructor, and offers a login check and a gray-mode hook that forwards to GrayManager.
 */
package com.ralrobex.component.ui.feed.provider;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.kittools.sp.SpUtils;

public abstract class CompBaseProvider<T,V extends BaseViewHolder> extends BaseItemProvider<T,V> {

    protected int maxColumnHeight_vertical = 0;/*单列最大高度,竖版*/
    protected int maxColumnHeight_horizontal = 0;/*单列最大高度,横版*/


    /**
     * 检查登录
     * @return true,已登录
     */
    protected boolean checkLogin(){
        // Logged in means a non-empty stored user token; TextUtils.isEmpty treats null as empty
        // too.
        return !TextUtils.isEmpty(SpUtils. getUserToken());
    }

    public void checkOpenGrayModel(View view, int posiotn, CompBean compBean){
        GrayManager.getInstance().checkOpenGrayModel(view,posiotn,compBean);
    }
}
