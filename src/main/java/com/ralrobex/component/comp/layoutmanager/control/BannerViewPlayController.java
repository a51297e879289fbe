/*
 * Plays a video inside a banner page and stops the banner's auto-loop while it runs. bind checks
 * the content, inflates the player view once and reuses it later, sets the URL, starts playback
 * and attaches the view to the given placeholder. unBind stops playback and restarts auto-looping.
 * The player's state callbacks show or hide the placeholder, keep the screen on while playing,
 * write video state and duration back onto the content, and on completion move the banner one page
 * on. The banner is held weakly, so banner calls are skipped once it has been collected.
 */
package com.ralrobex.component.comp.layoutmanager.control;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class BannerViewPlayController {
    private static final String TAG = "BannerViewPlayController";

    /**
     * Views reused across binds; bind replaces only container each time.
     */
    static class PlayerHolder {
        FrameLayout container;
        View rootView;
        AliyunRenderView player;
        ImageView voiceButton;
    }

    /**
     * The mute choice starts muted, persists across binds, and bind redraws the voice button from
     * it.
     */
    private boolean muted = true;
    private PlayerHolder playerHolder;
    /**
     * Last state reported by the player; stopPlay calls stop only when this is started.
     */
    private int playState;
    private ConvertQtBean qtBean;
    /**
     * Read only when the player view is first inflated, so setRadius must come before the first
     * bind; 0 or less means no clipping.
     */
    private float radius;

    private final WeakReference<Banner> bannerRef;

    public BannerViewPlayController(Banner banner) {
        bannerRef = new WeakReference<>(banner);
        qtBean = new ConvertQtBean();
    }

    public BannerViewPlayController setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public void bind(ContentBean viewData, FrameLayout layoutVideoPlaceHolder) {
        if (viewData == null) return;
        if (TextUtils.isEmpty(viewData.getUrl())) return;
        if (layoutVideoPlaceHolder == null) return;
        // Only program types 1 and 3 are played; any other type, an empty URL or a null
        // placeholder returns before anything changes.
        if (!(viewData.getProgramType() == 1 || viewData.getProgramType() == 3))
            return;

        qtBean.time = System.currentTimeMillis();
        if (playerHolder == null) {
            playerHolder = new PlayerHolder();
        }
        playerHolder.container = layoutVideoPlaceHolder;
        // The player view is built and configured once; later binds reuse it with a new URL and
        // listener.
        if (playerHolder.rootView == null) {
            playerHolder.rootView = LayoutInflater.from(playerHolder.container.getContext())
                    .inflate(R.layout.banner_item_player, playerHolder.container, false);
            playerHolder.player = ViewUtils.findViewById(playerHolder.rootView, R.id.player_view);
            playerHolder.player.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
            playerHolder.player.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            if (radius > 0) {
                playerHolder.player.setOutlineProvider(new RenderViewOutlineProvider(radius));
                playerHolder.player.setClipToOutline(true);
            }
            playerHolder.voiceButton = ViewUtils.findViewById(playerHolder.rootView, R.id.btn_voice);
            playerHolder.voiceButton.setOnClickListener(this::onVoiceClick);
        }
        playerHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close : R.drawable.banner_player_mute_open);
        // A new listener per bind ties later state changes to the content bound now.
        playerHolder.player.setOnStateChangedListener(state -> onPlayStateChanged(viewData, state));
        playerHolder.player.setUrl(viewData.getUrl());
        // startPlay empties the container first, so after bind it holds just the player view.
        startPlay();
        playerHolder.container.addView(playerHolder.rootView);
    }

    public void unBind() {
        stopPlay();
    }

    private void startPlay() {
        if (playerHolder == null) return;
        if (bannerRef.get() != null)
            bannerRef.get().stop().isAutoLoop(false);//视频播放期间停止banner轮播
        if (playerHolder.container != null) {
            playerHolder.container.removeAllViews();
        }
        if (playerHolder.player != null) {
            playerHolder.player.prepare();
            playerHolder.player.start();
            playerHolder.player.setMute(muted);
        }

    }

    private void stopPlay() {
        if (playerHolder == null) return;
        if (playerHolder.container != null) {
            playerHolder.container.removeAllViews();
            playerHolder.container.setVisibility(View.GONE);
        }
        if (playerHolder.player != null) {
            // stop is called only after a reported start; otherwise only the screen flag and
            // surface are cleared.
            if (playState == IPlayer.started) {
                playerHolder.player.stop();
            }
            playerHolder.player.setKeepScreenOn(false);
            playerHolder.player.clearScreen();
        }

        // Auto-looping resumes whether or not playback had started.
        if (bannerRef.get() != null)
            bannerRef.get().isAutoLoop(true).start();
    }

    private void onVoiceClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        muted = !muted;
        playerHolder.player.setMute(muted);
        playerHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close : R.drawable.banner_player_mute_open);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onPlayStateChanged(ContentBean contentBean, int state) {
        playState = state;
        if (state == IPlayer.started) {
            if (playerHolder.container != null) {
                playerHolder.container.setVisibility(View.VISIBLE);
            }
            playerHolder.player.setKeepScreenOn(true);
        } else if (state == IPlayer.completion) {
            playerHolder.player.setKeepScreenOn(false);
            //播放完成自动切换下一个
            if (playerHolder.container != null) {
                playerHolder.container.setVisibility(View.GONE);
            }
            // On completion the banner moves one page on, e.g. from item 2 to 3; video state 2 and
            // the duration are written only while the banner is still referenced.
            if (bannerRef.get() != null) {
                int currentItem = bannerRef.get().getCurrentItem();
                bannerRef.get().setCurrentItem(currentItem + 1);
                contentBean.setVideoState(2);
                contentBean.setLengthTime(playerHolder.player.getDuration());
            }
        } else if (state == IPlayer.stopped || state == IPlayer.paused) {
            // Stopped and paused are handled alike here; the placeholder is left as it is, and
            // stopPlay hides it.
            contentBean.setVideoState(0);
            contentBean.setLengthTime(playerHolder.player.getDuration());

        }
    }

}
