/*
 * Binds one video card in a two-column feed grid: convert fills in the cover, type icon, title,
 * author, heat value, duration badge and like button from a ContentBean and wires up the taps. As
 * in the live card, a regular item may first be overwritten by an advert for its position, and
 * later branches read isAdvDataFlag to choose between ad and content behaviour. A card tap stores
 * the content ids of every grid item together with the tapped position under the key
 * special_subject_page, tags the bean with the same key, and then opens the page. Likes go through
 * BusinessHelper, and closing an ad restores the bean and rebinds its slot through gridAdapter.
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
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.hepler.BusinessHelper;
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
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 视频
@NBSInstrumented
public class CompVideoProvider extends CompBaseProvider<ContentBean, BaseViewHolder> {
    /**
     * Column settings used by the gray-mode check, the ad lookup and tracking.
     */
    private CompBean compBean;
    /**
     * Package-visible, unlike the other fields; it supplies the item list for batch playback and
     * the bean to restore when an ad is closed.
     */
    ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter;
    /**
     * Supplies count and strategy for tracking and records which ads were closed.
     */
    private ItemLayoutManager layoutManager;

    public CompVideoProvider(ItemCardFeedLayoutManagerNews.ItemGridSubAdapter gridAdapter, CompBean compBean, ItemLayoutManager layoutManager) {
        this.gridAdapter = gridAdapter;
        this.compBean = compBean;
        // Half the screen after a 20dp margin: a 1080px screen with a 60px margin gives 510px, so
        // vertical covers are 680px tall and horizontal ones 286px.
        int columnWidth = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2);
        maxColumnHeight_vertical = columnWidth * 4 / 3;
        maxColumnHeight_horizontal = columnWidth * 9 / 16;

        this.layoutManager = layoutManager;
    }

    @Override
    public int viewType() {
        // Type key 1 routes video items to this provider.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_video;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentBean data, int position) {
        if (data == null) {
            return;
        }
        //判断是否打开灰度棋盘
        checkOpenGrayModel(helper.itemView, position, compBean);
        data.setExposureIndex(position);

        // Only regular items are checked for an advert; this has to run before the icon and
        // visibility code, which branch on isAdvDataFlag.
        if (!data.isAdvDataFlag()) {
            //:打开广告开关之后，如果当前的栏目数据列表中有广告数据不能直接覆盖原有资讯数据
            AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, data.getOldDataTotal(), compBean);
            if (advertsBean != null) {
                data.coverAdDataSource(advertsBean);
            }
        }

        ImageView iconType = helper.getView(R.id.icon_type);
        //显示会直播标签icon
        int programType = data.isAdvDataFlag() ? 4 : data.getProgramType();
        int drawableId = BannerLayoutHelper.getStatusIcon(programType, data.getLiveStatus());
        if (drawableId != 0) {
            iconType.setVisibility(View.VISIBLE);
            iconType.setImageResource(drawableId);
        } else {
            iconType.setVisibility(View.GONE);
        }

        LinearLayout  llUseInfor = helper.getView(R.id.llUseInfor);
        if (data.isAdvDataFlag()) {
            llUseInfor.setVisibility(View.GONE);
        } else {
            llUseInfor.setVisibility(View.VISIBLE);
        }
        ImageView image = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        boolean isVertical = data.isVertical();
        if (isVertical) {
            layoutParams.height = maxColumnHeight_vertical;
        } else {
            layoutParams.height = maxColumnHeight_horizontal;
        }

        image.setLayoutParams(layoutParams);

        String coverUrl = UiUtils.getFeedCoverUrl(data, isVertical);
        ImageUtils.getInstance().loadUrlCircularImageView(image, coverUrl, R.drawable.rmrb_placeholder_default, 6);

        helper.setText(R.id.tv_title, StrUtils.getStringValue(data.getTitle()));

        View alphaBg = helper.getView(R.id.alphaBg);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_header = helper.getView(R.id.iv_header);
        TextView tv_author_name = helper.getView(R.id.tv_author);
        AnimationView iv_like = helper.getView(R.id.iv_like);

        iv_like.setNeedLogin(true);
        iv_like.setSelected(data.isLike());

        // Unlike the live card, openLikes alone decides; a hidden button stays INVISIBLE so the
        // row keeps its spacing.
        if (1 == data.getOpenLikes()) {
            iv_like.setVisibility(View.VISIBLE);
        } else {
            iv_like.setVisibility(View.INVISIBLE);
        }
        ImageUtils.getInstance().loadImageCircle(iv_header, data.getProgramAuthorImg(), R.mipmap.default_head_portrait);
        iv_header.setOnClickListener(v -> onHeaderClick(data, v));
        tv_author_name.setOnClickListener(v -> onAuthorClick(data, v));
        helper.setText(R.id.tv_author, data.getProgramAuthorName());
        // An empty heat value hides the count; otherwise the value is shown as given.
        if (StringUtils.isEmpty(data.getHeatValue())) {
            helper.setVisible(R.id.tv_number,false);
        }else {
            helper.setVisible(R.id.tv_number,true);
            helper.setText(R.id.tv_number, data.getHeatValue());

        }


        // The length is in seconds and is turned into milliseconds, e.g. 125 becomes 125000 before
        // formatting; the time text and alphaBg are shown together, and every other path hides
        // both.
        if (0 != data.getLengthTime()) {
            try {
                long time = data.getLengthTime() * 1000L;
                if (time != 0) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(TimeUtil.time2String(time));

                    alphaBg.setVisibility(View.VISIBLE);
                } else {
                    tv_time.setVisibility(View.INVISIBLE);
                    alphaBg.setVisibility(View.GONE);
                }
            } catch (NumberFormatException exception) {
                tv_time.setVisibility(View.INVISIBLE);
                alphaBg.setVisibility(View.GONE);
            }

        } else {
            tv_time.setVisibility(View.INVISIBLE);

            alphaBg.setVisibility(View.GONE);
        }

        iv_like.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The status sent is "0" to unlike when the item is already liked and "1"
                // otherwise; tracking picks cancel or like from isLike as read in this handler.
                if (checkLogin()) {
                    BusinessHelper.getInstance().sendDianZanRequest(data, data.isLike() ? "0" : "1");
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
                    // No request is made until the user signs in.
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });

        // The position captured here feeds the batch list, while the close-ad button reads its
        // position from the view tag instead.
        helper.itemView.setOnClickListener(v -> onItemClick(position, data, v));
        // 曝光埋点
        helper.itemView.post(() -> trackExposure(data));


        ImageView ivCloseAd = helper.getView(R.id.ivCloseAd);
        if (data.isAdvDataFlag()) {
            // The tag holds the position from the latest bind and is read back on click.
            ivCloseAd.setTag(position);
            ivCloseAd.setVisibility(View.VISIBLE);
            ivCloseAd.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Object object = v.getTag();
                    if (object != null) {
                        int index = (int) object;
                        // Records the close, restores the program data on the bean held by the
                        // adapter, and rebinds just this slot.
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
     * Enter and exit stay paired: the fast-click path exits before returning.
     */
    private void onItemClick(int position, ContentBean contentBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The batch data and the fromPage key must be set before processPage opens the page, and
        // both use the same special_subject_page key.
        setBatchVideoData(position);
        contentBean.setFromPage("special_subject_page");
        ProcessUtils.processPage(contentBean);

        if (contentBean.isAdvDataFlag()) {
            BuryingUtils.commonAdClick(contentBean, compBean.getPageName(), compBean.getPageId());
        } else {
            // 内容点击埋点
            BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The exposure flag is set before reporting, so each bean is reported once however often it is
     * rebound.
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
     * Collects content ids in adapter order and pairs them with the tapped position, e.g. a tap on
     * the second of three items stores position 1 with all three ids.
     */
    private void setBatchVideoData(int position) {
        List<ContentBean> dataList = gridAdapter.getDataList();
        List<String> ids = new ArrayList<>();
        for (ContentBean cb : dataList
        ) {
            ids.add(cb.getContentId());
        }
        BatchContentBean batchAudioBean = new BatchContentBean(position, ids);
        BatchVideoHelper.getInstance().setData("special_subject_page", batchAudioBean);
    }

    /**
     * Opens the author's page from the auth type and id, with an empty first argument.
     */
    private void jumpToMasterCenter(ContentBean itemBean) {
        ProcessUtils.jumpToMasterCenterActivity("", itemBean.getProgramAuthType(), itemBean.getProgramAuth());
    }
}
