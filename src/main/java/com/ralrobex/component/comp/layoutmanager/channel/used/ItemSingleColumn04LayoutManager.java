/*
 * Shows the first item of a banner section as a card over the section's background image and
 * starts inline playback after a one-second delay. prepareItem finds the views and loads the
 * background. The first bindItem fills the cover, title and live tag, creates the
 * CompPlayController and BannerPlayTask, wires the click handler and reports exposure once. The
 * lifecycle callbacks pause, resume, cancel or destroy playback through that controller and task,
 * and a task that has not yet run is posted again on resume or when the card becomes visible.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.control.CompPlayController;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.feed.LiveStateCallback;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ItemSingleColumn04LayoutManager extends ItemLayoutManager<BannerBeanNews> {

    private static final String logTag = "BannerLayoutManager5";

    private RelativeLayout playerLayout;
    private ImageView coverImage;
    private ImageView cardImage;
    private TextView titleText;
    private ImageView liveTagIcon;

    private FrameLayout playerContainer;
    private CompPlayController playController;
    private BannerPlayTask playTask;
    /**
     * Pixel width used when loading the background image, read from the rmrb_dp398 dimension in
     * prepareItem.
     */
    private int coverWidth;

    /**
     * Delay between posting playTask and its run, shared by first bind, resume and visibility.
     */
    private final long delayMillis = 1000L;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_column_04;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View rootView, int index) {
        coverImage = rootView.findViewById( R.id.imageView );
        titleText = rootView.findViewById( R.id.tvTitle );
        cardImage = rootView.findViewById( R.id.imageViewC );
        playerContainer = rootView.findViewById( R.id.player_container );
        playerLayout = rootView.findViewById( R.id.rlPlayerContainer );
        // Clips the player area to rounded corners with a 6dp radius.
        playerLayout.setOutlineProvider( new RenderViewOutlineProvider( UiUtils.dp2px( 6 ) ) );
        playerLayout.setClipToOutline( true );
        liveTagIcon = rootView.findViewById( R.id.iv_live_tag );
        coverWidth = (int) AppContext.getContext().getResources().getDimension( R.dimen.rmrb_dp398 );
        checkOpenGrayModel( rootView, index );
        CompBean compBean = section.getCompBean();
        // The background comes from the section's CompBean, not from the bound content, so it is
        // reloaded on every prepare even when bindItem changes nothing.
        ImageUtils.getInstance().loadImageViewByScreen( coverImage, coverWidth, compBean.getBackgroundImgUrl() );
    }

    @Override
    public void bindItem(View rootView, int index, BannerBeanNews navigationBean) {

        Logger.t( logTag ).d( "bindItem position:" + index );

        if (navigationBean == null) return;
        List<ContentBean> subList = navigationBean.getSubList();
        if (subList == null || subList.size() == 0) return;
        // playController doubles as the bound-once flag. Later binds, even with a different sub
        // list, leave the card, click handler and playback as the first bind set them up.
        if (playController == null) {

            // 只取第一条内容
            final ContentBean content = subList.get( 0 );
            content.setExposureIndex( index );

            ImageUtils.getInstance().loadImage( cardImage, UiUtils.getCoverUrl( content ) );
            titleText.setText( content.getTitle() );

            //判断直播状态
            List<ContentBean> contentBeans = new ArrayList<>();
            contentBeans.add( content );
            // The live status is looked up for a one-item list. On success the tag shows the icon
            // for the content's type and status, or stays INVISIBLE when the icon id is 0. Ad
            // content is looked up as type 4.
            BannerLayoutHelper.getLiveStatus( this.mFragment, contentBeans, null, 0, new LiveStateCallback() {
                @Override
                public void success() {
                    int liveTagIconId = BannerLayoutHelper.getStatusIcon( content.isAdvDataFlag() ? 4 : content.getProgramType(), content.getLiveStatus() );
                    if (liveTagIconId != 0) {
                        liveTagIcon.setImageResource( liveTagIconId );
                        liveTagIcon.setVisibility( View.VISIBLE );
                    } else {
                        liveTagIcon.setVisibility( View.INVISIBLE );
                    }
                }
            } );

            // The controller and task must exist before playWithDelay, which pauses through the
            // controller and posts the task.
            playController = new CompPlayController( coverImage );
            playTask = new BannerPlayTask( coverImage, playController, section.getCompBean() );
            playWithDelay( content );
            rootView.setOnClickListener( new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //页面跳转
                    if (content != null) {
                        ProcessUtils.processPage( content );
                    } else {
                        ProcessUtils.processPage( null );
                    }
                    //点击埋点
                    BuryingUtils.commonInfoShowOrClickEvent( content, section.getCompBean(), false, getCount(), getStartegy() );
                }
            } );

            //曝光
            final ContentBean exposureBean = content;
            // The flag is set before the event is sent, so later posts for the same bean report
            // nothing.
            rootView.post( new Runnable() {
                public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (this.inspector != null) {
                        this.inspector.preRunMethod();
                    }
                    if (!exposureBean.isExposure()) {
                        exposureBean.setExposure( true );
                        BuryingUtils.commonInfoShowOrClickEvent( exposureBean, section.getCompBean(), true, getCount(), getStartegy() );
                    }
                    if (this.inspector != null) {
                        this.inspector.sufRunMethod();
                    }
                }
            } );

        }
    }

    /**
     * Pauses any current playback and removes a pending task before posting it again, so at most
     * one start is queued. For example, a second call 0.5s after the first starts playback 1s
     * after the second call.
     */
    private void playWithDelay(final ContentBean content) {
        if (playController != null) {
            playController.pausePlay();
        }
        coverImage.removeCallbacks( playTask );
        playTask.setData( content, playerContainer );
        coverImage.postDelayed( playTask, delayMillis );
    }

    @Override
    public void onPause() {
        // Pausing also cancels a queued start, so nothing begins playing while the page is paused.
        super.onPause();
        Logger.t( logTag ).d( "onPause" );
        if (playController != null) playController.pausePlay();
        if (playTask != null) coverImage.removeCallbacks( playTask );
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t( logTag ).d( "onResume" );
        if (playController != null) {
            playController.doPlay();
        }
        // The task is posted again only if it has not run yet. For example, if the page pauses
        // 0.5s after bind, the cancelled task runs 1s after resume.
        if (playTask != null && !playTask.ran) {
            coverImage.removeCallbacks( playTask );
            coverImage.postDelayed( playTask, delayMillis );
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (playTask != null) coverImage.removeCallbacks( playTask );
        if (playController != null) {
            playController.destoryPlay();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t( logTag ).d( "onVisible" );
        if (playController != null) {
            playController.doPlay();
        }
        // Same rule as onResume: a task cancelled by onInvisible before it ran is posted again
        // with the full delay.
        if (playTask != null && !playTask.ran) {
            coverImage.removeCallbacks( playTask );
            coverImage.postDelayed( playTask, delayMillis );
        }
    }

    @Override
    public void onInvisible() {
        // Mirrors onPause: playback is paused and any queued start is cancelled.
        super.onInvisible();
        Logger.t( logTag ).d( "onInvisible" );
        if (playController != null) {
            playController.pausePlay();
        }
        if (playTask != null) coverImage.removeCallbacks( playTask );
    }

    @NBSInstrumented
    static class BannerPlayTask implements Runnable {

        /**
         * Weak references let the posted task exist without keeping the cover view or controller
         * from being collected; run stops when either has been cleared.
         */
        private final WeakReference<View> viewRef;
        private final WeakReference<CompPlayController> controllerRef;
        public transient NBSRunnableInspect inspector = new NBSRunnableInspect();
        private CompBean compBean;
        private ContentBean bean;
        private FrameLayout container;
        /**
         * Set at the start of every run, including runs that skip playback, so onResume and
         * onVisible never post a task that has already run.
         */
        private boolean ran;


        private BannerPlayTask(View view, CompPlayController controller, CompBean compBean) {
            this.viewRef = new WeakReference<>( view );
            this.controllerRef = new WeakReference<>( controller );
            this.compBean = compBean;
        }

        /**
         * Must be called before the task runs, because run reads bean and binds into container.
         */
        public void setData(ContentBean content, FrameLayout container) {
            this.bean = content;
            this.container = container;
        }

        @Override
        public void run() {
            // Each return path below calls sufRunMethod, matching this preRunMethod.
            if (this.inspector != null) {
                this.inspector.preRunMethod();
            }
            ran = true;
            if (viewRef.get() == null || controllerRef.get() == null) {
                Logger.t( logTag ).w( "banner or playController null" );
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // Ad content and program type 2 are not played; the task only closes the inspector and
            // returns.
            if (bean.isAdvDataFlag()) {
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            if (bean.getProgramType() == 2) {
                if (this.inspector != null) {
                    this.inspector.sufRunMethod();
                }
                return;
            }
            // Attaches the section's page info to the bean before the controller binds it into the
            // player container.
            bean.dataAttachPageInfor( compBean );
            controllerRef.get().bind( bean, container );
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
        }
    }
}
