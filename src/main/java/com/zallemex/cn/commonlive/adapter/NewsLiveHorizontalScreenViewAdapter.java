/*
 * Binds each VLiveBean to a row of a horizontal live-room list: it sets the title, loads a cover
 * image and styles the row by the item's select flag. The cover comes from the item, or, for a
 * replay item with no cover, from the live room currently held by LiveMultipleAndNewsManager.
 * Selected rows get a highlighted background, a red title and a running marquee, and other rows
 * have all three cleared.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.widget.RoundRectImageView;
import com.ralrobex.common.LiveMultipleAndNewsManager;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.MarqueeNewTextView;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class NewsLiveHorizontalScreenViewAdapter extends BaseQuickAdapter<VLiveBean, BaseViewHolder> {

    public NewsLiveHorizontalScreenViewAdapter(int layoutResId, Context mContext) {
        // Keeps the context in the adapter's inherited context field, which convert later uses to
        // resolve the title colors.
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VLiveBean item) {
        LinearLayout mLl = helper.getView(R.id.ll_roundImageView);
        RoundRectImageView iv_liveCover = helper.getView(R.id.roundImageView);
        MarqueeNewTextView tv_title = helper.getView(R.id.tv_title);
        // 赋值标题
        tv_title.setText(item.getName());

        String coverPath = item.getCoverImageUrl();
        // 回看且没有封面时使用直播间横屏封面
        if (TextUtils.isEmpty(item.getCoverImageUrl()) && StringUtils.isEqual("play", item.getType())) {
            coverPath = LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getCoverHImageUri();
        }

        ImageUtils.getInstance().loadImage(iv_liveCover, coverPath, R.mipmap.default_occupation_bitmap_live);

        // 是否选中
        if (item.isSelect()) {
            mLl.setBackgroundResource(R.drawable.select__multi_horizontal_bg);
            tv_title.setTextColor(mContext.getColor(R.color.color_F83D3D));
            tv_title.setMarqueeEnable(true);
        }else {
            // Each branch resets every property the other branch sets, because a recycled holder
            // otherwise keeps the background, color and marquee state of the item it showed
            // before.
            mLl.setBackground(null);
            tv_title.setTextColor(mContext.getColor(R.color.white));
            tv_title.setMarqueeEnable(false);
        }
    }
}
