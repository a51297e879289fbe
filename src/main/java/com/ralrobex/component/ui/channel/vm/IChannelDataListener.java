/*
 * Channel page callbacks: whole-page success gets the built Page plus its PageBean response,
 * partial loads report success with or without a section, and failures report a message or a code.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IChannelDataListener extends IVMCallback {
    void onPageDataSuccess(Page page, PageBean response);

    void onPartialDataSuccess();

    void onPartialDataSuccess(AbsSection section);

    void onPartialDataFailed(String msg);

    void onPageDataFailed(int errorCode, String errorMsg);
}
