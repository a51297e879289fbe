/*
 * Plays a looping, initially muted video inside a component and reports its load, progress and end
 * to video tracking. bind checks the content, reports the source load, inflates and configures the
 * player view once, sets the URL and starts it through doPlay, then attaches the view to the
 * placeholder. Callers then drive it with doPlay, pausePlay, stopPlay and destoryPlay, while the
 * state listener records each state, shows or hides the placeholder and keeps the screen on while
 * playing. playState links them: doPlay skips prepare after a pause, and pausePlay and stopPlay
 * call pause or stop only when the last state is started.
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
import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class CompPlayController {
    private static final String TAG = "CompPlayController";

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
     * The mute choice persists across binds and is reapplied on every doPlay.
     */
    private boolean muted = true;
    private PlayerHolder playerHolder;
    /**
     * Starts as unknow so the first doPlay prepares the player; bind resets it for each source, and
     * otherwise only the state listener changes it.
     */
    private int playState = IPlayer.unknow;
    private ConvertQtBean qtBean;
    /**
     * Read only when the player view is first inflated, so setRadius must come before the first
     * bind; 0 or less means no clipping.
     */
    private float radius;

    private final WeakReference<View> viewRef;

    public CompPlayController(View view) {
        viewRef = new WeakReference<>(view);
        qtBean = new ConvertQtBean();
    }

    public CompPlayController setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public void bind(ContentBean viewData, FrameLayout layoutVideoPlaceHolder) {
        if (viewData == null) return;
        if (TextUtils.isEmpty(viewData.getUrl())) return;
        if (layoutVideoPlaceHolder == null) return;
        // Program types 1, 2 and 3 are played; others, an empty URL or a null placeholder return
        // before any tracking is sent.
        if (!(viewData.getProgramType() == 1 || viewData.getProgramType() == 2 || viewData.getProgramType() == 3))
            return;

        qtBean.time = System.currentTimeMillis();
        // The source load is reported on every accepted bind, before the player is set up.
        BaseVideoQtTrack.loadVideoSourceQt(qtBean.bannerBeanToQtBean(viewData));
        if (playerHolder == null) {
            playerHolder = new PlayerHolder();
        }
        playerHolder.container = layoutVideoPlaceHolder;
        if (playerHolder.rootView == null) {
            playerHolder.rootView = LayoutInflater.from(playerHolder.container.getContext())
                    .inflate(R.layout.banner_item_player_1, playerHolder.container, false);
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
        playerHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close1 : R.drawable.banner_player_mute_open1);
        playerHolder.player.setOnStateChangedListener(state -> onPlayStateChanged(viewData, state));
        playerHolder.player.setLoop(true);
        playerHolder.player.setUrl(viewData.getUrl());
        playState = IPlayer.unknow;
        doPlay();
        // The view is attached after doPlay has started the player; stopPlay and destoryPlay
        // detach it again.
        playerHolder.container.addView(playerHolder.rootView);
    }

    private void onVoiceClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        muted = !muted;
        playerHolder.player.setMute(muted);
        playerHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close1 : R.drawable.banner_player_mute_open1);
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
            if (playerHolder.container != null) {
                playerHolder.container.setVisibility(View.GONE);
            }
            // The content gets video state 2 and the end flag before the end event is built from
            // it, so the event carries those values.
            contentBean.setVideoState(2);
            contentBean.setLengthTime(playerHolder.player.getDuration());
            contentBean.setUseInVideoEnd(true);
            BaseVideoQtTrack.endPlayVideoSourceQt(qtBean.bannerBeanToQtBean(contentBean));
        }else  if (state == IPlayer.stopped || state == IPlayer.paused) {
            // Stopped and paused both set video state 0 and send a playing event with the current
            // duration.
            contentBean.setVideoState(0);
            contentBean.setLengthTime(playerHolder.player.getDuration());
            BaseVideoQtTrack.playingVideoSourceQt(qtBean.bannerBeanToQtBean(contentBean));
        }
    }

    public void doPlay() {
        // After stopPlay the player view is no longer in the container, so doPlay alone shows an
        // empty placeholder until bind attaches the view again.
        if (playerHolder == null) return;
        if (playerHolder.container != null) {
            playerHolder.container.setVisibility(View.VISIBLE);
        }
        if (playerHolder.player != null) {
            // a paused player resumes without preparing again
            if (playState != IPlayer.paused) {
                playerHolder.player.prepare();
            }
            playerHolder.player.start();
            playerHolder.player.setMute(muted);
        }

    }

    /**
     * The view stays attached and the player prepared, so once the player reports paused, a later
     * doPlay resumes without preparing.
     */
    public void pausePlay() {
        if (playerHolder == null) return;
        if (playerHolder.container != null) {
            playerHolder.container.setVisibility(View.GONE);
        }
        if (playerHolder.player != null) {
            if (playState == IPlayer.started) {
                playerHolder.player.pause();
            }
            playerHolder.player.setKeepScreenOn(false);
        }

    }

    /**
     * Unlike pausePlay, this detaches the player view and clears the surface, but keeps the player
     * for a later bind.
     */
    public void stopPlay() {
        if (playerHolder == null) return;
        if (playerHolder.container != null) {
            playerHolder.container.removeAllViews();
            playerHolder.container.setVisibility(View.GONE);
        }
        if (playerHolder.player != null) {
            if (playState == IPlayer.started) {
                playerHolder.player.stop();
            }
            playerHolder.player.setKeepScreenOn(false);
            playerHolder.player.clearScreen();
        }
    }

    /**
     * Unlike stopPlay, stop is called whatever the last state, and the player is then released.
     */
    public void destoryPlay() {
        if (playerHolder == null) return;
        if (playerHolder.container != null) {
            playerHolder.container.removeAllViews();
            playerHolder.container.setVisibility(View.GONE);
        }
        if (playerHolder.player != null) {
            playerHolder.player.stop();
            playerHolder.player.setKeepScreenOn(false);
            playerHolder.player.clearScreen();
            playerHolder.player.release();
        }
    }

}
