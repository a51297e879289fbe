/*
 * Drives a product card shown in the live room's right-side container and a product pocket dialog.
 * Network results come from a BabyDataFetcher that is created on first use and report back through
 * babyListener, which passes them to initBabyPopLayout or showBabyPocket. initBabyPopLayout
 * attaches the inflated card to the container and calls mBabyPopHide, which rebinds the card
 * through initBabyPopupWindow and then plays an enter or exit animation. Requests with position 1
 * open or refresh BabyPocketDialog, and requests with position 2 show the first item whose
 * isExplain is "1". The Context is cast to BaseActivity and FragmentActivity, and Dispose nulls it
 * so that pending callbacks return early.
 */
package com.zallemex.cn.commonlive.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zallemex.cn.commonlive.IDispose;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.dialog.BabyPocketDialog;
import com.zallemex.cn.commonlive.listener.IBabyListener;
import com.zallemex.cn.commonlive.model.BabyDataFetcher;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.FilletUtil;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.response.BabyInfoBean;
import com.ralrobex.entity.response.BabyPocketListBean;
import com.ralrobex.entity.response.BabyPocketTopBean;
import com.ralrobex.livedate.base.LiveDataBus;

public class BabyHelper implements IDispose {
    private Context mContext;
    public BabyPocketDialog productListDialog;
    //宝贝弹窗显示状态
    public int showBabyPopState;
    /**
     * In this class it is assigned only when the card is first inflated: a value of 1 or 3 becomes
     * 3, and any other value becomes 2.
     */
    public int rightpopstate;
    /**
     * Card view, inflated once by initBabyPopLayout and then reused; while it is null,
     * initBabyPopupWindow and mBabyPopHide do nothing.
     */
    protected View mStubViewBabyPop;
    private LiveBaseImpl liveHandlerImpl;
    /**
     * Set by getBabyDataFetcher. The top-request callbacks read this field directly, which works
     * because those callbacks only fire after a request made through the getter.
     */
    private BabyDataFetcher babyDataFetcher;

    public BabyHelper(Context mContext, LiveBaseImpl liveHandlerImpl) {
        this.mContext = mContext;
        this.liveHandlerImpl = liveHandlerImpl;
    }

