/*
 * Common contract for share channels: invertData supplies the ShareBean, then shareToSocial sends
 * it.
 */
package com.ralrobex.share.api.impl;

import com.ralrobex.entity.custom.ShareBean;
import com.calnolor.wheat.ability.scheduler.IService;

/**
 ** Description:  分享基类 组件化接口保留方便实现跨模块调用
 */
public interface ShareService extends IService {

    void shareToSocial();
    void invertData(ShareBean shareBean);

}
