/*
 * Shows a section's sub list as a vertical billboard list. prepareItem finds the RecyclerView and
 * applies gray mode. The first bindItem that finds the RecyclerView wraps each content in an
 * AreaBillViewItemEntity and sets one AreaBillboardItemAdapter, which later binds keep.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.area.adapter.AreaBillViewItemEntity;
import com.ralrobex.component.ui.area.adapter.AreaBillboardItemAdapter;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class ItemSingleColumn03LayoutManager extends ItemLayoutManager<NavigationBeanNews> {
    private static final String logTag = "ItemActionCenter01LayoutManager";
    private RecyclerView recyclerView;
    private AreaBillboardItemAdapter billboardAdapter;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_column_03;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View rootView, final int index) {
        recyclerView = rootView.findViewById(R.id.rv);

        // Gray mode is applied on every prepare, before any bind.
        checkOpenGrayModel(rootView,index);
    }

    @Override
    public void bindItem(View rootView, int index, NavigationBeanNews navigationBean) {
        List<ContentBean> subList = navigationBean.getSubList();

        if (null != recyclerView) {
            // The adapter is built only once, so later binds with a different sub list keep
            // showing the entries built here. Each content is wrapped with item type 1000.
            if (null == billboardAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                List<AreaBillViewItemEntity> billViewItemEntityList = new ArrayList<>();
                for (ContentBean contentBean : subList) {
                    AreaBillViewItemEntity billViewItemEntity = new AreaBillViewItemEntity(1000, contentBean);
                    billViewItemEntityList.add(billViewItemEntity);
                }
                billboardAdapter = new AreaBillboardItemAdapter(billViewItemEntityList,
                        rootView.getContext(), section.getCompBean(),this);
                recyclerView.setAdapter(billboardAdapter);
            }
        }
    }
}
