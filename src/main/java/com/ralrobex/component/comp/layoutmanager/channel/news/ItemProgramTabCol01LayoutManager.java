/*
 * Builds a tabbed column from a SpecialTabBean. Each non-null OperateBean becomes a titled section
 * in a vertical list, and each section shows its content in a nested vertical list. A baseline row
 * is appended when the owning page enables it. A MagicIndicator tab strip shows the section
 * titles: tapping a tab scrolls the list to that section and collapses the app bar, and scrolling
 * the list moves the indicator to the first visible section. Both directions go through one shared
 * FragmentContainerHelper. prepareItem must run before bindItem, because binding uses the views it
 * finds. linearLayoutManager is only set in setupTabList, which tab clicks rely on.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.ItemSpecialManager;
import com.ralrobex.component.ui.nested.ColumnRecyclerView;
import com.ralrobex.component.ui.nested.OuterRecyclerView;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.SpecialTabBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ItemProgramTabCol01LayoutManager extends ItemSpecialManager<SpecialTabBean> {
    private static final String TAG = "ItemProgramTabCol01LayoutManager";
    private ColumnRecyclerView columnRecyclerView;
    private RecyclerView tabRecyclerView;
    private MagicIndicator magicIndicator;
    /**
     * Made anew by setupTabList on each bind. Tab clicks scroll through it, so it must exist
     * before a tab is tapped.
     */
    private LinearLayoutManager linearLayoutManager;
    private AppBarLayout appBarLayout;
    /**
     * Shared by tab clicks and the list's scroll listener, so both move the same selected index.
     * It is attached to the indicator in setupTabList.
     */
    private FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper();


    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_special_01;
    }

    @Override
    public OuterRecyclerView getCompRecyclerView() {
        return null;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
        this.columnRecyclerView = ViewUtils.findViewById(itemView, R.id.comp_recyclerview);
        this.tabRecyclerView = ViewUtils.findViewById(itemView, R.id.tab_recyclerview);
        this.magicIndicator = ViewUtils.findViewById(itemView, R.id.ingredients_info_indicator);
        this.appBarLayout = ViewUtils.findViewById(itemView, R.id.appbar);
    }

    @Override
    public void bindItem(View itemView, int position, SpecialTabBean item) {
        // With no item or no operate list, binding stops and the views keep whatever they showed
        // before.
        if (item == null || ArrayUtils.isEmpty(item.getOperateList())) return;
        Logger.t(TAG).d("bindItem data:" + item);
        // list feeds the vertical section list and strList the tab titles. They are filled in
        // step, so tab index i matches list position i.
        List<TabBean> list = new ArrayList<>();
        List<String> strList = new ArrayList<>();
        for (OperateBean bean : item.getOperateList()) {
            // A null entry is skipped in both lists, which keeps the indexes aligned. For example,
            // operate list [A, null, B] gives sections A at 0 and B at 1, and tabs A and B.
            if (bean == null) {
                continue;
            }
            TabBean tabBean = new TabBean(TabBean.TITLE);
            tabBean.setTitleName(bean.getName());
            tabBean.setList(bean.getDataList());
            list.add(tabBean);
            strList.add(tabBean.titleName);
        }
        // The baseline goes into the section list only, not the tab titles, so it has no tab. With
        // 2 tabs and a baseline, the list has 3 positions.
        BaseLineBean baseLineBean = buildBaseLine();
        if (baseLineBean != null) {
            TabBean tabBean = new TabBean(TabBean.BASELINE);
            tabBean.setTitleName(baseLineBean.getLineHint());
            list.add(tabBean);
        }
        // The navigator is set on the indicator first. setupTabList then attaches the helper to
        // that indicator and selects index 0.
        setupNavigator(strList);
        setupTabList(list);
    }

    private void setupNavigator(List<String> strList) {
        // getFragment() must be attached to an activity here, because its activity is the
        // navigator's context.
        CommonNavigator commonNavigator = new CommonNavigator(getFragment().getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the operate titles only, so the tab count excludes the baseline row.
                return strList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index is captured per title, so each title's click handles its own position.
                TextViewUtils.setText(simplePagerTitleView, strList.get(index));
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(ResUtils.getResources().getColor(R.color.color_D60419));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // A click marks this tab selected, scrolls the section with the same index
                        // to the top of the list with zero offset, then collapses the app bar.
                        fragmentContainerHelper.handlePageSelected(index, false);
                        linearLayoutManager.scrollToPositionWithOffset(index, 0);
                        appBarLayout.setExpanded(false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ResUtils.getResources().getColor(R.color.color_D60419));
                indicator.setLineHeight(ResUtils.getResources().getDimension(R.dimen.rmrb_dp2));
                indicator.setLineWidth(ResUtils.getResources().getDimension(R.dimen.rmrb_dp15));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void setupTabList(List<TabBean> list) {
        fragmentContainerHelper.attachMagicIndicator(magicIndicator);
        // Selects the first tab at the start, matching the list's initial top position.
        fragmentContainerHelper.handlePageSelected(0, false);
        // A new layout manager and adapter are created on every bind and replace those of an
        // earlier bind.
        linearLayoutManager = new LinearLayoutManager((getFragment().getContext()));
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(list);
        tabRecyclerView.setAdapter(adapter);
        tabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible list position is passed straight on as the tab index. This
                // relies on sections and tabs sharing indexes.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                fragmentContainerHelper.handlePageSelected(findFirstVisibleItemPosition, false);
            }
        });
    }

    // Builds the baseline entry from the owning page's settings, if it shows one
    private BaseLineBean buildBaseLine() {
        BaseLineBean baseLineBean = null;

        // Walks from the section to its parent and then that parent's parent. Only a Page at that
        // level supplies settings; a missing link or any other AbsPage gives null.
        if (getSection() != null && getSection().getParent() != null) {
            AbsPage absPage = getSection().getParent().getParent();
            if (absPage instanceof Page) {
                PageBean pageBean = ((Page) absPage).getPage();
                // A baseline is built only when the page asks for one. The colour is set on the
                // bean, but bindItem passes on only the hint.
                if (pageBean != null && pageBean.isShowBaseline()) {
                    baseLineBean = new BaseLineBean();
                    baseLineBean.setTextColor(pageBean.getBaselineColor());
                    baseLineBean.setLineHint(pageBean.getBaselineHint());
                }
            }
        }
        return baseLineBean;
    }

    /**
     * One row of the section list. TITLE rows carry a name and a content list, while BASELINE rows
     * carry only the hint as their name. The type constant is the row's view type for the adapter.
     */
    public static class TabBean implements MultiItemEntity {
        public static final int BASELINE = 4;
        public static final int ITEM = 2;
        public static final int MORE = 3;
        public static final int TITLE = 1;
        private int itemType;
        private String titleName;
        /**
         * Starts empty. setList replaces it with the given list object itself rather than a copy.
         */
        private List<ContentBean> list = new ArrayList<>();

        public TabBean(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public List<ContentBean> getList() {
            return list;
        }

        public void setList(List<ContentBean> list) {
            this.list = list;
        }
    }

    /**
     * Registers row layouts for the TITLE and BASELINE types only.
     */
    public static class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TabBean, BaseViewHolder> {

        public MultipleItemQuickAdapter(List<TabBean> data) {
            super(data);
            addItemType(TabBean.TITLE, R.layout.item_special_tab_title);
            addItemType(TabBean.BASELINE, R.layout.item_base_line);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabBean item) {
            // Each TITLE bind builds a fresh nested vertical list with its own ContentAdapter.
            // Nested scrolling is turned off on it.
            if (helper.getItemViewType() == TabBean.TITLE) {
                helper.setText(R.id.ingredients_info_text_title, item.titleName);
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.item_rv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                ContentAdapter contentAdapter = new ContentAdapter();
                recyclerView.setAdapter(contentAdapter);
                // setDataList copies the section's items into the adapter's own list;
                // notifyDataSetChanged then redraws the rows.
                contentAdapter.setDataList(item.list);
                contentAdapter.notifyDataSetChanged();
            } else if (helper.getItemViewType() == TabBean.BASELINE) {
                helper.setText(R.id.tv_title, item.titleName);
            }
        }
    }

    /**
     * Adapter for the content rows of one section. Each row shows a cover image, the program name
     * and a source-and-time line, and tapping it opens the video detail page for the item's id.
     */
    public static class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<ContentBean> dataList = new ArrayList<>();

        public List<ContentBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ContentBean> dataList) {
            // Clearing and then copying means the adapter owns its list. Later changes to the
            // caller's list do not show until setDataList is called again.
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_tab_layout, parent, false);
            return new ContentViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            // The element is looked up through getListElement; a null result leaves the row
            // unbound.
            ContentBean bean = ArrayUtils.getListElement(dataList, position);
            if (bean == null) {
                return;
            }
            ImageUtils.getInstance().loadImage(holder.imageView, UiUtils.getCoverUrl(bean));

            TextViewUtils.setText(holder.titleText, bean.getProgramName());
            // A missing source becomes an empty string, so the formatted line still carries its
            // time. Both values fill the comp_play_video_info_str resource.
            String program = StringUtils.isEmpty(bean.getProgramSource()) ? "" : bean.getProgramSource();
            String showTime = TimeUtil.converTime(bean.getUpdateDate());
            String source = ResUtils.getString(R.string.comp_play_video_info_str, program, showTime);
            TextViewUtils.setText(holder.sourceTimeText, source);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // bean is captured on each bind, so the click opens the item currently bound
                    // to this row.
                    ProcessUtils.jumpVideoDetailPage(bean.getId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return ArrayUtils.getListSize(dataList);
        }



        /**
         * Looks up the three views once per created row, so later binds reuse them.
         */
        static class ContentViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView imageView;
            TextView titleText;
            TextView sourceTimeText;

            ContentViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_view);
                titleText = itemView.findViewById(R.id.tv_title);
                sourceTimeText = itemView.findViewById(R.id.tv_source_time);
            }
        }
    }
}
