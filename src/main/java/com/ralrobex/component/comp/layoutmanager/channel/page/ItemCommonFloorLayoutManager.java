/*
 * Binds a MenuBean as a generic floor container. It sets the title bar text, creates a
 * ColumnFragment for the nav id and adds it to rv_content through the activity's fragment manager.
 * It then registers a login observer that forwards changes to that fragment. setCustomTitleBar
 * reads the titleBar field, so bindItem must have run before it is called.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * @description 通用楼层容器
 */
public class ItemCommonFloorLayoutManager extends ItemContainerManager<MenuBean> {
    /**
     * Passed to Logger as the tag in prepareItem.
     */
    private static final String logTag = "ItemTopTextSearch";
    private ColumnFragment columnFragment;
    private CustomTitleBar  titleBar;

    public ItemCommonFloorLayoutManager() {
    }

    @Override
    public int getItemViewType() {
        return R.layout.rmrb_item_layout_common_fool;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(logTag).d("prepareItem");
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean itemBean) {
        // A null bean skips the whole binding, including the title.
        if (itemBean == null) {
            return;
        }

        titleBar = ViewUtils.findViewById(itemView, R.id.title_bar);
        titleBar.setTitle(itemBean.getTitle());

        // The fragment and the login observer are only set up when an activity is available, while
        // the title is set regardless.
        if (getFragmentActivity() != null) {
            columnFragment = ColumnFragment.newInstance(itemBean.getNavId());
            FragmentTransaction transaction = getFragmentActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rv_content,columnFragment).commit();
            observeLoginState(itemBean.getNavId());
        }
    }

    // 监听登录状态
    private void observeLoginState(String nodeId) {
        // The observer reads columnFragment when an event arrives, so it forwards to the fragment
        // from the latest bind.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class)
                .observe(getFragmentActivity(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLogin) {
                        if (columnFragment != null) {
                            columnFragment.handlerLoginLogic(isLogin);
                        }
                    }
                });
    }

    /**
     * The caller's value goes straight into topMargin, in pixels. It needs titleBar from a prior
     * bindItem and a LinearLayoutCompat parent for the cast.
     */
    public void setCustomTitleBar(int titleBaMTop) {
        LinearLayoutCompat.LayoutParams customTitleParams =
                (LinearLayoutCompat.LayoutParams) titleBar.getLayoutParams();
        customTitleParams.topMargin = titleBaMTop;
    }
}
