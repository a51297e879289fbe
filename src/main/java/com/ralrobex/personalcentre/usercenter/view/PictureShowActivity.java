/*
 * Full-screen dark activity that shows one image passed in by the router. initView sets the image
 * height to the device width, makes a tap on the root view close the screen, then reads the
 * "action_key" extra. If that extra is missing or is not an ActionBean, the image stays empty.
 * Otherwise the params JSON supplies "imageurl" and "defalut_pic", with 0 used as the placeholder
 * when the latter is absent, and ImageUtils loads the image. initData and initViewModel do
 * nothing.
 */
package com.ralrobex.personalcentre.usercenter.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.io.Serializable;

@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_PICTUR_SHOW)
public class PictureShowActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictureshow;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initView() {

        ImageView ivPic = findViewById(R.id.ivpic);
        // The cast assumes the image's parent is a FrameLayout; layout params of any other type
        // would throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivPic.getLayoutParams();
        // Only the height is changed, and the width comes from the layout. On a device 1080 px
        // wide, the height becomes 1080 px.
        layoutParams.height = UiUtils.getDeviceWidth(AppContext.getContext());
        ivPic.setLayoutParams(layoutParams);
        // The tap-to-close listener is set before the extras are checked, so the screen can still
        // be closed when no image loads.
        findViewById(R.id.rootid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }
        Serializable actionBean = extras.getSerializable("action_key");
        if (!(actionBean instanceof ActionBean)) {
            return;
        }
        ActionBean bean = (ActionBean) actionBean;
        // The params string is parsed separately for each key.
        String imageurl = JsonParseUtil.parseJsonObject(bean.paramBean.params).getString("imageurl");
        Integer defaultPic = JsonParseUtil.parseJsonObject(bean.paramBean.params).getInteger("defalut_pic");
        // A missing "defalut_pic" unboxes to 0, and that value is passed as the placeholder
        // argument.
        int ref = defaultPic == null ? 0 : defaultPic;

        ImageUtils.getInstance().loadImage(ivPic,imageurl,ref);
    }

    @Override
    protected void afterCreate()  {
        super.afterCreate();
    }

    @Override
    protected String getTag() {
        return "PictureShowActivity";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }
}
