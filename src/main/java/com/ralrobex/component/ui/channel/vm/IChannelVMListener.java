/*
 * Callbacks from the data layer to a view model for whole-page and partial loads and their
 * failures.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;

/**
 * 数据层（ChannelDataFetcherNews）回调给 ChannelViewModel 的接口
 */
public interface IChannelVMListener {
    /**
     * Two success overloads: one receives a Page together with its PageBean, the other only a
     * SimpleTabBean.
     */
    void onPageDataSuccess(Page page, PageBean pageBean);

    void onPageDataSuccess(SimpleTabBean simpleTabBean);

    void onPageDataFailed(int code, String errorMsg);

    /**
     * The partial-success overloads differ only in whether the refreshed section is passed.
     */
    void onPartialDataSuccess();

    void onPartialDataSuccess(AbsSection section);

    void onPartialDataFailed(String errorMsg);
}
