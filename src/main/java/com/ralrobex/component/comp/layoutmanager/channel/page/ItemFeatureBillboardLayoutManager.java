/*
 * Binds a MenuBean as a ranking billboard page. It finds the back button container and the title
 * image and offsets both below the status bar. It attaches a ColumnFragment for the nav id into
 * rv_content and registers a login observer that forwards to it. It then makes the back container
 * finish the activity and reports a rank page show event. The views must be found before
 * applyTopMargins runs, which is why the lookups come first.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemFeatureBillboardLayoutManager extends ItemContainerManager<MenuBean> {
    /**
     * Holds the fragment from the latest bind; the login observer reads it when an event arrives.
     */
    private ColumnFragment columnFragment;

    private ImageView titleImage;
    private FrameLayout leftLayout;

    @Override
    public int getItemViewType() {
        return R.layout.rmrb_item_layout_feature_billoard;
    }

    @Override
    public void prepareItem(View itemView, int position) {

    }

    @Override
    public void bindItem(View itemView, int position, MenuBean initBean) {
        leftLayout = ViewUtils.findViewById(itemView,R.id.fl_left);
        titleImage = ViewUtils.findViewById(itemView,R.id.iv_title);
        // Depends on both lookups above, since it casts and edits their layout params.
        applyTopMargins();
        String nodeId = initBean.getNavId();

        if (getFragmentActivity() != null) {
            columnFragment = ColumnFragment.newInstance(nodeId);
            FragmentTransaction transaction = getFragmentActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rv_content,columnFragment).commit();
            observeLoginState(nodeId);
        }

        // Tapping the left container finishes the hosting activity.
        leftLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getFragmentActivity().finish();
            }
        });
        // Reports the page show with the bean's title, nav id and program type.
        BuryingUtils.rankPageShow(initBean.getTitle(),nodeId,initBean.getProgramType());
    }

    // 监听登录状态
    private void observeLoginState(String nodeId) {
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
     * Both margins are status bar height plus a dimension, truncated to int. If the status bar is
     * 63 px, rmrb_dp8 resolves to 24.0 and rmrb_dp31 to 93.0, the back container gets 87 and the
     * title image 156.
     */
    private void applyTopMargins() {
        // Both views use this height, so the title image always sits lower than the back container
        // by the difference of the two dimensions.
        int topHeight = StatusBarCompat.getStatusBarHeight(getFragmentActivity());
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        params.topMargin =
                ((int) getFragmentActivity().getResources().getDimension(R.dimen.rmrb_dp8)) + topHeight;

        leftLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams billTitleParams =
                (RelativeLayout.LayoutParams) titleImage.getLayoutParams();
        billTitleParams.topMargin =
                topHeight + (int) getFragmentActivity().getResources().getDimension(R.dimen.rmrb_dp31);
        titleImage.setLayoutParams(billTitleParams);
    }
}
