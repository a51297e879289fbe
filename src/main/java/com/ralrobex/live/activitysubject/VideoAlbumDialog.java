/*
 * Shows a collection of videos in a bottom sheet dialog with a title, a collect button, a share
 * button and a scrolling list, and reports user actions through AlbumFunctionListener. The caller
 * builds it with an Activity context and must call builder() before anything else, because
 * builder() creates the views, the adapter and the dialog. After that it fills the list with
 * setData, addNextData or addFrontData and calls show(). mData mirrors the adapter's items so the
 * dialog can mark and find the current item. Scrolling near either end asks the listener for more
 * items, and showing or dismissing posts true or false on the album_dialog_show_event bus channel.
 */
package com.ralrobex.live.activitysubject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:视频合集弹框
 */
public class VideoAlbumDialog {

    private static final String TAG = VideoAlbumDialog.class.getSimpleName();
    /**
     * Null until builder() runs; show() and isShowing() use it without a check, so builder() must
     * come first.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Filled by casting the constructor's context, so a context that is not an Activity throws
     * ClassCastException there.
     */
    private Activity mActivity;
    private final Context context;
    private TextView albumTitle;
    private ImageView albumCollectStatus;
    private TextView albumCollectStatusTv;
    private LinearLayout albumCollectLayout;
    private LinearLayout albumShareLayout;
    private RecyclerView rvVideoAlbum;
    private AlbumFunctionListener functionListener;

    private VideoAlbumAdapter bottomSheetAdapter;
    /**
     * Kept in step with the adapter's items: setData replaces them, addNextData appends and
     * addFrontData prepends, so indexes here match adapter positions.
     */
    private List<AlbumListBean.AlbumBean> mData = new ArrayList<>();
    /**
     * Last visible position at which a load was requested at the end of the list. The scroll
     * listener compares against it so that repeated scroll events at the same position send only
     * one request.
     */
    private int lastItemPosition;
    /**
     * Same guard as lastItemPosition, but for the head of the list; it starts at 0, so a list
     * resting at position 0 sends no front request until the user scrolls away and back.
     */
    private int firstItemPosition;
    private boolean isCollectedAlbum;
    /**
     * Content id of the item to highlight; show() uses it to set each item's checked flag and to
     * pick the scroll target.
     */
    private String currentContentId;
    /**
     * Distance from either end of the list, in items, at which more items are requested.
     */
    private static final int DEFAULT_PRELOAD_NUMBER = 5;


    public VideoAlbumDialog(Context context) {
        this.context = context;
        mActivity = (Activity) context;
    }

