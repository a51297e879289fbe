/*
 * Binds one creator search result row and keeps its follow button in step with follow changes. A
 * full bind fills the name, avatar and verification badge, then sets the follower count and follow
 * button through bindFollowState. A partial refresh with the "follow" payload reruns only
 * bindFollowState and adds one to the shown count when the row is followed. The logged-in user's
 * id, read once when the provider is built, hides the button on that user's own row. The button's
 * tag holds a followed creator's id.
 */
package com.ralrobex.search.result.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.entity.response.SearchMasterBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.search.R;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class SearchMasterProvider extends BaseItemProvider<JSONObject, BaseViewHolder> {

    /**
     * Payload sent with a partial item change so that only the follow count and button are
     * rebound.
     */
    public static final String PAYLOAD_FOLLOW = "follow";

    SearchResultListAdapter adapter;

    public SearchMasterProvider(SearchResultListAdapter adapter) {

        this.adapter = adapter;
        // This is read once, and the field is never reassigned afterwards.
        currentUserId = StrUtils.getStringValue(SpUtils.getUserId());
    }
    private String currentUserId;


    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_search_master;
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, JSONObject item, int position, List<Object> payloads) {
        for (Object payload : payloads) {
            // Payloads that are not this string are ignored, so they rebind nothing.
            if (payload instanceof String && payload.equals(PAYLOAD_FOLLOW)) {
                // 只刷新关注相关控件
                SearchMasterBean bean = JsonUtils.convertJsonToObject(item.toJSONString(), SearchMasterBean.class);
                if (bean == null) return;
                int fansNum = bean.getFansNumInt();
                int followState = bean.getFollow_status();
                // Example: a bean with 10 fans and follow status 1 shows 11; with status 0 it
                // shows 10.
                if (followState == 1) {
                    fansNum++;
                }
                // Source 1 marks a payload refresh, which skips the tag check in bindFollowState
                // and applies the given state directly.
                bindFollowState(helper, bean, fansNum,followState,1);
            }
        }

    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject jsonObj, int position) {
        SearchMasterBean bean = JsonUtils.convertJsonToObject(jsonObj.toJSONString(), SearchMasterBean.class);
        if (bean == null) return;

        //name
        helper.setText(R.id.tv_name, StrUtils.getStringValue(bean.getCreatorName()));
        // 头像
        CircleImageView civHeader = helper.getView(R.id.iv_header);
        ImageUtils.getInstance().loadImageCircle(civHeader,bean.getHeaderPhotoUrl(),R.mipmap.default_head_portrait);
        // 认证图标
        ImageView cermarkIv = helper.getView(R.id.cerMark_Iv);
        if (!StringUtils.isEmpty(bean.getAuthIcon())) {
            cermarkIv.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(cermarkIv, bean.getAuthIcon());
        } else {
            cermarkIv.setVisibility(View.GONE);
        }

        // 关注量
        bindFollowState(helper, bean, bean.getFansNumInt(), bean.getFollow_status(),0);
        helper.addOnClickListener(R.id.btn_follow);

        // The expose flag is kept on the row's JSON data, so a row is reported once.
        bean.expose = jsonObj.getBooleanValue("expose");
        jsonObj.put("expose", true);
        helper.itemView.post(() -> reportExposure(bean, position));
    }

    /**
     * 根据所传参数设置按钮的相应显示状态 @状态：未关注、已关注
     */
    private void bindFollowState(BaseViewHolder helper, SearchMasterBean bean, int fansNum, int state,int source) {
        helper.setText(R.id.tv_number, NumberStrUtils.Companion.getINSTANCE().handlerNumber(String.valueOf(fansNum)) + " 关注");

        TextView btnFollow = helper.getView(R.id.btn_follow);
        String userId = bean.getUserId();
        // On the user's own row the button is hidden and its tag is left as it was.
        if (currentUserId.equals(userId)) {
            btnFollow.setVisibility(View.GONE);
        }else {
            btnFollow.setVisibility(View.VISIBLE);

            // Only on a full bind, a tag already equal to this creator's id shows the followed
            // style even when the bean's status is not 1. It returns before the tag is changed.
            if (source == 0 && isTagEqualTo(btnFollow, userId)) {
                setFollowButtonStyle(btnFollow, R.string.followed,
                        R.color.color_FE4B05, R.drawable.bg_ellipse_orange_4);
                return;
            }

            if (state == 1) {
                setFollowButtonStyle(btnFollow, R.string.followed,
                        R.color.color_FE4B05, R.drawable.bg_ellipse_orange_4);
                // The tag is set here and cleared below when not followed, which controls whether
                // the full-bind check above matches.
                btnFollow.setTag(userId);
            } else {
                setFollowButtonStyle(btnFollow, R.string.follow,
                        R.color.white, R.drawable.bg_ellipse_gradient_red_4);
                btnFollow.setTag(null);

            }
        }
    }

    private void setFollowButtonStyle(TextView textView, int textId, int colorId, int backgroundId) {
        textView.setText(textId);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        textView.setBackgroundResource(backgroundId);
    }

    private boolean isTagEqualTo(TextView textView, String userId) {
        // Returns false for a null view or a null tag.
        return textView != null && textView.getTag() != null && userId.equals((String) textView.getTag());
    }

    private void reportExposure(SearchMasterBean bean, int position) {
        if(!bean.expose) {
            bean.expose = true;
            SearchPageQtTrack.masterItemExpore(bean,position,adapter.getRefresh_count(),adapter.getStartegy());
        }
    }
}
