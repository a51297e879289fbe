/*
 * Binds one live-stream card in a two-column feed grid: convert fills in the cover, live-status
 * tag, title, author and like button from a ContentBean and wires up the taps. Before anything is
 * drawn, a regular item may be overwritten in place by an advert chosen for its position, and
 * every later branch reads isAdvDataFlag to choose between ad and content behaviour. Taps on the
 * card, avatar, author name and like button go to private handlers that open a page and send
 * analytics; the like handler also sends the toggle request through a ThumbViewModel created on
 * first use. The close-ad button restores the bean's program data and asks gridAdapter to rebind
 * that one slot, which runs convert again.
 */
package com.ralrobex.component.ui.feed.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.HashMap;
import java.util.Map;

// 直播
@NBSInstrumented
public class CompLiveProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {
    /**
     * Adapter that owns the grid items; the close-ad handler reads the item back from it by
     * position and notifies it so the slot is redrawn.
     */
    private ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter;
    /**
     * Supplies the count and strategy values passed to the analytics calls and records which ads
     * were closed.
     */
    private ItemLayoutManager layoutManager;
    /**
     * Column settings passed to the gray-mode check, the ad lookup and every tracking call.
     */
    private CompBean compBean;
    /**
     * Created on the first like click and reused for later ones.
     */
    private ThumbViewModel thumbViewModel;

    public CompLiveProvider(ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter, CompBean compBean, ItemLayoutManager layoutManager) {
        this.gridAdapter = gridAdapter;
        this.layoutManager = layoutManager;
        this.compBean = compBean;
        // Column width is half the screen after a 20dp margin, e.g. a 1080px screen with 60px for
        // the margin gives (1080 - 60) / 2 = 510, so vertical covers get 510 * 4 / 3 = 680px and
        // horizontal ones 510 * 9 / 16 = 286px after integer division.
        int columnWidth = (int) ((UiUtils.getDeviceWidth(
                AppContext.getContext()) - AppContext.getContext().getResources().getDimension(
                R.dimen.rmrb_dp20)) / 2);
        maxColumnHeight_vertical = columnWidth * 4 / 3;
        maxColumnHeight_horizontal = columnWidth * 9 / 16;
    }


    @Override
    public int viewType() {
        // Item type key the grid uses to route live items to this provider; the other providers
        // here return 1 and 5.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_live;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentBean data, int position) {
        // A null item returns before any view is touched.
        if (data == null) {
            return;
        }

        //判断是否打开灰度棋盘
        checkOpenGrayModel(helper.itemView, position, compBean);

        // Stored on every bind, so a bean that moves to a new slot carries its latest position.
        data.setExposureIndex(position);
        // Only regular items are checked, so a bean already turned into an ad keeps its advert on
        // rebind; this has to run before the tag and visibility code below, which all branch on
        // isAdvDataFlag.
        if (!data.isAdvDataFlag()) {
            //:打开广告开关之后，如果当前的栏目数据列表中有广告数据不能直接覆盖原有资讯数据
            AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, data.getOldDataTotal(), compBean);
            if (advertsBean != null) {
                data.coverAdDataSource(advertsBean);
            }
        }
        ImageView showTag = ViewUtils.findViewById(helper.itemView, R.id.LL_live_tag);
        //显示会直播标签icon
        int programType = data.isAdvDataFlag() ? 4 : data.getProgramType();
        int drawableId = BannerLayoutHelper.getStatusIcon(programType, data.getLiveStatus());
        if (drawableId != 0) {
            showTag.setVisibility(View.VISIBLE);
            showTag.setImageResource(drawableId);
        } else {
            showTag.setVisibility(View.GONE);
        }

        LinearLayout  llUseInfor = helper.getView(R.id.llUseInfor);
        // Ad cards hide the author and like row; content cards show it again, since the view may
        // be recycled from an ad.
        if (data.isAdvDataFlag()) {
            llUseInfor.setVisibility(View.GONE);
        } else {
            llUseInfor.setVisibility(View.VISIBLE);
        }

