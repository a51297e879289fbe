/*
 * Shows the same video card as the inline-playing variant, but a tap anywhere on the card opens
 * the item through ProcessUtils.processPage, and no info line is filled. bindItem sets the cover,
 * title and duration, records currentItem, and stores a JSON parameter string on the cover. A
 * detach listener added in prepareItem calls stopPlay in portrait, which releases the player for
 * currentItem through the fragment's ChannelViewModel and hides the container. playVideo has the
 * same start-playback path as the other variant.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.MathUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @descption:视频播放样式01
 */
@NBSInstrumented
public class Player01LayoutManagerLocal extends ItemLayoutManager<ContentBean> {
    /**
     * The same tag string as the other player manager, so log lines from both appear under one
     * tag.
     */
    private static final String TAG = "Player01LayoutManager";

    private TextView titleView;
    private SimpleDraweeView coverView;
    private TextView durationView;
    private TextView infoView;
    ///播放
    private ImageView playButton;
    private FrameLayout playerContainer;
    /**
     * The bean bound last through this manager. stopPlay releases playback by its id.
     */
    private ContentBean currentItem;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_big_play_img_01_news_local;
    }

    @Override
    public void prepareItem(@NonNull View itemView, int position) {
        titleView = itemView.findViewById(R.id.tv_title);
        coverView = itemView.findViewById(R.id.cover_image_sdv);
        durationView = itemView.findViewById(R.id.tv_video_duration);
        playButton = itemView.findViewById(R.id.play_btn);
        infoView = itemView.findViewById(R.id.tv_video_info);
        playerContainer = ViewUtils.findViewById(itemView, R.id.fl_player_container);
        ViewUtils.findViewById(itemView, R.id.player_view_parent);


        // Remove-then-add keeps the shared listener registered once per container across repeated
        // prepares.
        playerContainer.removeOnAttachStateChangeListener(attachListener);
        playerContainer.addOnAttachStateChangeListener(attachListener);


    }

    @Override
    public void bindItem(@NonNull View itemView, int position, ContentBean bean) {
        // A null bean returns early, and currentItem keeps the previous bean.
        if (bean == null)
            return;

        coverView.setImageURI(Uri.parse(UiUtils.getHImgUrl(bean)));
        currentItem = bean;
        TextViewUtils.setText(titleView, bean.getProgramName());

        // The duration is the source's length, e.g. "125" gives 125. Without a source or a positive
        // length the view is hidden.
        int lengthTime = bean.getSource() == null ? 0 : MathUtils.parseInt(bean.getSource().getLengthTime(), 0);
        // The text is written even for a length of 0, so a hidden duration view still holds the
        // formatted zero.
        String duration = ResUtils.getString(R.string.comp_play_video_duration_str, lengthTime + "");
        TextViewUtils.setText(durationView, duration);
        ViewUtils.setVisible(durationView, lengthTime > 0);

        // Replaced on each bind. The lambda passes this bind's bean to playOnClick.
        itemView.setOnClickListener(view -> playOnClick(bean, view));

        // Records loop on, mute off, autoplay off and the video id as JSON on the cover's tag.
        Map<String, Object> params = new HashMap<>();
        params.put("replay", true); //循环
        params.put("mute", false);  //静音
        params.put("autoPlay", false); //自动播放
        params.put("videoId", bean.getId());

        String paramStr = JsonUtils.convertObjectToJson(params);
        coverView.setTag(paramStr);

    }

    /**
     * Static because it needs no manager state. It only wraps ProcessUtils.processPage in the
     * instrumentation enter and exit calls.
     */
    private static void playOnClick(ContentBean bean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ProcessUtils.processPage(bean);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * A single listener serves every prepared container. It calls stopPlay, which acts on the
     * fields rather than on the detached view.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Stops only in portrait. A detach in landscape leaves playback running.
            if (UiUtils.isScreenPortrait()) {
                stopPlay();
            }
        }
    };

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * Shows the container and starts playback through the fragment's ChannelViewModel. The
     * layoutManager key carries this class's simple name, and playUrl is added only when a source
     * exists.
     */
    private void playVideo(ContentBean data) {

        if (getFragment() == null || data == null) {
            return;
        }

        final ChannelViewModel model = ViewModelProviders.of(getFragment()).get(ChannelViewModel.class);


        ViewUtils.setVisible(playerContainer, true);
        model.startPlay(
                getFragment(), playerContainer,
                new HashMap<String, Object>() {{
                    put("autoPlay", false);
                    put("mute", false);
                    put("replay", true);
                    put("videoId", data.getId());
                    put("layoutManager", Player01LayoutManagerLocal.this.getClass().getSimpleName());
                    if (data.getSource() != null) {
                        put("playUrl", data.getSource().getSourceUrl());
                    }
                }}
        );
    }

    /**
     * Expects bindItem to have set currentItem and getFragment to be non-null. It releases
     * playback for the bean bound last, not for whichever container detached, and hides the
     * playerContainer field.
     */
    private void stopPlay() {
        Logger.t(TAG).d("stopPlay");
        ViewModelProviders.of(getFragment()).get(ChannelViewModel.class)
                .releasePlayById(currentItem.getId());
        ViewUtils.setVisible(playerContainer, false);
    }
}
