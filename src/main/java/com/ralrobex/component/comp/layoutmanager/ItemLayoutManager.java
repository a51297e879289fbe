/*
 * Base for objects that render one list item. Subclasses supply a layout id as the view type, a
 * span, and prepareItem and bindItem steps, while this class holds the item's ItemIndex, its
 * section, and its fragment and activity. Empty lifecycle hooks are left for subclasses to
 * override. It also tracks a load strategy label with refresh and push-up counts, records closed
 * ads, and applies or clears gray styling on the item view.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.entity.custom.adv.RecordCloseAdsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public abstract class ItemLayoutManager<T extends ItemBean> {
    protected ItemIndex index;

    protected AbsSection section;

    protected FragmentActivity fragmentActivity;

    protected Fragment mFragment;
    protected View itemView;

    public void onCreateViewHolder(BaseAdapter baseAdapter, View itemView) {

    }

    protected int changeHolderCompSize() {
        return 10;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestory() {

    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    protected final int maxCount = 20;
    String dataSize = "";

    public String getDataSize() {
        // The size string is computed once and cached; a failed lookup leaves it empty, so the
        // next call tries again.
        if (dataSize.length() > 0) {
            return dataSize;
        }
        try {
            // Any exception, such as one from a missing section, component bean or operate data
            // list, is caught and printed.
            dataSize = section.getCompBean().getOperDataList().size() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataSize;
    }

    public String getCount() {
        // Counts the current load as one more than refreshes plus push-ups; for example 2
        // refreshes and 1 push-up give "4".
        return (refresh_count + push_up_count + 1) + "";
    }

    public void replaceDataListen() {
    }

    public void setStartegy(String startegy) {
        this.strategy = startegy;
    }

    private String strategy = "first_load";

    public String getStartegy() {
        return strategy;
    }

    public int getPush_up_count() {
        return push_up_count;
    }

    public void setPush_up_count(int push_up_count) {
        this.push_up_count = push_up_count;
        // Any push-up count, zero included, switches the strategy to pull_up, while
        // setRefresh_count switches to pull_down only for a non-zero count.
        strategy = "pull_up";
    }

    private int push_up_count;

    public void setRefresh_count(int refresh_count) {
        this.refresh_count = refresh_count;
        if (0 != refresh_count) {
            strategy = "pull_down";
        }

    }

    private int refresh_count;

    public abstract int getItemViewType();

    public abstract void prepareItem(View itemView, int position);

    public abstract void bindItem(View itemView, int position, T itemBean);

    public abstract int getItemSpan();

    public void setSection(AbsSection section) {
        this.section = section;
    }

    public AbsSection getSection() {
        return section;
    }

    public void setItemIndex(ItemIndex itemIndex) {
        this.index = itemIndex;
    }

    public ItemIndex getItemIndex() {
        return index;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragmentPage) {
        mFragment = fragmentPage;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }


    public void recordCloseAdsAction(CompBean compBean, int index) {
        // The close record holds the component's page, group and component ids plus the given
        // index as a string.
        RecordCloseAdsBean recordCloseAdsBean = new RecordCloseAdsBean(compBean.getPageId(),
                compBean.getGroupId()
                ,
                compBean.getId(),
                "" + index);

        AdvLogicUtils.saveOrUpdateCloseAdvBean(recordCloseAdsBean);
    }

    protected void recoveryCompData(List<ContentBean> dataList) {
        for (ContentBean o : dataList) {
            o.recoveryDrogramData();

        }
    }

    public void checkOpenGrayModel(View itemView, int pos) {
        if (section == null) {
            return;
        }
        // A null itemView argument reuses the view kept from an earlier call; if none was kept,
        // nothing happens.
        if (itemView != null) {
            this.itemView = itemView;
        }
        if (this.itemView == null) {
            return;
        }

        // Gray styling acts only with the global switch on and the page gray flag set: positions
        // below 10 are grayed and later ones cleared. With either one off, the view is left alone.
        if (GrayManager.getInstance().switchOpen && pos < 10 && section.getCompBean().isPageGrayFlag()) {
            GrayManager.getInstance().setLayerGrayType(this.itemView);
        } else if (GrayManager.getInstance().switchOpen && section.getCompBean().isPageGrayFlag()) {
            GrayManager.getInstance().clearLayerGray(this.itemView);
        }
    }
}
