/*
 * Renders a provincial ranking card from a ContentBean: a title, a subtitle, and up to three
 * ranking rows inflated from item_home_province into a container. The CompBean given to the
 * constructor is shared by every bind for the gray-mode check and for both the exposure and click
 * tracking events. Each row's icon is a bitmap drawn from the first two characters of the entry
 * title and is handed to the image loader with the cover URL. Tapping any row opens the area
 * billboard page for the whole card.
 */
package com.ralrobex.component.ui.feed.provider;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.RankInfoBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 * 各省榜单视图
 *
 */
public class ProvinceProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {
    private CompBean compBean;

    public ProvinceProvider(CompBean compBean) {
        this.compBean = compBean;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_province;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ContentBean contentBean, int position) {
        // A null item returns before anything is bound or reported.
        if (contentBean == null) {
            return;
        }
        checkOpenGrayModel(baseViewHolder.itemView, position, compBean);
        // The bound position is stored on the bean before the exposure report is posted below.
        contentBean.setExposureIndex(position);

        LinearLayout ll_bottom_container = baseViewHolder.getView(R.id.ll_bottom_container);
        bindRankingList(ll_bottom_container, contentBean.getRankingList(), contentBean.getPageId(), contentBean.getTitle(), contentBean);
        //设置标题
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextViewUtils.setText(tv_title, contentBean.getTitle());
        //设置副标题
        TextView tv_title_sub = baseViewHolder.getView(R.id.tv_title_sub);
        TextViewUtils.setText(tv_title_sub, contentBean.getSubtitle());


        baseViewHolder.itemView.post(() -> trackExposure(contentBean));
    }

    /**
     * Reports the card's exposure only the first time it is shown. The flag lives on the bean, so
     * rebinding the same ContentBean does not report it again.
     */
    private void trackExposure(ContentBean contentBean) {
        if (!contentBean.isExposure()) {
            contentBean.setExposure(true);
            BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, true, "", "");
        }
    }


    /**
     * Expects a non-null list whose entries have non-null titles. Old rows are removed first
     * because the holder is recycled. At most three rows are then added: a list of five shows its
     * first three entries, and a list of one shows a single row.
     */
    private void bindRankingList(LinearLayout ll_bottom_container, List<RankInfoBean> mList, String pageId, String title, ContentBean cb) {
        int size = mList.size();
        ll_bottom_container.removeAllViews();
        for (int i = 0; i < 3; i++) {
            if (i < size) {
                RankInfoBean data = mList.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_province, null);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                TextView tv_des = itemView.findViewById(R.id.tv_des);
                TextViewUtils.setText(tv_name, data.getTitle());
                TextViewUtils.setText(tv_des, data.getSubTitle());
                ImageView iv_image_province = itemView.findViewById(R.id.iv_image_province);
                Bitmap center;
                String title_image = data.getTitle();
                // Titles longer than two characters are cut to their first two; for example, a
                // four-character title becomes its first two characters, which drawText2Bitmap
                // draws over the icon_area_ranking image.
                if (title_image.length() > 2) {
                    title_image = data.getTitle().substring(0, 2);
                }
                //传title
                center = ImageUtils.drawText2Bitmap(title_image, R.mipmap.icon_area_ranking, AppContext.getContext());
                // The drawn bitmap is shown at once and is also handed to loadAngleImage along
                // with the cover URL and a corner size of 6.
                iv_image_province.setImageBitmap(center);
                ImageUtils.getInstance().loadAngleImage(iv_image_province, data.getCoverUrl(), center, 6);
                ImageView postion_bg = itemView.findViewById(R.id.iv_position);
                ConstraintLayout cl_item = itemView.findViewById(R.id.cl_item);
                // The rank index picks the badge and the gradient background: indexes 0 and 1 have
                // their own styles, and index 2 falls through to the else branch for the third
                // style.
                if (i == 0) {
                    postion_bg.setImageResource(R.drawable.feed_province_position_1);
                    cl_item.setBackgroundResource(R.drawable.background_gradient_province1);
                } else if (i == 1) {
                    postion_bg.setImageResource(R.drawable.feed_province_position_2);
                    cl_item.setBackgroundResource(R.drawable.background_gradient_province2);
                } else {
                    postion_bg.setImageResource(R.drawable.feed_province_position_3);
                    cl_item.setBackgroundResource(R.drawable.background_gradient_province3);
                }
                ll_bottom_container.addView(itemView);
                itemView.setTag(data);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row opens the same page, using the card's pageId and title rather
                        // than the tapped entry's. It then reports a click event for the card's
                        // ContentBean.
                        ProcessUtils.goToAreaBillboardPage(pageId, title);
                        if (itemView.getTag() != null) {
                            //地域榜单访问点击
                            BuryingUtils.commonInfoShowOrClickEvent(cb, compBean, false, "", "");
                        }
                    }
                });
            }
        }
    }


    @Override
    public int viewType() {
        return 7;
    }
}
