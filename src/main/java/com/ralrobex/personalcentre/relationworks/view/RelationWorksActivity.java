package com.ralrobex.personalcentre.relationworks.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.personalcentre.R;

/**
 * 我的作品（投稿到活动）：承载 RelationWorksListFragment，列出当前用户已发布的作品。
 * 活动与主题由活动详情页以粘性事件 SearchActivitingBean 传入。
 */
@Route(path = RouterConstants.PATH_MODULE_RELATION)
public class RelationWorksActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation_works;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initView() {
        CustomTitleBar titleBar = findViewById(R.id.relation_title_bar);
        titleBar.setTitle("我的作品");
        titleBar.setTitleBarClickListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_relation_works) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_relation_works,
                            RelationWorksListFragment.newInstance(SpUtils.getUserId(), String.valueOf(SpUtils.getUserType())))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTag() {
        return "RelationWorksActivity";
    }
}
