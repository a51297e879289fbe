/*
 * Lists an album's videos in a RecyclerView and tracks the current one by content id. setData
 * replaces the list, and the add methods extend it at either end. setCurrentContentId marks the
 * matching row checked. Each row shows a portrait or landscape cover, a title, a duration and a
 * praise count, with title colour chosen by the from tag. When from is "VideoAlbumActivity", a
 * click stores batch data and jumps to short-video playback; otherwise it moves the checked mark
 * to the tapped row. In both cases it then reports the current content id to the item click
 * listener.
 */
package com.ralrobex.live.activitysubject;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.live.R;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. The checked flag lives on each bean, so selection survives rebinding
     * and setCheckState redraws it on every bind.
     */
    private List<AlbumListBean.AlbumBean> mData = new ArrayList<>();
    private Context context;
    /**
     * Set by setSerialsId and sent as a string in the batch data on click. It is 0 until set.
     */
    private long serialsId;
    /**
     * Set only by the two-argument constructor. When null, every from check takes the non-album
     * branch: white title, with clicks moving the selection.
     */
    private String from;
    /**
     * Content id of the row that should be checked. getTargetPos searches mData for it.
     */
    private String currentContentId;


    public VideoAlbumAdapter(Context context) {
        mData.clear();
        this.context = context;

    }

    public VideoAlbumAdapter(Context context, String from) {
        this(context);
        this.from = from;
    }

    public void setData(List<AlbumListBean.AlbumBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the last row and notifies a full change.
     */
    public void addNextData(List<AlbumListBean.AlbumBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Prepends the batch, so every existing row shifts by data.size(). A full notify is used
     * because all positions change.
     */
    public void addFrontData(List<AlbumListBean.AlbumBean> data) {
        mData.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end but reports the insertion at positionStart, so positionStart must equal
     * the old size for the notice to match. For example, 20 old rows plus 10 new ones needs
     * positionStart 20.
     */
    public void addNextRangeData(int positionStart, List<AlbumListBean.AlbumBean> data) {
        mData.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    public void setSerialsId(long serialsId) {
        this.serialsId = serialsId;
    }

    /**
     * Only marks the matching row checked and leaves other rows' flags as they are, whereas the
     * click path clears the old row first. If the id is not in mData yet, nothing is marked.
     */
    public void setCurrentContentId(String currentContentId) {
        this.currentContentId = currentContentId;

        int targetPos = getTargetPos();
        if (targetPos != -1) {
            mData.get(targetPos).setChecked(true);
            notifyItemChanged(targetPos);
        }
    }

    /**
     * Linear scan that returns the first row whose content id equals currentContentId, or -1 if
     * none does. With duplicate ids the first one wins. equals is called on each row's content id,
     * so none may be null.
     */
    private int getTargetPos() {

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getContentId().equals(currentContentId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_video_album, parent, false);
        return new VideoAlbumViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoAlbumViewHolder) {
            VideoAlbumViewHolder viewHolder = (VideoAlbumViewHolder) holder;
            AlbumListBean.AlbumBean bean = mData.get(position);
            // The vertical URL is preferred. The landscape cover is used only when the vertical
            // URL is empty and the horizontal one is set, which gives 1.
            String headUrl = getHeadUrl(bean);
            int headImgLandscape = getHeadImgLandscape(bean);

            viewHolder.setHead(headUrl, from, headImgLandscape == 1)
                    .setTitle(bean.getTitle(), from)
                    .setAlbumVideoTime(TimeUtil.getTime(bean.getDuration() * 1000L))
                    .setPraiseCount(bean.getPraiseNum())
                    .setCheckState(bean.isChecked())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // On this screen a tap does not move the check mark. It stores batch
                            // data under the entry key and jumps to playback of the tapped
                            // content.
                            if ("VideoAlbumActivity".equals(from)) {
                                // The position is read at click time rather than from the bind,
                                // because rows may have shifted since the row was bound.
                                postBatchContentData(viewHolder.getBindingAdapterPosition(), bean.getContentId(), String.valueOf(serialsId));
                                ProcessUtils.jumpShortPlay(bean.getContentId(), "", "video_detail_album_entry","","","");


                            } else {
                                // NO_POSITION means the row is gone or pending an update. The
                                // click is ignored, but the exit call still runs so enter and exit
                                // stay paired.
                                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                                if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                // The old index must be found before currentContentId changes,
                                // because getTargetPos searches for the current id.
                                int oldPos = getTargetPos();
                                if (oldPos != -1) {
                                    mData.get(oldPos).setChecked(false);
                                }
                                currentContentId = bean.getContentId();
                                mData.get(bindingAdapterPosition).setChecked(true);

                                // Rebinds both rows so the old one loses its highlight and the new
                                // one gains it. Tapping the checked row again makes oldPos equal
                                // the new position, so the row is simply rebound as checked.
                                if (oldPos != -1) {
                                    notifyItemChanged(oldPos);
                                }
                                notifyItemChanged(bindingAdapterPosition);
                            }
                            // Runs after either branch. The album-screen branch leaves
                            // currentContentId unchanged, so there the listener receives the last
                            // id set.
                            if (itemClickListener != null) {
                                itemClickListener.onClickItem(currentContentId);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    /**
     * Picks the vertical URL when it is non-empty, otherwise the horizontal one, and turns null
     * into an empty string so the image loader gets a non-null URL.
     */
    private String getHeadUrl(AlbumListBean.AlbumBean bean) {
        String tempUrl = TextUtils.isEmpty(bean.getVImageUrl()) ? bean.getHImageUrl() : bean.getVImageUrl();
        return tempUrl == null ? "" : tempUrl;
    }

    //0、没有图片  1、横版  2、竖版
    private int getHeadImgLandscape(AlbumListBean.AlbumBean bean) {
        // Checked in the same order as getHeadUrl. When both URLs exist, this returns 2, so the
        // portrait view shows the vertical image.
        String vImageUrl = bean.getVImageUrl();
        if (!TextUtils.isEmpty(vImageUrl)) {
            return 2;
        }
        String hImageUrl = bean.getHImageUrl();
        if (!TextUtils.isEmpty(hImageUrl)) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds the batch payload from the tapped position and an empty position list, tagged with
     * the album tab type, content id and album id. It is stored in BatchVideoHelper under the same
     * entry key that jumpShortPlay receives.
     */
    private void postBatchContentData(int position, String contentId, String serialId) {
        ArrayList<String> positionList = new ArrayList<>();
        BatchContentBean batchContentBean = new BatchContentBean(position, positionList);
        batchContentBean.setTabType("video_album_tab_type");
        batchContentBean.setContentId(contentId);
        batchContentBean.setSerialId(serialId);
        batchContentBean.setShowAlbumDialog(false);
        BatchVideoHelper.getInstance().setData("video_detail_album_entry", batchContentBean);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds a row's views. The cover has a portrait ImageView and a landscape ImageView, and
     * setHead leaves exactly one of them visible.
     */
    private static class VideoAlbumViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup albumHeadLayout;
        private ImageView albumHead;
        private ImageView albumHeadLandscape;
        private TextView albumTitle;
        private TextView albumVideoTime;
        private ImageView praiseIv;
        private TextView albumPraiseCount;

        public VideoAlbumViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            albumHeadLayout = itemView.findViewById(R.id.fl_album_head_layout);
            albumHead = itemView.findViewById(R.id.iv_album_head);
            albumHeadLandscape = itemView.findViewById(R.id.iv_album_head_landscape);
            albumTitle = itemView.findViewById(R.id.tv_album_title);
            albumVideoTime = itemView.findViewById(R.id.tv_album_video_time);
            praiseIv = itemView.findViewById(R.id.iv_album_praise);
            albumPraiseCount = itemView.findViewById(R.id.tv_album_praise_count);
        }

        /**
         * Shows one cover view, hides the other and loads the image into the visible one.
         * Landscape loads pass 0 as the last argument and portrait loads pass 6.
         */
        public VideoAlbumViewHolder setHead(String url, String from, boolean isLandscape) {
            if (isLandscape) {
                albumHeadLandscape.setVisibility(View.VISIBLE);
                albumHead.setVisibility(View.GONE);
                ImageUtils.getInstance().loadAngleImage(albumHeadLandscape, url, R.drawable.rmrb_placeholder_default, 0);
            } else {
                albumHeadLandscape.setVisibility(View.GONE);
                albumHead.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().loadAngleImage(albumHead, url, R.drawable.rmrb_placeholder_default, 6);
            }
            if ("VideoAlbumActivity".equals(from)) {
                albumHeadLayout.setBackgroundResource(R.drawable.bg_color_000000_6dp);
            } else {
                albumHeadLayout.setBackgroundResource(R.drawable.bg_color_000000_6dp);
            }
            return this;
        }

        public VideoAlbumViewHolder setTitle(String title, String from) {
            albumTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // The title is dark on the album screen and white elsewhere.
            if ("VideoAlbumActivity".equals(from)) {
                albumTitle.setTextColor(AppContext.getContext().getColor(R.color.color_333333));
            } else {
                albumTitle.setTextColor(AppContext.getContext().getColor(R.color.white));
            }
            return this;
        }

        public VideoAlbumViewHolder setAlbumVideoTime(String time) {
            albumVideoTime.setText(TextUtils.isEmpty(time) ? "" : time);
            return this;
        }

        public VideoAlbumViewHolder setPraiseCount(String praiseCount) {
            // praiseCount arrives as a string and handlerNumber formats it. Its result is set
            // without an empty check.
            String count = NumberStrUtils.Companion.getINSTANCE().handlerNumber(praiseCount);
            albumPraiseCount.setText(count);
            return this;
        }

        public VideoAlbumViewHolder setCheckState(boolean isCheck) {
            // Every bind sets the background either way, so a recycled row never keeps the
            // previous row's highlight.
            itemView.setBackgroundColor(isCheck ? AppContext.getContext().getColor(R.color.white_84) : AppContext.getContext().getColor(R.color.transparent));

            return this;
        }

        public VideoAlbumViewHolder setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            return this;
        }
    }

    /**
     * Optional. When it is null, clicks still move the selection or jump, but nothing is reported.
     */
    private OnItemClickListener itemClickListener;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Has no access modifier, so it is package-private and can only be implemented inside this
     * package.
     */
    interface OnItemClickListener {
        void onClickItem(String contentId);
    }
}
