/*
 * Shows an article card with the title, the converted update date and a cover image from a
 * ContentBean, and opens the item through ProcessUtils.processPage on tap. prepareItem looks up
 * six views, but bindItem writes only the title, date and cover. The icon, description and apply
 * button are found and then left as the layout defines them.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.views.TextViewUtils;

/**
 * 文章类型Item的布局管理器
 */
public class ItemTopImgBottomTxt01LayoutManager extends ItemLayoutManager<ContentBean> {
    private ImageView iconView;
    private TextView titleView;
    private SimpleDraweeView coverView;
    private TextView dateView;
    private TextView descView;
    private Button applyButton;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_top_img_bottom_text_01;
    }

    @Override
    public void prepareItem(@NonNull View itemView, int position) {
        initViews(itemView);
    }

    /**
     * Overwrites the view fields on each prepare. bindItem writes into whatever was found last.
     */
    private void initViews(View itemView) {
        iconView = itemView.findViewById(R.id.iv_icon);
        titleView = itemView.findViewById(R.id.tv_title);
        coverView = itemView.findViewById(R.id.cover_image);
        dateView = itemView.findViewById(R.id.tv_date);
        descView = itemView.findViewById(R.id.tv_description);
        applyButton = itemView.findViewById(R.id.btn_apply);

    }

    @Override
    public void bindItem(@NonNull View itemView, int position, final ContentBean bean) {
        // A null bean returns with nothing rebound, so the card keeps its previous content and
        // listener.
        if (bean == null)
            return;

        TextViewUtils.setText(titleView, bean.getProgramName());
        // The update date goes through TimeUtil.converTime before display.
        TextViewUtils.setText(dateView, TimeUtil.converTime(bean.getUpdateDate()));
        // UiUtils.getHImgUrl has to return a non-null string here, because Uri.parse does not
        // accept null.
        coverView.setImageURI(Uri.parse(UiUtils.getHImgUrl(bean)));
        // Replaced on each bind, so a tap opens the bean bound last to this card.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessUtils.processPage(bean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public int getItemSpan() {
        return 1;
    }

}
