/*
 * View provider that stores a title, url, share flag, share info and click callback, and builds a
 * CustomH5TitleView from them whenever the container asks for a title view. The most recent title
 * view is kept, so later calls can change its share button, share info, title or visibility.
 * Before getH5TitleView has run, those calls do nothing.
 */
package com.ralrobex.webview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.nebula.view.H5TitleView;
import com.ralrobex.entity.custom.ShareInfoBean;

public class CustomH5ViewImpl extends CustomH5View {

    /**
     * 标题
     */
    private String title;

    private String url;

    /**
     * 默认是否显示分享按钮
     */
    private boolean showShareButton;

    private ShareInfoBean shareInfo;

    /**
     * Replaced on every getH5TitleView call; null until the first one.
     */
    private CustomH5TitleView titleView;

    public CustomH5TitleView getCustomTitleView() {
        return this.titleView;
    }

    /**
     * Stays null with the three-argument constructor, in which case the title view skips the click
     * callback.
     */
    public ShareCallBack shareCallBack;

    public CustomH5ViewImpl(String title, String url, boolean showShareButton,ShareInfoBean shareInfoBean,ShareCallBack shareCallBack) {
        this.title = title;
        this.url = url;
        this.showShareButton = showShareButton;
        this.shareInfo = shareInfoBean;
        this.shareCallBack = shareCallBack;
    }

    public CustomH5ViewImpl(String title, String url, boolean showShareButton) {
        this.title =title;
        this.url = url;
        this.showShareButton = showShareButton;
    }

    @Override
    public H5TitleView getH5TitleView(Context context) {
        titleView = new CustomH5TitleView(context,url,shareCallBack);
        titleView.setShareInfo(shareInfo);
        // An empty title leaves h5Title unset, so page titles passed through setTitle can show.
        if(!TextUtils.isEmpty(title)){
            titleView.setH5Title(title);
        }
        titleView.setShareBtn(showShareButton);
        return titleView;
    }

    /**
     * 显示或隐藏分享按钮
     * @param show
     */
    public void showShareBtn(boolean show){
        if(titleView!=null){
            titleView.setShareBtn(show);
        }
    }

    /**
     * Null input is ignored. Button visibility follows getIsShowShare()==1 even when the info is
     * then rejected: type 1 needs non-empty text, type 2 a non-empty title, and other types pass
     * as they are. For example, type 2 with an empty title shows the button but keeps the old
     * share info. The shareInfo field itself is not updated, so a later getH5TitleView still uses
     * the constructor's info.
     */
    public void setShareInfo(ShareInfoBean shareInfo) {
        if (shareInfo==null){
            return;
        }

        if(titleView!=null){
            titleView.setShareBtn(shareInfo.getIsShowShare()==1);

            if(shareInfo.getType()==1&&TextUtils.isEmpty(shareInfo.getText())){
               return;
            }
            if(shareInfo.getType()==2&&TextUtils.isEmpty(shareInfo.getTitle())){
                return;
            }
            titleView.setShareInfo(shareInfo);
        }
    }

    /**
     * 设置H5页面标题
     * @param title
     */
    public void setH5PageTitle(String title){
        if(titleView!=null){
            titleView.setH5Title(title);
        }
    }

    /**
     * 隐藏h5页面标题
     */
    public void hideH5PageTitle(){
        if(titleView!=null){
            // Hides the whole bar, not just the title text.
            titleView.getContentView().setVisibility(View.GONE);
        }
    }

}