    public void initBabyPopupWindow(BabyInfoBean babyInfo) {
        if (babyInfo == null || mStubViewBabyPop == null) {
            return;
        }
        // The cast of the layout params below requires LinearLayout.LayoutParams, so callers add
        // the card to the right item container before binding it.
        AppCompatImageView babyImage = mStubViewBabyPop.findViewById(R.id.babyimg);
        AppCompatTextView stateTextView = mStubViewBabyPop.findViewById(R.id.statetv);
        AppCompatTextView priceTextView = mStubViewBabyPop.findViewById(R.id.babypricetv);
        View grayView = mStubViewBabyPop.findViewById(R.id.grayview);
        // Reused as the width and height of the state icon and as the pixel size of the currency
        // sign.
        int defPadding = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp10);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStubViewBabyPop.getLayoutParams();
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp120);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp180);
        layoutParams.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.rmrb_dp8));
        mStubViewBabyPop.setLayoutParams(layoutParams);
        FilletUtil.setRoundBg(mStubViewBabyPop, "#FFFFFF", mContext.getResources().getDimension(R.dimen.rmrb_dp4));
        ImageUtils.loadGlideShape(mContext, babyImage, babyInfo.goodsInfoImg,
                (int) mContext.getResources().getDimension(R.dimen.rmrb_dp2), null);

        // The state label appears only while isExplain is "1". Its background is lighter (4c
        // alpha) when stock is empty and darker (99 alpha) otherwise.
        if ("1".equals(babyInfo.isExplain)) {
            // Stock counts as empty when liveStock is empty, is exactly "0", or contains "-" (such
            // as "-3"). The isEmpty check runs first, so a null liveStock never reaches contains.
            if (TextUtils.isEmpty(babyInfo.liveStock) || "0".equals(babyInfo.liveStock) || babyInfo.liveStock.contains("-")) {
                FilletUtil.setRoundBg(stateTextView, "#4c000000", mContext.getResources().getDimension(R.dimen.rmrb_dp2));
            } else {
                FilletUtil.setRoundBg(stateTextView, "#99000000", mContext.getResources().getDimension(R.dimen.rmrb_dp2));
            }
            stateTextView.setVisibility(View.VISIBLE);
            stateTextView.setText("讲解中");
            Drawable leftStateDrawable = ContextCompat.getDrawable(mContext, R.mipmap.babypopupwindow_in);
            leftStateDrawable.setBounds(0, 0, defPadding, defPadding);
            stateTextView.setCompoundDrawables(leftStateDrawable, null, null, null);
        } else {
            stateTextView.setVisibility(View.GONE);
        }
        // The same empty-stock test also shows the gray overlay and the empty label.
        if (TextUtils.isEmpty(babyInfo.liveStock) || "0".equals(babyInfo.liveStock) || babyInfo.liveStock.contains("-")) {
            FilletUtil.setRoundBg(grayView, "#80000000", mContext.getResources().getDimension(R.dimen.rmrb_dp2));
            grayView.setVisibility(View.VISIBLE);
            mStubViewBabyPop.findViewById(R.id.babyemptytv).setVisibility(View.VISIBLE);
        } else {
            grayView.setVisibility(View.GONE);
            mStubViewBabyPop.findViewById(R.id.babyemptytv).setVisibility(View.GONE);
        }
        ((AppCompatTextView) mStubViewBabyPop.findViewById(R.id.contenttv)).setText(TextUtils.isEmpty(babyInfo.goodsInfoName) ? "" : babyInfo.goodsInfoName);

        // Worked examples: "12.00" splits into ["12","00"], the fraction parses to 0, and the
        // result is "¥12". "12.50" has a non-zero fraction, so the whole string goes through
        // UiUtils.deleteO after "¥". "12." splits into ["12"] because trailing empty parts are
        // dropped, giving "¥12". An empty costPrice leaves only "¥".
        String price = "¥";
        if (!TextUtils.isEmpty(babyInfo.costPrice)) {
            if (babyInfo.costPrice.contains(".")) {
                String[] priceArr = babyInfo.costPrice.split("\\.");
                if (priceArr.length == 1) {
                    price = price + priceArr[0];
                } else if (priceArr.length == 2) {
                    price = Integer.parseInt(priceArr[1]) == 0 ? price + priceArr[0] :
                            price + UiUtils.deleteO(babyInfo.costPrice);
                } else {
                    price = price + babyInfo.costPrice;
                }
            } else {
                price = price + babyInfo.costPrice;
            }
        }
        SpannableString str = new SpannableString(price);
        // Only the first character, the "¥", is resized to defPadding pixels; the rest of the
        // price keeps the TextView's text size.
        str.setSpan(new AbsoluteSizeSpan(defPadding), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTextView.setText(str);
        // Every rebind installs a new listener, and its runnable captures the babyInfo bound at
        // that moment. Closing hides the card and schedules this runnable on the card view.
        mStubViewBabyPop.findViewById(R.id.closeicon).setOnClickListener(new View.OnClickListener() {
            Runnable runnable = () -> {
                //状态为2时不再重新显示弹窗
                if (showBabyPopState == 2) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // In full screen the card is not re-added. The state becomes 3 instead, and the
                // card stays hidden.
                if (liveHandlerImpl.getRoomInforBean().isFullScreen()) {
                    showBabyPopState = 3;
                } else {
                    // The container is emptied before the card is re-added, because the hide
                    // animation's end also empties it.
                    liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
                    liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().addView(mStubViewBabyPop, 0);
                    mBabyPopHide(true, babyInfo);
                }
            };

            @Override
            public void onClick(View v) {
                mBabyPopHide(false, babyInfo);

                //60秒后重新显示弹窗
                mStubViewBabyPop.postDelayed(runnable, 60000L);
            }
        });

        // A tap posts a UniversalLiveNetBean with type LiveNetUtils.onSuccess and the goodsUrl as
        // its message ("" when the URL is empty) to the "event_suspension_init" LiveDataBus
        // channel.
        mStubViewBabyPop.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                UniversalLiveNetBean<String> mData = new UniversalLiveNetBean<>();
                mData.setType(LiveNetUtils.onSuccess);
                mData.setMessage(TextUtils.isEmpty(babyInfo.goodsUrl) ? "" : babyInfo.goodsUrl);
                LiveDataBus.getInstance().with("event_suspension_init").postValue(mData);
            }
        });
    }

    /**
     * If the card already exists, it is re-attached at index 0 and hidden then shown again, each
     * step rebinding it; in full screen nothing happens. On the first call the card is inflated,
     * attached and shown.
     */
    public void initBabyPopLayout(BabyInfoBean babyInfo) {
        if (mStubViewBabyPop != null) {
            if (!liveHandlerImpl.getRoomInforBean().isFullScreen()) {
                liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
                liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().addView(mStubViewBabyPop, 0);
                mBabyPopHide(false, babyInfo);
                mBabyPopHide(true, babyInfo);
            }
        } else {
            // Inflating with a null parent leaves the card without layout params until addView
            // below, which must run before mBabyPopHide binds it.
            mStubViewBabyPop = LayoutInflater.from(mContext).inflate(R.layout.layout_babypopupwindow, null);
            if (rightpopstate == 1 || rightpopstate == 3) {
                rightpopstate = 3;
            } else {
                rightpopstate = 2;
            }
            liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
            liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().addView(mStubViewBabyPop, 0);
            mBabyPopHide(true, babyInfo);
        }
    }

    /**
     * 卖品弹窗隐藏，显示
     *
     * @param isShow true:显示 false 为隐藏
     */
    public void mBabyPopHide(boolean isShow, BabyInfoBean babyInfo) {
        // Binding first means every show or hide also refreshes the card's content and click
        // listeners from babyInfo.
        initBabyPopupWindow(babyInfo);
        if (mStubViewBabyPop != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    isShow ? R.anim.babypop_dialog_enter : R.anim.babypop_dialog_exit);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When showing finishes, the animation is cleared and the fixed size and
                    // bottom margin are applied again.
                    if (isShow) {
                        mStubViewBabyPop.clearAnimation();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStubViewBabyPop.getLayoutParams();
                        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp120);
                        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp180);
                        layoutParams.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.rmrb_dp8));
                        mStubViewBabyPop.setLayoutParams(layoutParams);
                    } else {
                        // When hiding finishes, the card becomes GONE, the chat list is changed
                        // with 5, and the right container is emptied.
                        mStubViewBabyPop.setVisibility(View.GONE);
                        mStubViewBabyPop.clearAnimation();
                        liveHandlerImpl.getRoomCollecViewDisplay().toLiveChatRVChange(5);
                        liveHandlerImpl.getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Fill-after keeps the final animated frame on screen until the end callback clears
            // the animation.
            animation.setFillAfter(true);
            mStubViewBabyPop.startAnimation(animation);
            // Showing changes visibility and the chat list (with 3) at the start, while hiding
            // changes them only when the animation ends.
            if (isShow) {
                mStubViewBabyPop.setVisibility(View.VISIBLE);
                liveHandlerImpl.getRoomCollecViewDisplay().toLiveChatRVChange(3);
            }
        }
    }

    /**
     * The position argument picks the flow: 1 feeds the pocket dialog, and 2 feeds the card. Every
     * callback returns once mContext is null. All but onGetBabyTopSuccess stop the loading
     * indicator, because that one chains straight into a list request.
     */
    private IBabyListener babyListener = new IBabyListener() {
        @Override
        public void onGetBabyListSuccess(BabyPocketListBean babyPocketListBean, BabyPocketTopBean babyPocketTopBean, int position) {
            if (mContext == null) return;
            ((BaseActivity) mContext).stopLoading();
            if (1 == position) {
                showBabyPocket(babyPocketListBean, babyPocketTopBean);
            } else if (2 == position) {
                if (babyPocketListBean != null && babyPocketListBean.esLiveSessionVOMicroServicePage != null
                        && babyPocketListBean.esLiveSessionVOMicroServicePage.size() != 0) {
                    for (int i = 0, j = babyPocketListBean.esLiveSessionVOMicroServicePage.size(); i < j; i++) {
                        BabyInfoBean bean = babyPocketListBean.esLiveSessionVOMicroServicePage.get(i);
                        if (bean != null && "1".equals(bean.isExplain)) {
                            initBabyPopLayout(bean);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onGetBabyListFailed(String msg, BabyPocketTopBean babyPocketTopBean, int postition) {
            if (mContext == null) return;
            ((BaseActivity) mContext).stopLoading();
            ToastUtils.showShort(msg);
            // A failed list request for position 1 still opens the dialog with the top data and no
            // list; for position 2 there is only the toast.
            if (1 == postition) {
                showBabyPocket(null, babyPocketTopBean);
            }
        }

        @Override
        public void onGetBabyTopSuccess(BabyPocketTopBean babyPocketTopBean) {
            if (mContext == null) return;
            // The top bean is passed through, so the list callback receives both results together.
            babyDataFetcher.getBabyPocketList(liveHandlerImpl.getRoomInforBean().getMlive().getMliveId() + "", babyPocketTopBean, 1);
        }

        @Override
        public void onGetBabyTopFailed(String msg) {
            if (mContext == null) return;
            ((BaseActivity) mContext).stopLoading();
            // A failed top request still loads the list, with a null top bean.
            babyDataFetcher.getBabyPocketList(liveHandlerImpl.getRoomInforBean().getMlive().getMliveId() + "", null, 1);
        }

        @Override
        public void onGetBabyPopByBabyIdSuccess(BabyInfoBean babyInfoBean) {
            if (mContext == null) return;
            ((BaseActivity) mContext).stopLoading();
            if (babyInfoBean == null) return;
            initBabyPopLayout(babyInfoBean);
        }

        @Override
        public void onGetBabyPopByBabyIdFailed(String msg) {
            if (mContext == null) return;
            ((BaseActivity) mContext).stopLoading();
        }
    };

    /**
     * Null and empty inputs are both passed to the dialog as null. A missing dialog is created and
     * shown, a showing dialog gets setData in place, and a dismissed one is replaced by a new
     * instance.
     */
    private void showBabyPocket(BabyPocketListBean babyPocketListBean, BabyPocketTopBean babyPocketTopBean) {
        boolean isNoTpList = babyPocketTopBean != null;
        boolean isNoList = babyPocketListBean != null
                && babyPocketListBean.esLiveSessionVOMicroServicePage != null
                && babyPocketListBean.esLiveSessionVOMicroServicePage.size() > 0;
        if (productListDialog == null) {
            productListDialog = new BabyPocketDialog(isNoTpList ? babyPocketTopBean : null,
                    isNoList ? babyPocketListBean.esLiveSessionVOMicroServicePage : null);
            productListDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ProductListDialog");
        } else if (productListDialog.getDialog() != null
                && productListDialog.getDialog().isShowing()) {
            productListDialog.setData(isNoTpList ? babyPocketTopBean : null, isNoList ? babyPocketListBean.esLiveSessionVOMicroServicePage : null);
        } else {
            productListDialog = new BabyPocketDialog(isNoTpList ? babyPocketTopBean : null,
                    isNoList ? babyPocketListBean.esLiveSessionVOMicroServicePage : null);
            productListDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ProductListDialog");
        }
    }

    /**
     * Created once with babyListener attached, so every request reports to the same callbacks.
     */
    private BabyDataFetcher getBabyDataFetcher() {
        if (babyDataFetcher == null) {
            babyDataFetcher = new BabyDataFetcher();
            babyDataFetcher.setListener(babyListener);
        }
        return babyDataFetcher;
    }

    /**
     * Type 1 reloads only while the dialog is showing; any other type always loads. Both start
     * with the top request keyed by creatorId, and babyListener then requests the list with
     * position 1.
     */
    public void loadBabyPocket(int type) {
        if (type == 1) {
            if (productListDialog != null && productListDialog.getDialog() != null && productListDialog.getDialog().isShowing()) {
                ((BaseActivity) mContext).startLoading();
                getBabyDataFetcher().getBabyPocketTop(liveHandlerImpl.getRoomInforBean().getCreator().getCreatorId());
            }
        } else {
            ((BaseActivity) mContext).startLoading();
            getBabyDataFetcher().getBabyPocketTop(liveHandlerImpl.getRoomInforBean().getCreator().getCreatorId());
        }
    }

    /**
     * Position 2 makes the list callback pick the first item that is being explained and show it
     * as the card.
     */
    public void loadBabyPopByRoomId() {
        ((BaseActivity) mContext).startLoading();
        getBabyDataFetcher().getBabyPocketList(liveHandlerImpl.getRoomInforBean().getMlive().getMliveId() + "", null, 2);
    }

    /**
     * The result goes to onGetBabyPopByBabyIdSuccess, which ignores null and otherwise shows the
     * card.
     */
    public void loadBabyPopByBabyId(String babyId) {
        ((BaseActivity) mContext).startLoading();
        getBabyDataFetcher().getBabyPopByBabyId(liveHandlerImpl.getRoomInforBean().getMlive().getMliveId() + "", babyId);
    }

    @Override
    public void Dispose() {
        // Clearing the context makes pending babyListener callbacks and the delayed close runnable
        // return early. The dialog is dismissed only if it is currently showing.
        if (mContext != null) {
            mContext = null;
        }
        if (productListDialog != null && productListDialog.getDialog() != null && productListDialog.getDialog().isShowing()) {
            productListDialog.dismiss();
        }
    }
}
