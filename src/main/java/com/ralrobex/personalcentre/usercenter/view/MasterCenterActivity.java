package com.ralrobex.personalcentre.usercenter.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;

/**
 * 号主（创作者）主页：承载 MasterCenterFragment，路由参数（action_key，params 为 MasterInfoBean JSON）原样交给它。
 */
@Route(path = RouterConstants.PATH_MODULE_MASTER_CENTER)
public class MasterCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_center;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_master_center) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_master_center, MasterCenterFragment.newInstance(getIntent().getExtras(), true))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTag() {
        return "MasterCenterActivity";
    }
}
