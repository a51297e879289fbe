/*
 * Binds one topic search result row: the row's JSON is parsed into a topic bean whose title and
 * cover image fill the item layout. When the cover URL is null, empty or whitespace, a placeholder
 * drawable is shown instead. An expose flag copied from the row's JSON and written back to it
 * decides whether the posted exposure report is sent.
 */
package com.ralrobex.search.result.provider;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.SearchTopicBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.search.R;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class SearchTopicProvider extends BaseItemProvider<JSONObject, BaseViewHolder> {
    private static final String TAG = "SearchTopicProvider";
    private SearchResultListAdapter adapter;

    public SearchTopicProvider(SearchResultListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        // View type number the adapter uses to pick this provider for topic rows.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_search_topic;
    }

    @Override
        public void convert(BaseViewHolder helper, JSONObject jsonObj, int position) {
        SearchTopicBean bean = JsonUtils.convertJsonToObject(jsonObj.toJSONString(), SearchTopicBean.class);
        // A failed parse skips the whole bind.
        if (bean == null) return;
        //标题
        helper.setText(R.id.tv_title, StrUtils.getStringValue(bean.getTitle()));

        ImageView imgIv = helper.getView(R.id.img);
        String coverUrl = bean.getCoverUrl();
        if (StringUtils.isBlank(coverUrl)) {
            imgIv.setImageResource(R.drawable.rmrb_placeholder_default);
        } else {
            ImageUtils.getInstance().loadUrlCircularImageView(imgIv, coverUrl);
        }
        // 曝光上报
        bean.expose = jsonObj.getBooleanValue("expose");
        // Writing true after copying the old value makes later binds of this row skip the report.
        jsonObj.put("expose", true);
        helper.itemView.post(() -> reportExposure(bean, position));
    }

    private void reportExposure(SearchTopicBean bean, int position) {
        // Each row reports its exposure once; the flag is kept on the row's JSON data. The report
        // is posted, so it runs after binding finishes.
        if(!bean.expose) {
            bean.expose = true;
            SearchPageQtTrack.topicItemExpore(bean, position,adapter.getRefresh_count(),adapter.getStartegy());
        }
    }
}
