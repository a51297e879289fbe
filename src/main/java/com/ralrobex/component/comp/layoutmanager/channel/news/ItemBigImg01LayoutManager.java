/*
 * Renders a one-span row holding a single static image from a Label01Bean and opens the related
 * page on tap. prepareItem caches the views and bindItem fills them, so prepareItem has to run on
 * an item view before it is bound.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Label01Bean;

public class ItemBigImg01LayoutManager extends ItemLayoutManager<Label01Bean> {
    SimpleDraweeView coverImage;
    TextView titleText;
    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_big_static_img01;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        coverImage = itemView.findViewById(R.id.cover_image);
        titleText = itemView.findViewById(R.id.title_text);
    }

    /**
     * labelBean is final because the click listener captures it.
     */
    @Override
    public void bindItem(View itemView, int itemPosition, final Label01Bean labelBean) {
        // The image is set only when both the bean and its image URL are non-null; otherwise the
        // view keeps whatever image it last showed.
        if (labelBean != null&&labelBean.getStaticImg() != null) {
            String coverUrl=labelBean.getStaticImg();
            coverImage.setImageURI(coverUrl);
        }
        // The listener is attached even when labelBean is null, so a tap still calls processPage
        // with that possibly null bean.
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
