// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the title bar of a page.
package com.alipay.mobile.nebula.view;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public interface H5TitleView {
    /** One entry of the option menu. */
    class MenuData {
        public String name;
        public String icon;
        public String tag;
    }

    int getBackgroundColor();

    void setBackgroundAlphaValue(int alpha);

    void setBackgroundColor(int color);

    void resetTitle();

    TextView getMainTitleView();

    String getTitle();

    void setTitle(String title);

    void setSubTitle(String title);

    View getContentView();

    void showTitleLoading(boolean show);

    void showCloseButton(boolean show);

    void showBackButton(boolean show);

    void setOptionMenu(boolean showMenu, boolean showMoreIcon, boolean gapAvailable, List<MenuData> menuList);

    void showOptionMenu(boolean show);

    void showBackHome(boolean show);

    TextView getSubTitleView();

    View getOptionMenuContainer(int index);

    View getPopAnchor();

    void setH5Page(com.alipay.mobile.h5container.api.H5Page page);
}
