/*
 * Binds a list of recommended accounts into two row layouts, each with a head photo, an optional
 * certification badge, a name, a follow button and a follower count. convert casts the wrapped
 * MasterInfoBean and hands it to bindItemView for the shared parts, then styles the follow button
 * from the bean's followed state. Every follow button shares one click listener, which finds its
 * row through the adapter position stored in the view tag, sends the follow or unfollow request
 * through the injected MyFollowListViewModel, flips the bean's status and rebinds the whole list.
 * channelId and channelName are passed along with every analytics report.
 */
package com.ralrobex.component.ui.channel.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.component.R;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class HomeRecommendAdapter extends BaseMultiItemQuickAdapter<HomeViewItemEntity<MasterInfoBean>, BaseViewHolder> {
    public HomeRecommendAdapter(List<HomeViewItemEntity<MasterInfoBean>> data, String channelName, String channelId) {
        super(data);
        // Both item types are bound by the same code in convert, so each layout must contain the
        // view ids looked up there and in bindItemView.
        addItemType(HomeViewItemEntity.ITEM_RECOMMEND_ID, R.layout.item_home_follow_recommend_infor);
        addItemType(HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID, R.layout.item_home_follow_view);
        this.channelName = channelName;
        this.channelId = channelId;
    }

    /**
     * Becomes true on any tap on a follow button and stays true until the owner resets it through
     * setClickFollowFlag.
     */
    private boolean clickFollowFlag = false;
    String channelName = "";
    String channelId = "";

    @Override
    protected void convert(BaseViewHolder holder, HomeViewItemEntity itemEntity) {
        // Entities of any other type are left unbound.
        if (HomeViewItemEntity.ITEM_RECOMMEND_ID == itemEntity.getItemType() || HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID == itemEntity.getItemType()) {
            MasterInfoBean infoBean = (MasterInfoBean) itemEntity.t;
            bindItemView(infoBean, holder.itemView, holder);

            AppCompatTextView followedTv = holder.itemView.findViewById(R.id.tv_followd);
            // One shared listener serves all rows, and the tag set next tells it which row was
            // tapped.
            followedTv.setOnClickListener(clickListener);
            // The tag is refreshed on every bind, so a recycled view always carries its current
            // position.
            followedTv.setTag(holder.getBindingAdapterPosition());

            TextView txt_follow_desc = holder.itemView.findViewById(R.id.tv_follow_desc);
            // When the user follows this account, one is added to the stored fan count. For
            // example, 99 fans with the followed flag set is shown as 100, after handlerNumber
            // formats it.
            int count = infoBean.getFansNumInt();
            if (infoBean.isFollowedFlag()) {
                count = count + 1;
                followedTv.setBackgroundResource(R.drawable.bg_ellipse_light_red_4);
                followedTv.setTextColor(ContextCompat.getColor(txt_follow_desc.getContext(), R.color.color_FE4B05));
                followedTv.setText(R.string.rmrb_home_followed);
            } else {
                followedTv.setBackgroundResource(R.drawable.bg_ellipse_grad_red_4);
                followedTv.setTextColor(ContextCompat.getColor(txt_follow_desc.getContext(), R.color.colorWhite));
                followedTv.setText(R.string.rmrb_home_follow);
            }
            String strCount = NumberStrUtils.Companion.getINSTANCE().handlerNumber(count + "");
            txt_follow_desc.setText(String.format(mContext.getString(R.string.rmrb_home_follow_num), strCount));
        }
    }


    /**
     * Sets up the parts that both layouts share. The love icon and the live border are always
     * hidden, and the head image is always forced to a 50dp square.
     */
    private void bindItemView(MasterInfoBean itemEntity, View itemView, BaseViewHolder holder) {
        ImageView myLoveIv = itemView.findViewById(R.id.iv_huan);
        TextView hospitalNameTv = itemView.findViewById(R.id.tv_name);
        CircleImageView headIv = itemView.findViewById(R.id.iv_header);
        String headUrl = itemEntity.getHeadPhotoUrl();
        ImageUtils.getInstance().loadAngleImage(headIv, headUrl, R.mipmap.default_head_portrait);
        ImageView liveHeadBorderIv = itemView.findViewById(R.id.iv_living);
        ImageView cerMarkIv = itemView.findViewById(R.id.cerMark_Iv);
        // The badge is shown and loaded only when the auth icon string is non-empty. Otherwise it
        // is set to GONE, so it takes no space.
        if (!StringUtils.isEmpty(itemEntity.getAuthIcon())) {
            cerMarkIv.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(cerMarkIv, itemEntity.getAuthIcon());
        } else {
            cerMarkIv.setVisibility(View.GONE);
        }

        // The cast requires the head image's parent in both layouts to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headIv.getLayoutParams();
        myLoveIv.setVisibility(View.GONE);
        liveHeadBorderIv.setVisibility(View.GONE);

        layoutParams.height = UiUtils.dp2px(50.0F);
        layoutParams.width = layoutParams.height;
        headIv.setLayoutParams(layoutParams);

        TextViewUtils.setText(hospitalNameTv, itemEntity.getUserName());
        // BaseClickListener routes taps through onNoDoubleClick, and a row tap opens the account's
        // center page.
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.jumpToMasterCenterActivity(itemEntity.getUserId(), itemEntity.getUserType(), "");
                // The position is read at click time, not at bind time, so a row that has moved
                // since binding still reports where it is now.
                FollowQtUtils.recommendInformationClick(itemEntity, holder.getBindingAdapterPosition(), channelId, channelName);
            }

        });
        // The exposure report is posted to run after the current layout pass rather than inline in
        // the bind.
        itemView.post(() -> trackExposure(itemEntity, holder));
    }

    private void trackExposure(MasterInfoBean itemEntity, BaseViewHolder holder) {

        // The flag lives on the bean itself, so rebinding the same bean, as every
        // notifyDataSetChanged does, reports its exposure once only.
        if (!itemEntity.exporeFlag) {
            itemEntity.exporeFlag = true;
            FollowQtUtils.recommendInformationExpore(itemEntity, holder.getBindingAdapterPosition(), channelId, channelName);
        }
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The tag is the position stored in convert, and the id check below limits the action
            // to the follow button.
            int pos = (int) v.getTag();
            MasterInfoBean masterInfoBean = getItem(pos).t;
            int id = v.getId();
            if (R.id.tv_followd == id) {
                // This is set before the null check, so a tap is recorded even when the row has no
                // bean.
                clickFollowFlag = true;
                if (masterInfoBean == null) {
                    return;
                }
                // The last argument is 0 to unfollow an account that is currently followed and 1
                // to follow one that is not. followUserModel must be set through
                // setFollowUserModel before any tap.
                followUserModel.operation(masterInfoBean.getUserId(), masterInfoBean.getUserType(), masterInfoBean.getCreatorId(), masterInfoBean.isFollowedFlag() ? 0 : 1);
                // The bean is updated right away with the same 0/1 value, so the full rebind that
                // follows shows the new button style and count.
                masterInfoBean.setStatus(masterInfoBean.isFollowedFlag() ? 0 : 1);
                notifyDataSetChanged();
                FollowQtUtils.homeFollowButtonClick(masterInfoBean, channelId, channelName);
            }
        }
    };

    public void setClickFollowFlag(boolean clickFollowFlag) {
        this.clickFollowFlag = clickFollowFlag;
    }

    public boolean getClickFollowAction() {
        return this.clickFollowFlag;
    }

    private MyFollowListViewModel followUserModel;

    public void setFollowUserModel(MyFollowListViewModel followUserModel) {
        this.followUserModel = followUserModel;
    }

    /**
     * Only stored and returned here, and never read by the adapter itself.
     */
    private int layoutManagerType;

    public int getLayoutManagerType() {
        return layoutManagerType;
    }

    public void setLayoutManagerType(int layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }
}
