/*
 * Binds a MenuBean to a subject page item. It looks up the background image, title bar and parent
 * layout, resets the background to its default, wires the title bar buttons and pushes the bar
 * below the status bar. It then creates a ColumnFragment for the nav id and adds it into
 * rv_content. The fragment reports back through tabChangeListener, which recolors the background
 * and restyles the title bar. A login observer on the LiveData bus forwards login changes to that
 * fragment. The view fields are only assigned in bindItem, and the listener callbacks read them
 * later, so bindItem must run before any callback fires.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.channel.listener.ColumnFragmentTabChangInter;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemAreaSubjectLayoutManager extends ItemContainerManager<MenuBean> {

    /**
     * Used both as the Logger tag and as the tag passed to ShareTools.shareData.
     */
    private  final static String logTag = "ItemTopTextSearch";

    /**
     * Set on each bindItem call; the tab listener and setTopOrNavBackgroud read it afterwards.
     */
    private ImageView topBgImage;
    /**
     * Replaced with a new instance on each bind; the click and login callbacks read the field when
     * they fire, so they reach the latest fragment.
     */
    private ColumnFragment columnFragment;
    private CustomTitleBar titleBar;
    private RelativeLayout parentLayout;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type, so each manager with its own layout
        // gets its own type.
        return R.layout.rmrb_item_layout_area_subject;
    }

    @Override
    public void prepareItem(View itemView,int position) {
        Logger.t(logTag).d("prepareItem");
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean menuBean) {
        // A null bean returns before any lookup, so the fields keep whatever the previous binding
        // left, or stay null.
        if(menuBean == null)return;
        topBgImage = ViewUtils.findViewById(itemView, R.id.fragment_top_bg_item);
        titleBar =  ViewUtils.findViewById(itemView,R.id.ctb_title);
        parentLayout = ViewUtils.findViewById(itemView,R.id.rlParent);
        // Passing nulls applies the defaults: backColor null makes TextUtils.isEmpty true, so the
        // parent gets the fixed fallback color.
        setTopOrNavBackgroud(null,null);

        titleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // The back button finishes the whole hosting activity rather than popping a
                // fragment.
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
                // The share data comes from the embedded fragment at click time; if it has none
                // yet, the click does nothing.
                ShareBean pageShareBean = columnFragment.getPageShareBean();
                if (pageShareBean != null) {
                    ShareTools.getInstance().setShareBean(pageShareBean);
                    // This callback records which share channel the user picked, building a fresh
                    // tracking bean with the page's nav id and title captured from menuBean.
                    ShareTools.getInstance().setShareCallback(new ShareCallback() {
                        @Override
                        public void shareType(int shareType, String share_type) {
                            ConvertQtBean bean = new ConvertQtBean();
                            bean.shareBeanToQtBean(pageShareBean)
                                    .setPageInfor(menuBean.getNavId(),menuBean.getTitle());
                            bean.share_type = share_type;
                            BaseUserActionQtTrack.share_type_click(bean);
                        }
                    });
                    ShareTools.getInstance().shareData(columnFragment.getActivity(),logTag);
                    // The share-click event is tracked separately from the channel choice, right
                    // after the share sheet is requested.
                    ConvertQtBean bean = new ConvertQtBean();
                    bean.shareBeanToQtBean(pageShareBean)
                            .setPageInfor(menuBean.getNavId(),menuBean.getTitle());
                    bean.share_click_HardParamater();
                    BaseUserActionQtTrack.share_click(bean);
                }
            }
        });

        // Must follow the titleBar lookup above, because it reads that view's layout params.
        adjustTitleBarMargin();

        String nodeId = menuBean.getNavId();
        // A new fragment is created on every bind, and it is added (not replaced) into rv_content.
        columnFragment = ColumnFragment.newInstance(nodeId,menuBean.getProgramType());
        // The listener is attached before the commit, so the fragment's theme and topic callbacks
        // reach this manager.
        columnFragment.setTabChangeListener(tabChangeListener);

        if (getFragmentActivity() != null) {
            FragmentTransaction transaction = getFragmentActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rv_content,columnFragment).commit();
        }
        observeLoginState(nodeId);
        // Exposure analytics are reported on every bind of a non-null bean.
        BuryingUtils.exposureSubject(menuBean);
    }

    //自定义标题栏适配高
    private void adjustTitleBarMargin() {
        // The cast requires titleBar's parent to be a RelativeLayout; the top margin becomes
        // exactly the status bar height.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin =
                StatusBarCompat.getStatusBarHeight(getFragmentActivity());
        titleBar.setLayoutParams(params);
    }

    private ColumnFragmentTabChangInter tabChangeListener = new ColumnFragmentTabChangInter() {
        @Override
        public void onTabChange(String nodeId, ThemeMessage themeMessage) {
            if(themeMessage == null) {
                return;
            }
            // Theme messages not flagged isFromOnUserVisible are dropped, so only those recolor
            // the page.
            if(!themeMessage.isFromOnUserVisible())return;
            setTopOrNavBackgroud(themeMessage.getBackgroundImage(),themeMessage.getBackgroundColor());
        }

        @Override
        public boolean isRefreshAction(boolean isRefresh) {
            // Returns false whatever the argument is.
            return false;
        }

        @Override
        public void onTopicInfoBeanChange(TopicInfoBean bean) {

            if(bean == null)return;
            // The topic info drives the title text and color, then each icon: an empty URL falls
            // back to the bundled black drawable, otherwise the icon is loaded from the URL.
            titleBar.setTitle(bean.getTitleName());
            titleBar.setTitleColor(bean.getTitleColor());

            if(TextUtils.isEmpty(bean.getShareIconUrl())) {
                titleBar.setRightImg(R.drawable.icon_black_share);
            } else {
                titleBar.onLineLoadRightImage(bean.getShareIconUrl());
            }

            if(TextUtils.isEmpty(bean.getBackIconUrl())) {
                titleBar.setLeftImg(R.drawable.icon_back_black);
            } else {
                titleBar.onLineLoadLeftImage(bean.getBackIconUrl());
            }
        }
    };

    // 监听登录状态
    private void observeLoginState(String nodeId) {
        // Each bindItem registers another observer, tied to the activity's lifecycle, so LiveData
        // removes it when the activity is destroyed.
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
     * Also called from the tab listener. An empty or null backColor uses the fixed fallback; any
     * other string is passed to ColorUtils as is.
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
