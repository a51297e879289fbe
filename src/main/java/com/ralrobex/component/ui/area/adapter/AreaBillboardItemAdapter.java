/*
 * Binds each entry of an area ranking list into a row showing its rank, title, subtitle and a
 * cover image. The constructor registers item type 1000 with its layout and reads the two top
 * margins once. convert binds only that type and passes the holder's adapter position, which sets
 * both the first-row margin and the rank styling. Each bind also installs a click listener that
 * opens the area subject page and reports the click. It then posts an exposure report, and both
 * reports use the shared CompBean and ItemLayoutManager values.
 */
package com.ralrobex.component.ui.area.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.util.List;

public class AreaBillboardItemAdapter extends BaseMultiItemQuickAdapter<AreaBillViewItemEntity, BaseViewHolder> {

    private Context context;
    private int firstTopMargin, otherTopMargin;
    private CompBean compBean;
    private ItemLayoutManager layoutManager;

    public AreaBillboardItemAdapter(List<AreaBillViewItemEntity> data,
                                    Context context,
                                    CompBean compBean,
                                    ItemLayoutManager layoutManager) {
        super(data);
        this.context = context;
        this.compBean = compBean;
        this.layoutManager = layoutManager;
        addItemType(1000, R.layout.item_hot_area_billboard);
        // getDimension gives pixels; the cast truncates them, and the values are read once so
        // every bind reuses them.
        firstTopMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp22);
        otherTopMargin = (int) context.getResources().getDimension(R.dimen.rmrb_dp12);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBillViewItemEntity item) {
        switch (item.getItemType()) {
            case 1000:
                // The adapter position, not the entity, decides the rank, so rank numbers follow
                // list order.
                int position = helper.getBindingAdapterPosition();
                bindItem(helper.itemView, item, position);
                break;

            default:
                break;
        }
    }

    private void bindItem(View view, AreaBillViewItemEntity viewItemEntity, int position) {
        ContentBean content = (ContentBean) viewItemEntity.getT();
        // The click report passes false where the exposure report passes true; the other arguments
        // are the same.
        view.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.goToAreaSubjectPage(content.getPageId(), content.getTitle());
                //小数据曝光点击上报
                BuryingUtils.commonInfoShowOrClickEvent(content,
                        compBean,
                        false,
                        layoutManager.getCount(),
                        layoutManager.getStartegy());
            }
        });
        // Posting runs the exposure report after the current layout pass rather than during
        // binding, and it runs again each time the row is rebound.
        view.post(() -> reportExposure(content));
        ConstraintLayout item = view.findViewById(R.id.cl_item_parent);
        //设置外边距 控制第一条距离顶部距离
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item.getLayoutParams();
        // Only the first row gets the larger top margin, which gives the list extra space above
        // its first entry.
        if (position == 0) {
            layoutParams.topMargin = firstTopMargin;
        } else {
            layoutParams.topMargin = otherTopMargin;
        }
        item.setLayoutParams(layoutParams);
        //排行前三 展示的小图标
        ImageView mImageHotIcon = view.findViewById(R.id.ivHotIcon);
        //排行值
        TextView mTextRankValue = view.findViewById(R.id.tvRankValue);
        //添加排行数据
        if (position < 3) {
            // Every branch sets visibility, colors and background explicitly, because recycled
            // rows keep whatever the previous binding left on them.
            mImageHotIcon.setVisibility(View.VISIBLE);

            mTextRankValue.setVisibility(View.VISIBLE);
            mTextRankValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            mTextRankValue.setBackgroundResource(R.mipmap.bg_area_bill_rank_red);
            // Positions 0 to 2 always give a single digit, so the fixed leading zero turns
            // position 0 into 01.
            mTextRankValue.setText("0" + (position + 1));


            item.setBackgroundResource(R.mipmap.bg_item_area_bill);
        } else if (position >= 3 && position < 10) {
            mImageHotIcon.setVisibility(View.INVISIBLE);

            mTextRankValue.setVisibility(View.VISIBLE);
            mTextRankValue.setTextColor(ContextCompat.getColor(context, R.color.color_FE4B05));
            mTextRankValue.setBackgroundResource(R.mipmap.bg_area_bill_rank_link);
            int rank = position + 1;
            // Position 4 gives rank 5 and the text 05; only position 9 reaches rank 10, which is
            // shown without the zero.
            mTextRankValue.setText(rank > 9 ? (rank + "") : ("0" + rank));

            item.setBackgroundResource(R.drawable.bg_ellipse_white_8);
        } else {
            // From the eleventh row on, neither the rank text nor the icon is shown.
            mImageHotIcon.setVisibility(View.INVISIBLE);
            mTextRankValue.setVisibility(View.INVISIBLE);

            item.setBackgroundResource(R.drawable.bg_ellipse_white_8);
        }
        String title = content.getTitle();
        TextViewUtils.setText(view.findViewById(R.id.tvTitle), title);
        TextViewUtils.setText(view.findViewById(R.id.tvSubTitle), content.getSubtitle());

        //图片显示 无图片 显示获取的标题
        String drawString = title.length() > 2 ? content.getTitle().substring(0, 2) : title;
        // The placeholder text is the first two characters of the title, so a title Beijing draws
        // Be; titles of two characters or fewer are used whole.
        Bitmap bitmap = ImageUtils.drawText2Bitmap(drawString, R.mipmap.icon_area_ranking, mContext);

        ImageView mImageArea = view.findViewById(R.id.ivArea);
        mImageArea.setImageBitmap(bitmap);

        // The generated bitmap is already on the view and is also handed to the loader with the
        // cover URL, so the title image stays on screen until the loader changes it.
        ImageUtils.getInstance().loadAngleImage(mImageArea, content.getCoverUrl(), bitmap, 6);
    }

    //曝光上报
    private void reportExposure(ContentBean mContentBean) {
        //小数据曝光点击上报
        BuryingUtils.commonInfoShowOrClickEvent(mContentBean,
                compBean,
                true,
                layoutManager.getCount(),
                layoutManager.getStartegy());
    }
}
