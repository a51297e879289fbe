/*
 * Fills the gift-picker grid of a live room: each cell shows a Gift's icon and name and reports
 * taps through the base adapter's itemListener. Binding resets the cell to its normal state by
 * showing the item layout, hiding the long-press overlay and cancelling a LongCircleView whose
 * progress is above 10, because recycled holders can carry that state over from an earlier gift.
 * onDestroy drops the stored Context, and after that, binding can no longer resolve icons.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallemex.cn.commonlive.Gift;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.base.BaseRecycleViewAdapter;
import com.zallemex.cn.commonlive.widget.LongCircleView;
import com.zallemex.cn.commonlive.widget.RoundRectImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 直播间的礼物列表
 */
public class LiveGiftAdapter extends BaseRecycleViewAdapter {
    private int pos = -1;
    private Context mContext;
    public LiveGiftAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_new_gift without attaching it to the parent, because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each entry of the base adapter's getDatas() is cast to Gift here, so the list must hold
        // only Gift objects.
        final Gift gift = (Gift) getDatas().get(position);
        // The icon is looked up by name in mipmap; an unknown name yields resource id 0.
        int resId = mContext.getResources().getIdentifier(gift.getIcon(), "mipmap", mContext.getPackageName());
        viewHolder.gifrtImage.setImageResource(resId);
        viewHolder.tvTitle.setText(gift.getName());
        viewHolder.llItem.setVisibility(View.VISIBLE);
        viewHolder.rlLongClick.setVisibility(View.INVISIBLE);
        // Only a circle whose progress is above 10 is cancelled; lower progress values are left
        // running.
        if (viewHolder.longCircleView.getMProgress() > 10){
            viewHolder.longCircleView.cancel();
        }
        // All four click targets report the same event: the cell view, action 0, the position
        // captured at bind time, and this gift. Each handler is wrapped in the instrumentation
        // enter and exit calls.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                itemListener.onBtnClick(viewHolder.itemView, 0, position, gift);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                itemListener.onBtnClick(viewHolder.itemView, 0, position, gift);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.rlLongClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                itemListener.onBtnClick(viewHolder.itemView, 0, position, gift);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.longCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                itemListener.onBtnClick(viewHolder.itemView, 0, position, gift);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Clears the Context; call this only once the list will not bind again, because
     * onBindViewHolder dereferences mContext.
     */
    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Caches each cell's views once per holder, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundRectImageView gifrtImage;
        private final TextView tvTitle;
        private final RelativeLayout rlLongClick;
        private final LinearLayout llItem;
        private final LongCircleView longCircleView;

        ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_gift);
            gifrtImage = itemView.findViewById(R.id.giftImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            longCircleView = itemView.findViewById(R.id.lcv_click);
            rlLongClick = itemView.findViewById(R.id.rl_long_click);
        }
    }
}
