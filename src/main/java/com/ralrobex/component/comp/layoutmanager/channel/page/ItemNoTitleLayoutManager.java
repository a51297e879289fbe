/*
 * Binds a MenuBean as a page with no title bar. It creates a ColumnFragment keyed by the bean's
 * page id and places it in rv_content through the host fragment's child fragment manager. Because
 * it uses replace, rebinding swaps out the previous fragment. It applies the bean's top margin to
 * the content frame, and the tab listener recolors the background from theme messages. A login
 * observer, scoped to the host fragment, forwards login changes to the ColumnFragment.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.channel.listener.ColumnFragmentTabChangInter;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemNoTitleLayoutManager extends ItemContainerManager<MenuBean> {

    /**
     * Passed to Logger as the tag in prepareItem and in the theme change log.
     */
    private  final static String logTag = "ItemTopTextSearch";

    private ImageView          topBgImage;
    private ConstraintLayout   parentLayout;
    private ColumnFragment     columnFragment;
    private FrameLayout        contentLayout;
    /**
     * Keeps the page id from the last bound bean; the fragment is keyed by it instead of the nav
     * id.
     */
    private String pageId;

    public ItemNoTitleLayoutManager() {
    }

    @Override
    public int getItemViewType() {
        return R.layout.rmrb_item_layout_no_title;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(logTag).d("prepareItem");
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean menuBean) {
        // A null bean leaves every field and the content margin untouched.
        if (menuBean == null) {
            return;
        }
        contentLayout = ViewUtils.findViewById(itemView, R.id.rv_content);
        parentLayout = ViewUtils.findViewById(itemView, R.id.clParent);
        topBgImage = ViewUtils.findViewById(itemView, R.id.fragment_top_bg_item);
        pageId = menuBean.getPageId();
        columnFragment = ColumnFragment.newInstance(pageId);
        // Set before the commit, so theme callbacks from the new fragment reach this manager.
        columnFragment.setTabChangeListener(tabChangeListener);

        // Without a host fragment, nothing is attached and no observer is registered, but the top
        // margin below is still applied.
        if (getFragment() != null) {
            FragmentTransaction transaction = getFragment().getChildFragmentManager().beginTransaction();
            // Replace removes any fragment already in rv_content within this child manager, unlike
            // add.
            transaction.replace(R.id.rv_content,columnFragment);
            transaction.commit();
            observeLoginState();
        }

        // The bean's value is used as a pixel margin. For example, 0 puts the content frame flush
        // with the top of the parent.
        int topMargin = menuBean.getTopMargin();
        // The cast requires contentLayout's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams contentFrameLayoutParam = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        contentFrameLayoutParam.topMargin = topMargin;
        contentLayout.setLayoutParams(contentFrameLayoutParam);
    }

    private ColumnFragmentTabChangInter tabChangeListener = new ColumnFragmentTabChangInter() {
        @Override
        public void onTabChange(String nodeId, ThemeMessage themeMessage) {
            if(themeMessage == null) {
                return;
            }
            // Only messages flagged isFromOnUserVisible get past this check to change the
            // background.
            if(!themeMessage.isFromOnUserVisible())return;

            Logger.t(logTag).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());
            setTopOrNavBackgroud(themeMessage.getBackgroundImage(),themeMessage.getBackgroundColor());
        }

        @Override
        public boolean isRefreshAction(boolean isRefresh) {
            // Returns false whatever the argument is.
            return false;
        }

        @Override
        public void onTopicInfoBeanChange(TopicInfoBean bean) {

        }
    };

    // 监听登录状态
    private void observeLoginState() {
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLogin) {
                        if (columnFragment != null) {
                            columnFragment.handlerLoginLogic(isLogin);
                        }
                    }
                });
    }

    /**
     * An empty or null backColor falls back to the fixed color; anything else is handed to
     * ColorUtils unchanged.
     */
    public void setTopOrNavBackgroud(String backImage,String backColor) {
        ImageUtils.getInstance().homeThemeImageLoadAndSave(topBgImage,0, backImage);
        if(TextUtils.isEmpty(backColor)) {
            ColorUtils.setBackgroundColor(parentLayout,"#F9F9F9");
        } else {
            ColorUtils.setBackgroundColor(parentLayout,backColor);
        }
    }
}
