/*
 * Custom top bar view that inflates a fixed layout into itself and exposes setters for the search
 * bar background colour, header image and search hint. Every constructor runs initView, so child
 * views are looked up once and tapping the search text opens the search screen through
 * ProcessUtils. The setters return early on empty or unusable input, keeping the current look;
 * showSearchBar and hideSearchBar toggle the same container whose visibility isSearchBarShown
 * reports.
 */
package com.ralrobex.displayui.main.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.string.StrUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;


public class CommonTopBar  extends FrameLayout {

    private static final String TAG = "CommonTopBar";

    private RelativeLayout rootView;
    private SimpleDraweeView headView;
    private ViewGroup topBarLayout;
    private TextView searchText;


    public CommonTopBar(Context context) {
        super(context);
        initView(context);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        Logger.t(TAG).i("initView");

        // Passing this as the parent attaches the layout to the bar, so the returned view is the
        // bar and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_common_topbar,
                this);

        rootView = ViewUtils.findViewById(view, R.id.root_view);

        headView = ViewUtils.findViewById(view, R.id.head_view);

        topBarLayout = ViewUtils.findViewById(view, R.id.top_bar_layout);

        searchText = ViewUtils.findViewById(view, R.id.search_text);
        searchText.setOnClickListener(CommonTopBar::onSearchClick);
    }

    private static void onSearchClick(View v) {
        ProcessUtils.toSearchActivity();
    }

    public void setHeadBackgroundColor(String color) {
        // Only hex-style values are applied, for example "#FF3300"; a value such as "red" returns
        // without changing the background.
        if (StrUtils.stringNotNull(color).startsWith("#") == false) {
            return;
        }
        if (topBarLayout == null) {
            return;
        }

        ColorUtils.setBackgroundColor(topBarLayout, color);
    }

    public void setHeadBackground(String image) {
        if (StringUtils.isEmpty(image)) {
            return;
        }
        if (headView == null) {
            return;
        }
        headView.setImageURI(image);
        // Clearing the background after setting the image leaves only the loaded picture visible.
        headView.setBackground(null);
    }

    public void setSearchHint(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (searchText == null) {
            return;
        }
        searchText.setHint(text);
    }

    public void showSearchBar() {
        ViewUtils.setVisible(topBarLayout, true);
    }

    public void hideSearchBar() {
        // GONE removes the bar from layout as well as hiding it, so surrounding views take its
        // space.
        ViewUtils.setVisible(topBarLayout, View.GONE);
    }

    public boolean isSearchBarShown() {
        return ViewUtils.isVisible(topBarLayout);
    }
}
