/*
 * Binds a title row from a label bean: the name, an optional icon, a background rounded on its
 * right side, and a "more" text and arrow. Each optional color string is parsed when present and
 * otherwise replaced by a resource color or transparency, so a reused row does not keep earlier
 * styling. The last bound bean stays in a field that the shared click listener reads when tapped.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Label01Bean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 *
 * 标题组件，渲染频道标题
 */

public class Label03LayoutManager extends ItemLayoutManager<Label01Bean> {

    private static final String TAG = "Title01LayoutManager";
    private Label01Bean labelBean;
    /**
     * One listener serves both the more text and the arrow; it reads labelBean at click time, so
     * it acts on the bean bound last.
     */
    BaseClickListener clickListener =new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            ProcessUtils.processPage(labelBean.getContentBean());
        }
    };

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_title_03;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        checkOpenGrayModel(itemView,viewType);
    }

    @Override
    public void bindItem(View itemView, int adapterPosition, Label01Bean labelBean) {
        // A null bean returns early, leaving whatever was bound before.
        if (labelBean == null) {return;}
        this.labelBean =labelBean;

        TextView tvTitle = ViewUtils.findViewById(itemView, R.id.tv_title_name);
        TextView tvMore = ViewUtils.findViewById(itemView, R.id.tv_more);
        TextViewUtils.setText(tvTitle, labelBean.getName());
        ImageView ivLabel = ViewUtils.findViewById(itemView, R.id.label_icon);
        ImageView ivMore = ViewUtils.findViewById(itemView, R.id.ivMore);

        LinearLayout llTitle = ViewUtils.findViewById(itemView, R.id.llTitle);

        if (!TextUtils.isEmpty(labelBean.getBackgroundColor())) {
            // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two right corners get the 4dp radius.
            int itemRoundRadius =UiUtils.dp2px(4f);
            int x = itemRoundRadius;
            int y = itemRoundRadius;
            float[] itemRadiiPx = new float[]{0.0f, 0.0f, x, y, x, y, 0.0f, 0.0f};
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException for a string that is neither a
            // #-hex value nor a known color name.
            gradientDrawable.setColor(Color.parseColor(labelBean.getBackgroundColor()));
            gradientDrawable.setCornerRadii(itemRadiiPx);
            llTitle.setBackground(gradientDrawable);
        }else {
            llTitle.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(labelBean.getTitleColor())) {
            tvTitle.setTextColor(Color.parseColor(labelBean.getTitleColor()));
        }else {
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.color_333333));
        }

        if (!TextUtils.isEmpty(labelBean.getSubTitle())) {
            TextViewUtils.setText(tvMore, labelBean.getSubTitle());
        }else {
            // Clearing to an empty string stops a reused view from showing an earlier subtitle.
            TextViewUtils.setText(tvMore, "");
        }
        // The more text and arrow show only when the bean has content whose program type is not 0;
        // hidden views take no taps, so the listener is reached only with content present.
        if (labelBean.getContentBean() ==null){
            ivMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }else if (labelBean.getContentBean().getProgramType() == 0) {
            ivMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }else {
            ivMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(labelBean.getMoreTitleColor())) {
                ivMore.setColorFilter(Color.parseColor(labelBean.getMoreTitleColor()));
            }else {
                ivMore.setColorFilter(R.color.color_A4A4A4);
            }
        }


        // The more text color is set even while hidden, so it is ready when a later bind shows the
        // text.
        if (!TextUtils.isEmpty(labelBean.getMoreTitleColor())) {
            tvMore.setTextColor(Color.parseColor(labelBean.getMoreTitleColor()));
        }else {
            tvMore.setTextColor(ContextCompat.getColor(tvTitle.getContext(),R.color.color_A4A4A4));
        }

        tvMore.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);

        // Without a static image URL the icon is hidden, so a reused row drops an earlier icon.
        if (TextUtils.isEmpty(labelBean.getStaticImg())) {
            ivLabel.setVisibility(View.GONE);
        }else {
            ivLabel.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImage(ivLabel, labelBean.getStaticImg());
        }

    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
