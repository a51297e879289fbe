/*
 * Shows a horizontal list of LUT color filters and an intensity slider in an editor chooser panel,
 * and turns the user's choices into LUTEffectBean messages posted on the shared Dispatcher.
 * Tapping a list item records its source path and posts that filter at full intensity. Moving the
 * slider then re-posts the recorded path with a scaled intensity. The cancel and confirm buttons
 * forward to the chooser's action listener.
 */
package com.ralrobex.svideo.publish.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideosdk.common.struct.effect.LUTEffectBean;
import com.aliyun.svideosdk.common.struct.project.Source;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.editor.effects.control.EffectInfo;
import com.ralrobex.svideo.editor.effects.control.OnItemClickListener;
import com.ralrobex.svideo.editor.effects.control.SpaceItemDecoration;
import com.ralrobex.svideo.editor.effects.lut.LutAdapter;
import com.ralrobex.svideo.editor.msg.Dispatcher;
import com.ralrobex.svideo.editor.util.EditorCommon;
import com.ralrobex.svideo.publish.view.RMBaseChooser;

public class RMLutFilterChooserView extends RMBaseChooser implements OnItemClickListener {

    /**
     * Path of the last tapped item that had a source, which the slider reads to rebuild its bean.
     * It stays null until the first such tap, so slider moves before then post nothing.
     */
    private String selectedPath;
    private LutAdapter lutAdapter;
    private SeekBar intensitySeekBar;

    private RecyclerView filterList;
    private TextView titleView;

    public RMLutFilterChooserView(Context context) {
        this(context, null);
    }

    public RMLutFilterChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMLutFilterChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_editor_view_chooser_mv, this);
        // The inflated layout's seek bar is made visible here because this chooser uses it for
        // filter intensity.
        findViewById(R.id.seek_bar).setVisibility(VISIBLE);

        filterList = findViewById(R.id.effect_list_filter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        // The adapter is only built and filled the first time, so a repeated init keeps the
        // existing list data and selection instead of reloading them.
        if (lutAdapter == null) {
            lutAdapter = new LutAdapter(getContext());
            lutAdapter.setOnItemClickListener(this);
            lutAdapter.setDataList(EditorCommon.getLutFilterList(getContext()));
        }
        filterList.setAdapter(lutAdapter);
        filterList.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_item_space)));

        titleView = findViewById(R.id.tv_effect_title);
        titleView.setText(R.string.alivc_svideo_filter_lut);
        ImageView icon = findViewById(R.id.iv_effect_icon);
        icon.setImageResource(R.mipmap.alivc_svideo_icon_tab_filter);

        findViewById(R.id.iv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mOnEffectActionLister != null) {
                    mOnEffectActionLister.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mOnEffectActionLister != null) {
                    mOnEffectActionLister.onComplete();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        intensitySeekBar = findViewById(R.id.seek_bar);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // the "clear" and "add" placeholder items carry no real LUT to scale
                if (selectedPath != null && !"effect_filter_local_lut_clear".equals(selectedPath) && !"effect_filter_local_lut_add".equals(selectedPath)) {
                    LUTEffectBean bean = new LUTEffectBean();
                    bean.setSource(new Source(selectedPath));
                    // Progress is divided by 100, so a progress of 40 becomes an intensity of
                    // 0.4f.
                    bean.setIntensity(progress * 1.0f / 100);
                    // A fresh bean with a new Source is posted on every progress change.
                    // Programmatic changes also post, since fromUser is not checked.
                    Dispatcher.getInstance().postMsg(bean);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onItemClick(EffectInfo effectInfo, int pos) {
        // Items without a source are ignored and leave selectedPath unchanged. The method returns
        // true in either case.
        if (effectInfo != null && effectInfo.getSource() != null) {
            selectedPath = effectInfo.getSource().getPath();
            LUTEffectBean bean = new LUTEffectBean();
            bean.setSource(effectInfo.getSource());
            // Each tap resets the intensity to full, but the slider's position is left as it was,
            // so the two can disagree until the slider is moved again.
            bean.setIntensity(1.f);
            Dispatcher.getInstance().postMsg(bean);
        }
        return true;
    }

    @Override
    public boolean isShowSelectedView() {
        return false;
    }

    public void setSelectedPos(int adjustPos) {
        // Calls made before init has created the adapter are silently dropped.
        if (lutAdapter != null)
            lutAdapter.setSelectedPos(adjustPos);
    }

    @Override
    public boolean isPlayerNeedZoom() {
        return false;
    }
}
