package com.ralrobex.personalcentre.relationworks.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.WorksBean;
import com.ralrobex.personalcentre.R;

import java.util.List;

/**
 * 可投稿的作品（两列瀑布流）：封面与标题
 */
public class RelationAdapter extends BaseQuickAdapter<WorksBean, BaseViewHolder> {

    public RelationAdapter(List<WorksBean> data) {
        super(R.layout.item_relation_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksBean item) {
        helper.setText(R.id.tv_relation_title, item.getContentTitle());
        ImageView cover = helper.getView(R.id.iv_relation_cover);
        ImageUtils.getInstance().loadImage(cover, item.getContentBackgroundImage());
    }

    @Override
    public long getItemId(int position) {
        // Stable ids (set by the fragment) follow the work, not its row.
        WorksBean item = position < getData().size() ? getData().get(position) : null;
        return item != null && item.getContentId() != null ? item.getContentId().hashCode() : position;
    }
}
