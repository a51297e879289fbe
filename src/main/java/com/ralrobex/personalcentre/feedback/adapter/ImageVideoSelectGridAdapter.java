/*
 * Drives a grid of picked images and videos, with a trailing add tile while fewer than maxSelect
 * items are held. Both the item count and the view type come from mediaList's size: the position
 * equal to that size is the add tile, and any lower position is a media tile. Tapping the add tile
 * calls OnAddPicClickListener, and tapping a media tile calls OnItemClickListener. Tapping a
 * tile's close icon removes its item from mediaList and, for type 2 entries, also removes the
 * entry at the same index in matisseItems. Both lists are held by reference and returned as they
 * are by getList and getItemList.
 */
package com.ralrobex.personalcentre.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.SelectMediaBean;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.personalcentre.R;

import java.util.ArrayList;
import java.util.List;

public class ImageVideoSelectGridAdapter extends RecyclerView.Adapter<ImageVideoSelectGridAdapter.MediaViewHolder> {

    /**
     * Values returned by getItemViewType. Both types share one layout and differ only in which
     * children are visible.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PIC = 2;
    private LayoutInflater inflater;
    private List<SelectMediaBean> mediaList = new ArrayList<>();
    /**
     * Upper bound on media tiles; once mediaList reaches it, the add tile disappears.
     */
    private int maxSelect = 3;
    private final int spanCount = 2;
    private OnAddPicClickListener addPicListener;
    private List<Item> matisseItems;

    public ImageVideoSelectGridAdapter(Context context, OnAddPicClickListener listener, int maxSelect){
        inflater = LayoutInflater.from(context);
        this.addPicListener = listener;
        this.maxSelect = maxSelect;
    }

    public void setSelectMax(int maxSelect){
        this.maxSelect = maxSelect;
    }

    /**
     * Replaces both lists by reference without notifying, unlike update, so the grid shows them
     * only after the next refresh.
     */
    public void setSelectList(List<SelectMediaBean> mediaList,List<Item> matisseItems){
        this.mediaList = mediaList;
        this.matisseItems = matisseItems;
    }

    public void update(List<SelectMediaBean> mediaList){
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news_report_pic, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // One layout serves both types, so each branch sets every visibility and listener it
        // relies on, undoing whatever a recycled holder last showed.
        if (getItemViewType(position) == TYPE_ADD ){
            //add
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
            setAddClickListener(holder);//点击事件回调
            holder.closeIcon.setVisibility(View.INVISIBLE);
            // The add tile sits at position mediaList.size(), so this shows the current count:
            // "2/3" with two items and maxSelect 3.
            holder.photoNumText.setText(position + "/" + maxSelect);
        }else{
            //show
            holder.addLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.closeIcon.setVisibility(View.VISIBLE);
            setDeleteClickListener(holder);
            if (isVideoItem(position)){
                holder.videoIcon.setVisibility(View.VISIBLE);
            }else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            ImageUtils.getInstance().loadAngleImage(holder.picImage, mediaList.get(position).getSourcePath(),
                    R.drawable.data_empty_img);
            setPicClickListener(holder);
        }
    }

    /**
     * ADD 点击
     * @param holder
     */
    private void setAddClickListener(MediaViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Called without a null check, so the constructor's listener must be non-null
                // before the add tile is tapped.
                addPicListener.onAddPicClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 删除点击
     * @param holder
     */
    private void setDeleteClickListener(MediaViewHolder holder) {
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reads the live adapter position at click time, because earlier deletions shift
                // the items after this holder's bound position. NO_POSITION means the holder is
                // being removed, and the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION){
                    //1、删除；2、删除matisseItems的数据；3、刷新
                    int mediaType = mediaList.get(pos).getType();
                    mediaList.remove(pos);
                    // matisseItems is trimmed only for type 2 entries, and only when it holds an
                    // element at the same index. onItemDelete fires for any type 2 entry whenever
                    // matisseItems is non-empty.
                    if (2 == mediaType && matisseItems != null && matisseItems.size() > 0){
                        if (pos < matisseItems.size()){
                            matisseItems.remove(pos);
                        }
                        if (mItemClickListener != null){
                            mItemClickListener.onItemDelete();
                        }
                    }
                    // The range change rebinds every later tile, so their close handlers, video
                    // icons and the add tile's counter reflect the shifted positions.
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos, mediaList.size());
                    if (pos == 0){
                        notifyItemChanged(0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * item整体点击
     * @param holder
     */
    private void setPicClickListener(MediaViewHolder holder) {
        // Attached only when a listener is set at bind time; otherwise media tiles have no tap
        // action.
        if (mItemClickListener != null){
            holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Passes the adapter position at click time, which can be NO_POSITION (-1)
                    // while the holder is detaching.
                    final int pos = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(pos);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)){
            return TYPE_ADD;//点击添加
        }
        return TYPE_PIC;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while under the limit. With maxSelect 3, two items give 3
        // tiles, and three items give 3 tiles with no add tile.
        if (mediaList.size() < maxSelect){
            return mediaList.size() + 1;
        }else {
            return mediaList.size();
        }
    }

    class MediaViewHolder extends RecyclerView.ViewHolder{
        ImageView closeIcon;
        ImageView picImage;
        ImageView videoIcon;
        LinearLayout addLayout;
        RelativeLayout imageLayout;
        TextView photoNumText;
        private MediaViewHolder(View view){
            super(view);
            closeIcon = view.findViewById(R.id.iv_close_report);
            picImage = view.findViewById(R.id.iv_select_pic);
            videoIcon = view.findViewById(R.id.id_iv_video);
            addLayout = view.findViewById(R.id.id_ll_show_add);
            imageLayout = view.findViewById(R.id.id_rv_show_image);
            photoNumText = view.findViewById(R.id.tv_photo_num);
        }
    }

    //回调监听
    public interface OnAddPicClickListener{
        void onAddPicClick();//点击添加图片
    }

    //Item点击回调
    public interface OnItemClickListener {
        /**
         * item点击回调
         */
        void onItemClick(int position);

        /**
         * 删除
         */
        void onItemDelete();
    }

    protected OnItemClickListener mItemClickListener;

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 判断第几项是不是添加项
     * @param position
     * @return
     */
    private boolean isAddItem(int position) {
        // True only for the slot right after the last media item, which exists only while under
        // maxSelect.
        if (position == mediaList.size()){
            //说明是最后一项--- 添加
            return true;
        }else
            return false;
    }

    /**
     * 判断item是视频还是图片
     * @param position
     * @return
     */
    private boolean isVideoItem(int position) {
        return MyFileUtils.sourceIsVideo(mediaList.get(position).getSourcePath());
    }

    public List<SelectMediaBean> getList() {
        return mediaList;
    }

    public List<Item> getItemList() {
        return matisseItems;
    }

}
