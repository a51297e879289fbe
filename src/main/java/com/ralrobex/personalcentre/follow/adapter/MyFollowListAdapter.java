/*
 * Binds FollowBean rows for a list whose mode comes from the constructor int: 0 shows the people
 * the user follows, and 1 shows the user's fans. The mode decides which half of the bean, the
 * attention fields or the fans fields, feeds the avatar, name and follow button, and which user a
 * row tap opens. Taps on the button are registered as a child click through the adapter, while a
 * tap on the row opens the user's centre page directly.
 */
package com.ralrobex.personalcentre.follow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class MyFollowListAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    /**
     * 0 selects the following list and 1 the fans list; any other value leaves the name, avatar
     * and button text unset but still binds the rest of the row.
     */
    private int listType;

    public MyFollowListAdapter(int i) {
        super(R.layout.item_my_followlist);
        listType = i;
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowBean item) {
        CircleImageView ivImage = holder.getView(R.id.img_head);
        holder.addOnClickListener(R.id.btn_follow);
        TextView tvOperation = holder.getView(R.id.btn_follow);
        // The background is set on every bind, and its selector state is driven by the setSelected
        // calls below.
        tvOperation.setBackgroundResource(R.drawable.my_followlist_selector_btn);
        ImageView authIconView = holder.getView(R.id.cerMark_Iv);

        // Rows are recycled, so each check sets both the shown and the hidden state; an empty auth
        // icon hides the badge.
        if (!StringUtils.isEmpty(item.getAuthIcon())) {
            authIconView.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(authIconView, item.getAuthIcon());
        } else {
            authIconView.setVisibility(View.GONE);
        }

        // When the follow function is closed, the button is hidden and the avatar disabled, and
        // the row tap below also returns early.
        if (item.isCloseFollowFuction()) {
            tvOperation.setVisibility(View.GONE);
            ivImage.setEnabled(false);
        } else {
            tvOperation.setVisibility(View.VISIBLE);
            ivImage.setEnabled(true);
        }

        if (listType == 0) {
            ImageUtils.getInstance().loadAngleImage(ivImage, item.getAttentionHeadPhotoUrl(), R.mipmap.default_head_portrait);
            holder.setText(R.id.tv_name, StrUtils.getStringValue(item.getAttentionUserName()));
            // setGone gets true only when there is an introduction, so an empty introduction hides
            // the second text line instead of leaving a recycled row's old text.
            if (!TextUtils.isEmpty(item.getIntroduction())) {
                holder.setGone(R.id.tv_name_id,true);
                holder.setText(R.id.tv_name_id, item.getIntroduction());
            }else {
                holder.setGone(R.id.tv_name_id,false);
            }
            // The selected state, text and colour all follow isFollowed: followed shows the
            // followed label in orange, and not followed shows the follow label in white.
            tvOperation.setSelected(item.isFollowed());
            if (item.isFollowed()) {
                tvOperation.setText(R.string.followed);//已关注
                tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
            } else {
                tvOperation.setText(R.string.follow);//+关注
                tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

        } else if (1 == listType) {
            holder.setText(R.id.tv_name, StrUtils.getStringValue(item.getFansUserName()));
            ImageUtils.getInstance().loadAngleImage(ivImage, item.getFansHeadPhotoUrl(), R.mipmap.default_head_portrait);
            if (!TextUtils.isEmpty(item.getIntroduction())) {
                holder.setGone(R.id.tv_name_id,true);
                holder.setText(R.id.tv_name_id, item.getIntroduction());
            }else {
                holder.setGone(R.id.tv_name_id,false);
            }
            // Same as the following branch, but driven by isFansFollowed.
            tvOperation.setSelected(item.isFansFollowed());
            if (item.isFansFollowed()) {
                tvOperation.setText(R.string.followed);//已关注
                tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
            } else {
                tvOperation.setText(R.string.follow);//+关注
                tvOperation.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }


        // A new listener is set on each bind so it captures the current item. Mode 1 opens the
        // fan's page, and every other mode opens the followed user's page.
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (item.isCloseFollowFuction()) {
                    return;
                }
                if (1 == listType) {
                    ProcessUtils.jumpToMasterCenterActivity(item.getFansUserId(), item.getFansUserType(), "");
                }else {
                    ProcessUtils.jumpToMasterCenterActivity(item.getAttentionUserId(), item.getAttentionUserType(), "");
                }
                BuryingUtils.myFansFollowPageCreatorClick(item);//数据埋点-我的粉丝-关注列表页-点击进入号主主页（创建者）
            }
        });

        ImageView iv_huan = holder.getView(R.id.iv_huan);
        ImageView iv_living = holder.getView(R.id.iv_living);
        // The ring and live indicators are always hidden and the default ring is shown, whatever
        // the item holds.
        ImageView iv_huan_default = holder.getView(R.id.iv_huan_default);
        //只显示默认样式
        iv_huan.setVisibility(View.GONE);
        iv_living.setVisibility(View.GONE);
        iv_huan_default.setVisibility(View.VISIBLE);

    }


}