    /**
     * Inflates the layout, wires every click and scroll listener, creates the dialog and sizes the
     * sheet, then returns this so calls can be chained.
     */
    public VideoAlbumDialog builder() {
        View view = View.inflate(context, R.layout.dialog_bottom_video_album, null);
        ImageView ivClose = view.findViewById(R.id.view_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        albumTitle = view.findViewById(R.id.tv_title);
        albumCollectStatus = view.findViewById(R.id.iv_album_collect_status);
        albumCollectStatusTv = view.findViewById(R.id.tv_album_collect_status);
        albumCollectLayout = view.findViewById(R.id.ll_album_collect);
        albumCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user token the tap opens one-key login instead of reaching the
                // listener.
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    ProcessUtils.toOneKeyLoginActivity();
                } else {
                    if (functionListener != null) {
                        functionListener.onAlbumCollect();
                    }
                }
            }
        });

        albumShareLayout = view.findViewById(R.id.ll_album_share);
        albumShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionListener != null) {
                    functionListener.onAlbumShare();
                }
            }
        });

        rvVideoAlbum = view.findViewById(R.id.rv_video_album);
        bottomSheetAdapter = new VideoAlbumAdapter(context, TAG);
        rvVideoAlbum.setHasFixedSize(true);

        rvVideoAlbum.setLayoutManager(new LinearLayoutManager(context));
        rvVideoAlbum.setAdapter(bottomSheetAdapter);

        bottomSheetAdapter.setItemClickListener(new VideoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(String contentId) {
                // Dismisses the sheet first and then passes the tapped content id to the listener.
                if(bottomSheetDialog != null){
                    bottomSheetDialog.dismiss();
                }

                if (functionListener != null) {
                    functionListener.onItemClick(contentId);
                }
            }
        });

        rvVideoAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because builder() sets a LinearLayoutManager on this list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //屏幕中最后一个可见子项的position
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //屏幕中第一个可见子项的position
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                int itemCount = layoutManager.getItemCount();
                // For example, with 20 items and last visible position 16, 20 - 16 = 4 is under 5,
                // so more items are requested and 16 is stored. Further events at 16 do nothing,
                // and reaching 17 asks again (20 - 17 = 3) unless the appended items have raised
                // the count.
                boolean nextState = lastItemPosition != lastVisibleItemPosition && (itemCount - lastVisibleItemPosition) < DEFAULT_PRELOAD_NUMBER;
                if (nextState) {
                    loadMoreAlbumList();
                    lastItemPosition = lastVisibleItemPosition;
                }

                // For example, if the first visible position moves from 7 to 5, then 5 <= 5 and a
                // front load is requested. The request repeats at 4, 3 and so on, because each new
                // position differs from the stored one.
                boolean frontState = firstItemPosition != firstVisibleItemPosition && firstVisibleItemPosition <= DEFAULT_PRELOAD_NUMBER;
                if (frontState) {
                    loadFrontAlbumList();
                    firstItemPosition = firstVisibleItemPosition;
                }

            }
        });

        // Touching outside the sheet cancels it, and the show and dismiss listeners below report
        // the state on the event bus.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.VideoAlbumDialogStyle);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(true);
            }
        });

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(false);
            }
        });

        // This only works after setContentView, because the view's parent must be the sheet
        // container that carries the BottomSheetBehavior. The peek height below is the full
        // display height, so the collapsed sheet already opens at full height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());

        // 设置Dialog高度为屏幕高度
        behavior.setPeekHeight(getWindowHeight(context));
        // onSlide stores each new offset in slideOffset, and onStateChanged reads it when the
        // sheet is settling.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if(i == BottomSheetBehavior.STATE_HIDDEN){
                }else if(i == BottomSheetBehavior.STATE_SETTLING){
                    if(slideOffset == -1){
                    }else if(slideOffset == 0){
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // 记录滑动偏移量
                slideOffset = v;
            }
        });

        return this;
    }

    /**
     * Latest offset from onSlide; a bottom sheet reports -1 when hidden, 0 at peek height and 1
     * when expanded.
     */
    private float slideOffset = 0;

    /**
     * A load request is dropped when no listener has been set.
     */
    private void loadMoreAlbumList() {
        if (functionListener != null) {
            functionListener.loadMoreAlbum();
        }
    }

    private void loadFrontAlbumList() {
        if (functionListener != null) {
            functionListener.loadFrontAlbum();
        }
    }

    //获取屏幕高度
    private int getWindowHeight(Context context) {
        // Full display height in pixels, read from the context's resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Refreshes and then opens the sheet. It recomputes every checked flag from currentContentId,
     * hands the list back to the adapter and scrolls to the current item. The dialog is shown only
     * if it is not already visible, so calling show() again just refreshes.
     */
    public void show() {

        for (int i = 0; i < mData.size(); i++) {
            AlbumListBean.AlbumBean albumBean = mData.get(i);
            // equals is called on each item's content id, so every item needs a non-null id. A
            // null currentContentId leaves every item unchecked.
            albumBean.setChecked(albumBean.getContentId().equals(currentContentId));
        }
        bottomSheetAdapter.setData(mData);
        //滚动到指定位置
        if(rvVideoAlbum != null){
            rvVideoAlbum.scrollToPosition(getTargetPos());
        }
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    public boolean isShowing() {
        return bottomSheetDialog.isShowing();
    }

    /**
     * Linear search that returns the index of the first item whose content id equals
     * currentContentId, or -1 when there is no such item.
     */
    private int getTargetPos() {
        for (int i = 0; i < mData.size(); i++) {
            AlbumListBean.AlbumBean albumBean = mData.get(i);
            if (albumBean.getContentId().equals(currentContentId)) {
                return i;
            }
        }
        return -1;
    }

    public void setData(List<AlbumListBean.AlbumBean> albumList) {
        // The caller's list is copied into mData, so later changes to albumList are not seen here;
        // a null list throws.
        mData.clear();
        mData.addAll(albumList);
        bottomSheetAdapter.setData(mData);
    }

    public void addNextData(List<AlbumListBean.AlbumBean> albumList) {
        mData.addAll(albumList);
        // The adapter receives only the new batch while mData receives the same items at its end,
        // which keeps both in the same order.
        bottomSheetAdapter.addNextData(albumList);
    }

    public void addFrontData(List<AlbumListBean.AlbumBean> albumList) {
        // Prepending shifts every existing index by the batch size; for example, a current item at
        // index 2 moves to 12 after 10 items are added. That is why the list scrolls back to the
        // current item afterwards.
        mData.addAll(0, albumList);
        bottomSheetAdapter.addFrontData(albumList);
        //滚动到指定位置
        if(rvVideoAlbum != null){
            rvVideoAlbum.scrollToPosition(getTargetPos());
        }
    }

    //设置合集标题，数量
    public void setAlbumTitle(String albumTitle, int totalCount) {
        String title = albumTitle;
        // Titles shorter than 15 characters are shown whole with the count. Longer ones keep their
        // first 15 characters plus "..." and the count, so a 20-character title with count 8
        // becomes its first 15 characters followed by "...(8)".
        if (albumTitle.length() < 15) {
            //完整显示
            title = title + "(" + totalCount + ")";
        } else {
            title = albumTitle.substring(0, 15) + "...(" + totalCount + ")";
        }
        this.albumTitle.setText(title);
    }

    /**
     * Updates the icon, the label colour and the label text together from a single flag, so they
     * cannot disagree.
     */
    public void setAlbumCollectStatus(boolean isCollectedAlbum) {
        this.isCollectedAlbum = isCollectedAlbum;
        albumCollectStatus.setImageResource(isCollectedAlbum ? R.drawable.ic_album_collected : R.drawable.ic_album_uncollect);
        albumCollectStatusTv.setTextColor(AppContext.getContext().getColor(isCollectedAlbum ? R.color.color_FFAA00 : R.color.white));
        albumCollectStatusTv.setText(isCollectedAlbum ? "已收藏" : "收藏合集");
    }


    public String getCurrentContentId() {
        return currentContentId;
    }

    /**
     * Stores the id for the next show() and passes it to the adapter as well.
     */
    public void setCurrentContentId(String currentContentId) {
        this.currentContentId = currentContentId;
        bottomSheetAdapter.setCurrentContentId(currentContentId);
    }

    public AlbumFunctionListener getFunctionListener() {
        return functionListener;
    }

    /**
     * May be null; each callback checks for it before calling.
     */
    public void setFunctionListener(AlbumFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * Callbacks for the sheet's actions. loadMoreAlbum and loadFrontAlbum are called from
     * scrolling near the end or the start of the list, and the caller answers them with
     * addNextData or addFrontData.
     */
    public interface AlbumFunctionListener {
        void onAlbumCollect();

        void onAlbumShare();

        void onItemClick(String contentId);
        void loadMoreAlbum();
        void loadFrontAlbum();
    }


}
