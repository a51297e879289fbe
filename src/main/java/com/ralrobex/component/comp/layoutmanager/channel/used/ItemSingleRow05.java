/*
 * Shows a channel component's sub-list as one row of cover-and-title items. bindItem tags the
 * shared component bean with this row's position and fragment hash, then picks a grid or a
 * horizontal list by item count. It then fills a new inner adapter, which hands clicked items to
 * ProcessUtils.processPage and sends show and click tracking events. prepareItem must run before
 * bindItem, since it caches the RecyclerView that bindItem fills.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.util.List;

public class ItemSingleRow05 extends ItemLayoutManager<BannerBeanNews> {
    private static final String TAG = "ItemSingleRow05";

    private RecyclerView  recyclerView;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type, and prepareItem expects this layout to
        // contain contentRv.
        return R.layout.jsyd_layout_item_single_row_05;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        recyclerView = itemView.findViewById(R.id.contentRv);
        checkOpenGrayModel(itemView,viewType);
    }

    @Override
    public void bindItem(View itemView, int adapterPosition, BannerBeanNews data) {
        Logger.t(TAG).d("bindItem position:"+adapterPosition);
        // Null data or a null sub-list returns early and leaves the previous adapter in place.
        if(data == null) return;
        List<ContentBean> itemLst = data.getSubList();
        if(itemLst == null) return;

        // The component bean is changed in place, so the adapter built below reports events with
        // this position and fragment hash.
        CompBean compBean = section.getCompBean();
        compBean.setCompPosition(adapterPosition);
        compBean.setFragmentHashCode(getFragment().hashCode());

        int itemLstCount = itemLst.size();
        // Up to five items share the width, one grid column per item, e.g. 3 items give 3 equal
        // columns; six or more scroll sideways. Math.max keeps the span at 1 for an empty list, as
        // GridLayoutManager rejects a span count below 1.
        if (itemLstCount <= 5) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), Math.max(1, itemLstCount)));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        // A new adapter per bind means no items from an earlier bind remain. The count passed here
        // must match the one used above, since convertItem sizes items from it.
        SingleRowAdapter adapter = new SingleRowAdapter(compBean, this, itemLstCount);
        recyclerView.setAdapter(adapter);
        adapter.addData(itemLst);

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @NBSInstrumented
    private class SingleRowAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private int itemCount;
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        public SingleRowAdapter(CompBean compBean, ItemLayoutManager layoutManager, int itemCount) {
            super(R.layout.jsyd_layout_item_single_row_05_item);
            this.itemCount = itemCount;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, ContentBean item) {
            // Width follows the layout picked in bindItem: 7 items wrap their content in the
            // scrolling list, while 4 items each fill a quarter-width cell.
            if (itemCount > 5) {
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
            TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);

            ImageUtils.getInstance().loadUrlCircularImageView(iv_header, UiUtils.getCoverUrl(item), R.drawable.rmrb_placeholder_default,0);

            tvTitle.setText(item.getTitle());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item,v);
                }
            });

            // Posting defers the exposure report until after the item view is laid out.
            helper.itemView.post(() -> reportExposure(item));
        }

        private void onItemClick(ContentBean itemBean,View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // A rejected fast click still calls onClickEventExit, keeping each enter paired with
            // an exit.
            if(FastClickUtil.isFastClick()){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ProcessUtils.processPage(itemBean);
            //埋点
            BuryingUtils.commonInfoShowOrClickEvent(itemBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
            NBSActionInstrumentation.onClickEventExit();
        }

        private void reportExposure(ContentBean contentBean) {
            // Exposure is sent only for content not yet flagged as exposed; the same event call
            // with false reports clicks.
            if(!contentBean.isExposure()){
                //埋点
                BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
            }

        }
    }


}
