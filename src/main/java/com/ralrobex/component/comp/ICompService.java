package com.ralrobex.component.comp;

import androidx.fragment.app.Fragment;

import com.calnolor.wheat.ability.scheduler.IService;

/**
 * 导航页是组装服务的出口
 */
public interface ICompService extends IService {


    /**
     * 展示默认fragment
     */
    Fragment createDefaultFragment();

    /**
     * 展示首页fragment
     */
    Fragment createMainFragment(String id);

    /**
     * 展示频道fragment
     */
    Fragment createChannelFragment(String id);

    /**
     * 展示专栏fragment
     */
    Fragment createColumnFragment(String id);

    /**
     * 展示直播fragment
     */
    Fragment createLiveChannelFragment(String id);

    /**
     * 展示我的fragment
     */
    Fragment createMiFragment(String id);

    /**
     * 展示公共fragment
     */
    Fragment createCommonFragment(String id);

    /**
     * 展示关注fragment
     */
    Fragment createFollowFragment(String id);


}
