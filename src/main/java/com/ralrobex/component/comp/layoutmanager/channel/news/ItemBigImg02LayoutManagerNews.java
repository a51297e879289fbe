/*
 * Shows one static image from a Label01Bean as a one-span row and forwards taps to
 * ProcessUtils.processPage. The image view is cached in prepareItem and bound in bindItem, so
 * preparation must come first.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Label01Bean;

public class ItemBigImg02LayoutManagerNews extends ItemLayoutManager<Label01Bean> {
    private SimpleDraweeView imageView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_big_static_img02;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        imageView = itemView.findViewById(R.id.iv_image);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, final Label01Bean labelBean) {
        // The image is updated only when both the bean and its image URL are present; otherwise
        // the recycled view keeps its previous image.
        if (labelBean != null&&labelBean.getStaticImg() != null) {
            String coverUrl=labelBean.getStaticImg();
            imageView.setImageURI(coverUrl);
        }
        // Set on every bind regardless of the data, so the tap target always reflects the latest
        // bean, even a null one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.processPage(labelBean);
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
