/*
 * Title bar shown above an H5 page, inflated from h5_new_title_layout as a white bar with title
 * text, a back button and a share button. A fixed title set through setH5Title takes priority:
 * once it is non-blank, setTitle stops changing the text, and titles that look like urls are never
 * shown through setTitle. The share button passes the current shareInfo to the router's
 * IJSProvicer share flow; a result whose subType is "raffle" makes the page run
 * appRefreshRaffleTask through H5ContainerUtils.nativeUseH5. Color and alpha changes act on the
 * bar's content background view and then call notifyTitleBarChanged. The menu, close, loading and
 * subtitle hooks are empty or return null.
 */
package com.ralrobex.webview.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.view.AbsTitleView;
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.routermanager.router.provider.IJSProvicer;
import com.ralrobex.webview.R;
import com.ralrobex.webview.util.H5ContainerUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

@NBSInstrumented
public class CustomH5TitleView extends AbsTitleView {
    private static final String TAG = "CustomH5TitleView";

    /**
     * Kept for resetTitle's color lookup.
     */
    private Context context;
    private H5TitleBarFrameLayout titleBarView;
    /**
     * 标题控件
     */
    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * When non-blank, setTitle no longer updates the displayed text.
     */
    private String h5Title;
    private ShareCallBack shareCallBack;
    /**
     * Payload given to the share flow; null until setShareInfo is called.
     */
    private ShareInfoBean shareInfo;
    private String url;
    public CustomH5TitleView(Context context, String url,ShareCallBack shareCallBack) {
        this.context = context;
        this.shareCallBack = shareCallBack;
        this.url = url;
        // Used only for inflation layout params; since attachToRoot is false, the bar is not added
        // to it. A non-Activity context leaves it null.
        ViewGroup titleContainer = null;
        if (context instanceof Activity) {
            titleContainer = ((Activity) context).findViewById(android.R.id.content);
        }
        titleBarView = (H5TitleBarFrameLayout) LayoutInflater.from(context).inflate(R.layout.h5_new_title_layout, titleContainer, false);
        titleBarView.getContentBgView().setColor(context.getResources().getColor(R.color.white));
        titleBarView.setTag("h5_titlebar");
        titleView = titleBarView.findViewById(R.id.tv_title);
        backButton = ViewUtils.findViewById(titleBarView, R.id.iv_back);
        shareButton = ViewUtils.findViewById(titleBarView, R.id.iv_share);
        // Top padding equal to the status bar height pushes the title row below the status bar.
        titleBarView.setPadding(0, H5StatusBarUtils.getStatusBarHeight(context), 0, 0);
        backButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Back clicks are handed to AbsTitleView.invokePageBackEvent.
            this.invokePageBackEvent();
            NBSActionInstrumentation.onClickEventExit();
        });

        // Starts the share flow and, once that call returns, calls shareCallBack.clickBack
        // whatever the share outcome. The share result reaches refreshRaffleTask through the
        // lambda.
        shareButton.setOnClickListener(view ->{
            ((IJSProvicer) WdRouterRule.getInstance()
                    .getProvider(IJSProvicer.class))
                    .share(context, shareInfo, (shareType, bean) -> {
                        refreshRaffleTask(shareType, bean);
                    });
            if(shareCallBack!=null){
                shareCallBack.clickBack();
            }
            NBSActionInstrumentation.onClickEventExit();
        });

    }

    public void setShareBtn(boolean show){
        if(shareButton!=null) {
            // INVISIBLE keeps the button's space in the layout when hidden, unlike showBackButton,
            // which uses GONE.
            shareButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setShareInfo(ShareInfoBean shareInfo){
        this.shareInfo = shareInfo;
    }

    private static void refreshRaffleTask(int shareType, ShareBean bean) {
        // Only a non-null bean with subType "raffle" triggers the refresh; the page is called with
        // no params and its reply is only logged.
        if (bean != null && "raffle".equals(bean.getSubType())) {
            H5ContainerUtils.nativeUseH5("appRefreshRaffleTask", null, jsonObject -> logRefreshResult(jsonObject));
        }
    }

    private static void logRefreshResult(JSONObject jsonObject) {
        Logger.d(TAG, "appRefreshRaffleTask callback:" + jsonObject);
    }

    @Override
    public int getBackgroundColor() {
        return titleBarView.getContentBgView().getColor();
    }

    /**
     * 设置标题栏透明度
     *
     * @param alpha
     */
    @Override
    public void setBackgroundAlphaValue(int alpha) {
        titleBarView.getContentBgView().setAlpha(alpha);
        // The new alpha applies to the content background view only, followed by a change
        // notification.
        notifyTitleBarChanged();
    }

    @Override
    public void setBackgroundColor(int color) {
        titleBarView.getContentBgView().setColor(color);
        notifyTitleBarChanged();
    }

    @Override
    public void resetTitle() {
        // Restores the white background only; the title text is left as it is.
        titleBarView.getContentBgView().setColor(ContextCompat.getColor(context, R.color.white));
        notifyTitleBarChanged();
    }


    /**
     * 得到标题显示控件
     *
     * @return
     */
    @Override
    public TextView getMainTitleView() {
        return titleView;
    }

    @Override
    public String getTitle() {
        // Returns whatever is displayed, whether it came from setH5Title or setTitle.
        return titleView.getText().toString();
    }

    public void setH5Title(String title) {
        h5Title = title;
        // A null or empty title clears the text, and because h5Title is then blank, later setTitle
        // calls can show page titles again.
        titleView.setText(TextUtils.isEmpty(title) ? "" : h5Title);
    }

    /**
     * 设置标题文本
     * 已设置h5Title或传入的标题是url时不更新标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        // With h5Title blank, setTitle("Order list") shows the text, while a value that
        // StrUtils.isUrl accepts is ignored; with h5Title set, every call is ignored.
        if (StringUtils.isBlank(h5Title) && !StrUtils.isUrl(title)) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    @Override
    public void setSubTitle(String title) {
        // 不显示副标题
    }

    @Override
    public View getContentView() {
        return titleBarView;
    }

    @Override
    public void showTitleLoading(boolean show) {

    }

    @Override
    public void showCloseButton(boolean show) {

    }

    @Override
    public void showBackButton(boolean show) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOptionMenu(boolean showMenu, boolean showMoreIcon, boolean gapAvailable, List<MenuData> menuList) {

    }

    @Override
    public void showOptionMenu(boolean show) {

    }

    @Override
    public void showBackHome(boolean show) {

    }

    @Override
    public TextView getSubTitleView() {
        // This bar has no subtitle, option menu or pop anchor, so these getters return null.
        return null;
    }

    @Override
    public View getOptionMenuContainer(int i) {
        return null;
    }

    @Override
    public View getPopAnchor() {
        return null;
    }

}
