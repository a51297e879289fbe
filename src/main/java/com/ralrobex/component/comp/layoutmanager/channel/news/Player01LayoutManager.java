/*
 * Renders a video card with a cover, title, optional duration and a source-and-time line, and
 * plays the video inline in a container inside the card when the play button is tapped. bindItem
 * fills the views, stamps the container with the bound bean under the container's own id, and
 * stores a JSON parameter string on the cover. playVideo shows the container and asks the host
 * fragment's ChannelViewModel to start playback there. A detach listener added in prepareItem
 * calls stopPlay in portrait, which releases the player for the bean stamped on that container and
 * hides it.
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
import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.MathUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @descption:视频播放样式01
 */
public class Player01LayoutManager extends ItemLayoutManager<ContentBean> {
    /**
     * Tag for the logger in stopPlay.
     */
    private static final String TAG = "Player01LayoutManager";

    private TextView titleView;
    private SimpleDraweeView coverView;
    private TextView durationView;
    private TextView infoView;
    ///播放
    private ImageView playButton;
    /**
     * Set in prepareItem and set again in the play-button handler to the tapped card's container,
     * so playVideo targets that card even if a later prepare overwrote the field.
     */
    private FrameLayout playerContainer;
    private ContentBean currentItem;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_big_play_img_01_news;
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


        // Removing before adding keeps a repeated prepare of the same container from registering
        // the shared listener twice. Removing a listener that is not registered does nothing.
        playerContainer.removeOnAttachStateChangeListener(attachListener);
        playerContainer.addOnAttachStateChangeListener(attachListener);


    }

    @Override
    public void bindItem(@NonNull View itemView, int position, ContentBean bean) {
        if (bean == null)
            return;

        coverView.setImageURI(Uri.parse(UiUtils.getHImgUrl(bean)));
        // Recorded as the most recently bound item; the container keeps its own item for the detach listener.
        currentItem = bean;
        // The tag key is the container's own id resource, and stopPlay reads the bean back with
        // that same key.
        ViewUtils.findViewById(itemView, R.id.fl_player_container).setTag(R.id.fl_player_container, bean);
        TextViewUtils.setText(titleView, bean.getProgramName());

        //获取子列表数据的时候，sublist 中可能不存在SourceList，所以获取的时候要进行判空
        String duration = "";
        // Hidden first, so a recycled card does not keep showing a previous video's length when
        // this bean has no source.
        ViewUtils.setVisible(durationView, false);
        if (bean.getSource() != null) {
            int durationInt = MathUtils.parseInt(bean.getSource().getLengthTime(), 0);
            // Shown only for a positive length, e.g. "125" gives 125. For 0 or unparsable input,
            // the view stays hidden.
            if (durationInt > 0) {
                // The number is passed as a string into the duration format. For example, 125
                // becomes "125" in the resource string.
                duration = ResUtils.getString(R.string.comp_play_video_duration_str, durationInt + "");
                TextViewUtils.setText(durationView, duration);
                ViewUtils.setVisible(durationView, true);
            }
        }

        // Falls back to an empty string, so the info line still formats with only the update time
        // when there is no program source.
        String source = "";
        if (!StringUtils.isEmpty(bean.getProgramSource())) {
            source = bean.getProgramSource();
        }
        String updateTime = TimeUtil.converTime(bean.getUpdateDate());

        // The format receives the source first, then the converted update time.
        String info = ResUtils.getString(R.string.comp_play_video_info_str, source, updateTime);
        TextViewUtils.setText(infoView, info);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Looks the container up again from this card's own view before playing.
                playerContainer = ViewUtils.findViewById(itemView, R.id.fl_player_container);
                playVideo(bean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Records loop on, mute off, autoplay off and the video id as JSON on the cover's tag.
        // playVideo passes these same keys to startPlay.
        Map<String, Object> params = new HashMap<>();
        params.put("replay", true); //循环
        params.put("mute", false);  //静音
        params.put("autoPlay", false); //自动播放
        params.put("videoId", bean.getId());

        String paramStr = JsonUtils.convertObjectToJson(params);
        coverView.setTag(paramStr);

    }


    /**
     * One listener instance serves every container this manager prepares. It acts on the view it
     * is given rather than on the fields, so the detached card is the one stopped.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Stops only in portrait. A detach in landscape leaves playback running.
            if (UiUtils.isScreenPortrait()) {
                stopPlay(v);
            }
        }
    };

    @Override
    public int getItemSpan() {
        return 1;
    }


    private void playVideo(ContentBean data) {

        // Without a fragment or data nothing happens, and the container stays as it was.
        if (getFragment() == null || data == null) {
            return;
        }

        // The ViewModel is scoped to the fragment, so every card in that fragment shares one
        // ChannelViewModel.
        final ChannelViewModel model = ViewModelProviders.of(getFragment()).get(ChannelViewModel.class);


        // The container is made visible before playback starts inside it.
        ViewUtils.setVisible(playerContainer, true);
        model.startPlay(
                getFragment(), playerContainer,
                new HashMap<String, Object>() {{
                    put("autoPlay", false);
                    put("mute", false);
                    put("replay", true);
                    put("videoId", data.getId());
                    put("layoutManager", Player01LayoutManager.this.getClass().getSimpleName());
                    if (data.getSource() != null) {
                        put("playUrl", data.getSource().getSourceUrl());
                    }
                }}
        );
    }

    /**
     * Releases only the player of the item this container was bound with (none before a bind) and
     * hides the container.
     */
    private void stopPlay(View container) {
        Logger.t(TAG).d("stopPlay");
        // Reads back the bean that bindItem stamped on this container. A container that was never
        // bound yields null.
        ContentBean item = (ContentBean) container.getTag(R.id.fl_player_container);
        if (item != null) {
            ViewModelProviders.of(getFragment()).get(ChannelViewModel.class)
                    .releasePlayById(item.getId());
        }
        ViewUtils.setVisible(container, false);
    }
}
