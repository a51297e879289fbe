/*
 * Shows an aggregation section's sub list as cover, heat and title cards laid out with
 * three-column grid spacing. bindItem adds the spacing decoration once per list view, marked by
 * the tag "1", and builds a new AggregationAdapter on every bind. A card tap records the bean as
 * pending and registers h5ClickCall with ProcessUtils before processPage runs, so a callback from
 * there reports a share click for that bean once. Exposure is reported after each card is laid
 * out, but only when a layout manager was given.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.GridSpacingItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.AggregationBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * describe:让学习栏目单个聚合数据样式(标题+封面)
 */

public class ItemSingleRow04 extends ItemLayoutManager<AggregationBean> {
    private RecyclerView recyclerView;
    private AggregationAdapter adapter;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_row_04;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        recyclerView = itemView.findViewById(R.id.rv);
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public void bindItem(View itemView, int position, AggregationBean section) {

        // A new adapter is built on every bind so the current list view shows the current sub-list.
        if (recyclerView == null) return;
        // The tag "1" marks that spacing and nested-scroll settings were applied, so rebinding the
        // same list view does not stack decorations.
        if (!"1".equals(recyclerView.getTag())) {
            int spaceSize = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4);
            //这里用4dp
            GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3, spaceSize, false);
            recyclerView.addItemDecoration(spacingItemDecoration);
            recyclerView.setTag("1");
            recyclerView.setNestedScrollingEnabled(false);
        }
        // Items come from the bound section's sub list, while the comp bean comes from the section
        // field held by this layout manager.
        adapter = new AggregationAdapter(section.getSubList(), this.section.getCompBean(), this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * Holds the cover, heat and title views looked up once per inflated card.
     */
    static class AggregationViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView titleView;
        private TextView heatView;

        AggregationViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_img);
            heatView = itemView.findViewById(R.id.tv_hotNum);
            titleView = itemView.findViewById(R.id.tv_name);
        }

    }

    @NBSInstrumented
    static class AggregationAdapter extends RecyclerView.Adapter {
        private List<ContentBean> beans;
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        /**
         * Cover height is a third of the screen width minus 24dp; on a 1080 px screen where 1dp is
         * 3 px, that is (1080 − 72) / 3 = 336.
         */
        private int itemHeight = 0;
        /**
         * The bean whose tap last went through processPage, kept until the H5 callback reports it.
         */
        private ContentBean pendingBean;
        //跳转H5页面回调
        private H5ClickCall h5ClickCall = new H5ClickCall() {
            @Override
            public void h5ClickAction() {
                if (pendingBean == null) return;
                BuryingUtils.h5ActivityShareClick(pendingBean);
                pendingBean = null;
            }
        };

        AggregationAdapter(List<ContentBean> beans, CompBean compBean, ItemLayoutManager layoutManager) {
            this.beans = beans;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            float deviceWidth = UiUtils.getDeviceWidth(AppContext.getContext());
            deviceWidth -= AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp24);
            itemHeight = (int) (deviceWidth / 3F);
        }

        @Override
        public AggregationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AggregationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_aggregation_03, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AggregationViewHolder holder = (AggregationViewHolder) viewHolder;
            // A null entry leaves the recycled card as it was.
            ContentBean bean = beans.get(position);
            if (bean == null) {
                return;
            }
            bean.setExposureIndex(position);
            //封面
            ViewGroup.LayoutParams coverParams = holder.cover.getLayoutParams();
            coverParams.height = itemHeight;
            holder.cover.setLayoutParams(coverParams);
            ImageUtils.getInstance().loadUrlCircularImageView(holder.cover, UiUtils.getCoverUrl(bean), R.drawable.rmrb_placeholder_default, 8);

            //热度值
            if (StringUtils.isEmpty(bean.getHeatValue())) {
                holder.heatView.setVisibility(View.INVISIBLE);
            } else {
                holder.heatView.setVisibility(View.VISIBLE);
                holder.heatView.setText(bean.getHeatValue());
            }

            //标题
            TextViewUtils.setText(holder.titleView, bean.getTitle());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (FastClickUtil.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The bean and callback are set before processPage, so a callback fired during
                    // navigation finds them.
                    pendingBean = bean;
                    ProcessUtils.h5ClickCall = h5ClickCall;
                    ProcessUtils.processPage(bean);
                    if (layoutManager != null) {
                        BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            //曝光打点
            if (layoutManager != null) holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    trackExposure(bean);
                }
            });
        }

        private void trackExposure(ContentBean bean) {
            if (!bean.isExposure()) {
                //let's go 上报
                BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return beans != null ? beans.size() : 0;
        }
    }

}
