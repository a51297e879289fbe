/*
 * Shows the first entry of a content-with-background bean as a large item with a background image,
 * a cover image, a title and an optional duration, and can play it inline. prepareItem looks up
 * the views into fields and registers an attach-state listener on the player container, so it must
 * run before bindItem, which reads those fields. bindItem fills the views, tags the container with
 * the bound content and wires the play button, which starts playback through the fragment-scoped
 * ChannelViewModel. When the container leaves the window in portrait, stopPlay reads that tag back
 * to release the player by content id and hides the container.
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
import com.ralrobex.entity.custom.ContentWithBgBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.MathUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 多种频道样式
 * <pre>
 * 大屏播放(封面图-text)
 * <pre>
 */
@NBSInstrumented
public class Player02LayoutManager extends ItemLayoutManager<ContentWithBgBean> {

    private static final String TAG = "Player02LayoutManager";

    /**
     * These view fields are shared by prepareItem, bindItem and startPlay, and hold the views of
     * whichever item was prepared last.
     */
    private SimpleDraweeView bgImage;
    private TextView titleView;
    private SimpleDraweeView coverImage;
    private FrameLayout playerContainer;
    private ImageView playButton;
    private TextView durationView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_big_play_img_02_news;
    }

    @Override
    public void prepareItem(@NonNull View view, int position) {
        bgImage = view.findViewById(R.id.drawee_view_bg);
        titleView = view.findViewById(R.id.tv_title);
        coverImage = view.findViewById(R.id.cover_image_sdv);
        durationView = view.findViewById(R.id.tv_video_duration);
        playButton = view.findViewById(R.id.play_btn);
        playerContainer = ViewUtils.findViewById(view, R.id.fl_player_container);

        // Setting a listener makes the player parent clickable, so taps on the player area are
        // consumed here and do not reach the whole-item click set in bindItem.
        ViewUtils.findViewById(view, R.id.player_view_parent).setOnClickListener(Player02LayoutManager::onPlayerClick);

        // 监听播放器容器布局移出窗口,竖屏时停止播放
        playerContainer.removeOnAttachStateChangeListener(attachStateListener);
        // Removing first, as the line above does, keeps a single registration when prepareItem
        // runs again for the same container.
        playerContainer.addOnAttachStateChangeListener(attachStateListener);
    }

    /**
     * One listener instance per manager, which is what lets the remove call in prepareItem find
     * and drop an earlier registration.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Only portrait detaches stop playback; in landscape the player stays running and
            // visible.
            if (UiUtils.isScreenPortrait()) {
                stopPlay(v);
            }
        }
    };

    /**
     * Runs only the instrumentation enter and exit hooks, with no action between them.
     */
    private static void onPlayerClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * This is the content of the last successful bind. The player container keeps its own
     * content, which stopPlay releases by its id.
     */
    private ContentBean currentContent;

    @Override
    public void bindItem(@NonNull View view, int position, ContentWithBgBean data) {

        if (data == null) {
            Logger.t(TAG).w("bindItem, data is null");
            return;
        }
        // Only the first sub entry is shown; if there is none, the null check below leaves the
        // views as they were.
        final ContentBean contentBean = ArrayUtils.getListElement(data.getSubList(), 0);

        if (contentBean == null) {
            Logger.t(TAG).w("bindItem, contentBean is null");
            return;
        }
        // 背景图
        bgImage.setImageURI(data.getBgImageUrl());

        // 封面图
        coverImage.setImageURI(Uri.parse(UiUtils.getHImgUrl(contentBean)));

        this.currentContent = contentBean;
        // The tag is keyed by the container id so stopPlay, which receives only the view, can
        // recover the content to release.
        playerContainer.setTag(R.id.fl_player_container, contentBean);

        TextViewUtils.setText(titleView, contentBean.getProgramName());

        // Hidden before the check so a reused view never keeps the duration of the item bound
        // before it.
        ViewUtils.setVisible(durationView, false);
        if (contentBean.getSource() != null) {
            // A missing or non-numeric length parses to 0 and the duration stays hidden. For
            // example, "95" is formatted with 95.
            int lengthTime = MathUtils.parseInt(contentBean.getSource().getLengthTime(), 0);
            if (lengthTime > 0) {
                String duration = ResUtils.getString(R.string.comp_play_video_duration_str, lengthTime + "");
                TextViewUtils.setText(durationView, duration);
                ViewUtils.setVisible(durationView, true);
            }
        }

        // 播放按钮点击事件
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener captures this bind's contentBean, so a later rebind replaces the
                // listener rather than changing what it plays.
                startPlay(contentBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 整个item点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A tap anywhere else on the item opens the content page instead of playing
                // inline.
                ProcessUtils.processPage(contentBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 给封面图设置播放参数
        Map<String, Object> map = new HashMap<>();
        map.put("replay", true);
        map.put("mute", false);
        map.put("autoPlay", false);
        map.put("videoId", contentBean.getId());
        String json = JsonUtils.convertObjectToJson(map);
        // The same replay, mute and autoPlay values that startPlay sends, serialized to JSON and
        // kept as the cover image's plain tag.
        coverImage.setTag(json);
    }

    /**
     * Returns silently when there is no host fragment, because the view model is scoped to it.
     * Otherwise it shows the container and hands the view model the container and a parameter map.
     */
    private void startPlay(ContentBean data) {
        if (getFragment() == null || data == null) {
            return;
        }

        ChannelViewModel viewModel = ViewModelProviders.of(getFragment()).get(ChannelViewModel.class);

        ViewUtils.setVisible(playerContainer, true);
        // A double-brace anonymous HashMap subclass; playUrl is added only when the content has a
        // source, and layoutManager is the simple class name, Player02LayoutManager.
        viewModel.startPlay(getFragment(), playerContainer, new HashMap<String, Object>() {{
            put("autoPlay", false);
            put("mute", false);
            put("replay", true);
            put("videoId", data.getId());
            put("layoutManager", Player02LayoutManager.this.getClass().getSimpleName());
            if (data.getSource() != null) {
                put("playUrl", data.getSource().getSourceUrl());
            }
        }});
    }

    /**
     * Releases whatever content was last bound to this container, not the manager's most recent
     * bind. The container is hidden even when it carries no tag.
     */
    private void stopPlay(View container) {
        Logger.t(TAG).d("stopPlay");
        // 释放播放
        ContentBean content = (ContentBean) container.getTag(R.id.fl_player_container);
        if (content != null) {
            ChannelViewModel viewModel = ViewModelProviders.of(getFragment()).get(ChannelViewModel.class);
            viewModel.releasePlayById(content.getId());
        }
        // 隐藏播放器容器
        ViewUtils.setVisible(container, false);
    }

    @Override
    public int getItemSpan() {
        // Occupies a single span.
        return 1;
    }
}
