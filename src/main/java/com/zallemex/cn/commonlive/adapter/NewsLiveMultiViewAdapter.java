/*
 * Binds each VLiveBean to a row of a multi-room list: it sets the title and loads a cover, which
 * for a replay with no cover falls back to the current room's landscape cover from
 * LiveMultipleAndNewsManager. A selected row gets a white scrolling title and a looping PAG
 * animation loaded from assets. Any other row gets a grey static title, and its animation is
 * stopped and hidden.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.roompaas.base.AppContext;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.widget.RoundRectImageView;
import com.ralrobex.common.LiveMultipleAndNewsManager;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.MarqueeNewTextView;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class NewsLiveMultiViewAdapter extends BaseQuickAdapter<VLiveBean, BaseViewHolder> {

    private Context mContext;

    public NewsLiveMultiViewAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        // The context is held in this class's own field and is used only to resolve title colors
        // in convert.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VLiveBean item) {
        PAGView pagSelect = helper.getView(R.id.pag_select);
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
            tv_title.setTextColor(mContext.getColor(R.color.white));
            tv_title.setMarqueeEnable(true);
            //开始播动画
            pagSelect.setComposition(PAGFile.Load(AppContext.getContext().getAssets(), "now_live_play.pag"));
            pagSelect.setRepeatCount(Integer.MAX_VALUE);
            pagSelect.setVisibility(View.VISIBLE);
            pagSelect.play();
        }else {
            tv_title.setTextColor(mContext.getColor(R.color.color_59595D));
            tv_title.setMarqueeEnable(false);
            //停止播动画
            pagSelect.stop();
            pagSelect.setVisibility(View.GONE);
        }
    }
}