        ImageView image = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        boolean isVertical = data.isVertical();
        // Only the height changes with orientation, and the cover URL is picked for the same
        // orientation.
        if (isVertical) {
            layoutParams.height = maxColumnHeight_vertical;
        } else {
            layoutParams.height = maxColumnHeight_horizontal;
        }
        String coverUrl = UiUtils.getFeedCoverUrl(data, isVertical);
        ImageUtils.getInstance().loadUrlCircularImageView(image, coverUrl, R.drawable.rmrb_placeholder_default, 6);
        image.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_title, StrUtils.getStringValue(data.getTitle()));

        // The lambda captures this bind's data, so each rebind replaces the listener with one for
        // the new bean.
        helper.itemView.setOnClickListener(v -> onItemClick(data, v));
        ImageView iv_header = helper.getView(R.id.iv_header);
        TextView tv_author_name = helper.getView(R.id.tv_author);
        AnimationView iv_like = helper.getView(R.id.iv_like);
        iv_like.setSelected(data.isLike());
        iv_like.setNeedLogin(true);
        iv_like.setSelected(data.isLike());
        // Likes show only when openLikes is 1, and for program type 2 only once the live status is
        // endRecord; hidden cases use INVISIBLE so the row keeps its spacing.
        if (1 == data.getOpenLikes()) {
            //如果是直播
            if (2
                    == data.getProgramType()) {
                //直播结束的时候显示点赞
                if ("endRecord".equals(data.getLiveStatus())) {
                    iv_like.setVisibility(View.VISIBLE);
                } else {
                    iv_like.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_like.setVisibility(View.VISIBLE);
            }
        } else {
            iv_like.setVisibility(View.INVISIBLE);
        }
        ImageUtils.getInstance().loadImageCircle(iv_header, data.getProgramAuthorImg(), R.mipmap.default_head_portrait);
        // Avatar and author name behave the same way: both open the author's page and send the
        // same tracking event.
        iv_header.setOnClickListener(v -> onHeaderClick(data, v));
        tv_author_name.setOnClickListener(v -> onAuthorClick(data, v));
        helper.setText(R.id.tv_author, data.getProgramAuthorName());
        iv_like.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The status sent is the opposite of the current one, "0" when already liked and
                // "1" otherwise; sendLikeRequest does not touch the bean, so the isLike check
                // below still sees the state from before the click.
                if (checkLogin()) {
                    //历史点赞状态
                    sendLikeRequest(data, data.isLike() ? "0" : "1");
                    ConvertQtBean bean = new ConvertQtBean();
                    bean.bannerBeanToQtBean(data)
                            .setItemContentCompInforAndOther(compBean, position + "", layoutManager.getStartegy(), "", layoutManager.getCount());
                    if (data.isLike()) {
                        BaseUserActionQtTrack.cancel_like_click(bean);
                    } else {
                        bean.like_click_HardParamater();
                        BaseUserActionQtTrack.like_click(bean);
                    }
                } else {
                    // Users who are not signed in are sent to login and no request is made.
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
        // 曝光埋点
        helper.itemView.post(() -> trackExposure(data));


        // 广告
        ImageView ivCloseAd = helper.getView(R.id.ivCloseAd);
        if (data.isAdvDataFlag()) {
            // The position is kept on the button's tag so the click handler uses the slot from the
            // latest bind.
            ivCloseAd.setTag(position);
            ivCloseAd.setVisibility(View.VISIBLE);
            ivCloseAd.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Object object = v.getTag();
                    // After the close is recorded, the bean gets its program data back and only
                    // this one slot is rebound, which runs convert again for the restored item.
                    if (object != null) {
                        int index = (int) object;
                        layoutManager.recordCloseAdsAction(compBean, index);
                        ContentBean contentBean = gridAdapter.getItem(index);
                        contentBean.recoveryDrogramData();
                        gridAdapter.notifyItemRangeChanged(index, 1);
                    }
                }
            });

        } else {
            ivCloseAd.setVisibility(View.GONE);
        }

    }

    /**
     * Enter and exit calls wrap the handler in pairs, so the fast-click path must call exit itself
     * before returning.
     */
    private void onItemClick(ContentBean contentBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The page opens before the click is reported; ads and content go to different reports,
        // and content also carries count and strategy.
        ProcessUtils.processPage(contentBean);
        if (contentBean.isAdvDataFlag()) {
            BuryingUtils.commonAdClick(contentBean, compBean.getPageName(), compBean.getPageId());
        } else {
            // 内容点击埋点
            BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    private void onHeaderClick(ContentBean itemBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        jumpToMasterCenter(itemBean);
        BuryingUtils.compMasterRecipeClick(itemBean, compBean, layoutManager.getCount(), layoutManager.getStartegy());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same as onHeaderClick, for taps on the author name.
     */
    private void onAuthorClick(ContentBean itemBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        jumpToMasterCenter(itemBean);
        BuryingUtils.compMasterRecipeClick(itemBean, compBean, layoutManager.getCount(), layoutManager.getStartegy());
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Runs once per bean: the flag is set before reporting, so later rebinds of the same bean send
     * nothing, e.g. a card scrolled out and back in is reported only the first time.
     */
    private void trackExposure(ContentBean feedBean) {
        if (!feedBean.isExposure()) {
            feedBean.setExposure(true);
            if (feedBean.isAdvDataFlag()) {
                BuryingUtils.commonAdShow(feedBean, compBean.getPageName(), compBean.getPageId());
            } else {
                BuryingUtils.commonInfoShowOrClickEvent(feedBean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
            }
        }
    }

    /**
     * Builds the parameters for the like call; userId is added only when one is stored, and the
     * user type is sent as its decimal text.
     */
    private void sendLikeRequest(ContentBean contentBean, String zan) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contentId", contentBean.getProgramId());
        paramsMap.put("contentSource", contentBean.getProgramSource());
        paramsMap.put("userType", SpUtils.getUserType() + "");
        paramsMap.put("status", zan);
        String UserId = SpUtils.getUserId();
        if (UserId != null) {
            paramsMap.put("userId", UserId);
        }
        if (thumbViewModel == null) {
            thumbViewModel = new ThumbViewModel();
        }
        thumbViewModel.getThumbData(paramsMap);

    }

    /**
     * The first argument is an empty string; the author type and id select the profile to open.
     */
    private void jumpToMasterCenter(ContentBean itemBean) {
        ProcessUtils.jumpToMasterCenterActivity("", itemBean.getProgramAuthType(), itemBean.getProgramAuth());
    }
}
