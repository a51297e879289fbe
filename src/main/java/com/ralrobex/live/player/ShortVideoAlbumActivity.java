/*
 * Shows an album page: a header with cover, title, update time, creator and description, a paged
 * list of its videos, and share and collect buttons. The album id arrives as JSON in the routed
 * ActionBean extras. initData then starts three requests on two view models: detail, first page
 * and collect status. Each list page is appended to albumBeanList, and its like counts are
 * requested next. The adapter is updated only in the like-count callbacks, which use
 * dataStartIndex and newAlbumBeanList left by the list callback. Scrolling near the end requests
 * the next page. A successful collect toggle is broadcast on LiveDataBus.
 */
package com.ralrobex.live.player;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.live.activitysubject.VideoAlbumAdapter;
import com.ralrobex.live.player.listen.IAlbumDetailDataListener;
import com.ralrobex.live.player.listen.IAlbumListDataListener;
import com.ralrobex.live.player.viewmodel.AlbumDetailViewModel;
import com.ralrobex.live.player.viewmodel.AlbumListViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under a router path constant, and reads its input from the "action_key" serializable
 * extra.
 */
@Route(path = RouterConstants.PATH_SHORT_VIDEO_ALBUM_ACTIVITY)
public class ShortVideoAlbumActivity extends BaseActivity {

    public static final String TAG = "VideoAlbumActivity";
    /**
     * Raw JSON string from the ActionBean; its "from" and "serialsId" keys are read in
     * receiveExtras.
     */
    private String params = "";
    /**
     * Starts at 0, is incremented before each load-more request, and is overwritten by the pageNum
     * of each non-empty response.
     */
    private int albumPageNum = 0;
    private ImageView albumCover;
    private ImageView albumLogo;
    private TextView albumTitle;
    private TextView albumUpdateTime;
    private ImageView albumUserHead;
    private TextView albumUserName;
    private ExpandableTextView albumDescription;
    private TextView albumCollect;
    private RecyclerView albumListView;
    private ViewGroup albumEmptyView;
    private AlbumDetailViewModel detailViewModel;
    private VideoAlbumAdapter videoAlbumAdapter;
    private String fromPage;
    private String serialsId;
    /**
     * The same source value is sent with the collect request, the collect-status query and the
     * share bean.
     */
    private String contentSource = "7";
    /**
     * Stays null until album detail loads, so the share button only shows a toast before then.
     */
    private ShareBean shareBean;
    /**
     * Picks the flag the collect button sends (0 when collected, 1 when not) and the style
     * updateCollectBtnUi applies.
     */
    private boolean isCollectedAlbum = false;
    /**
     * Holds every fetched page in order; like counts are merged into these objects before the
     * adapter shows them.
     */
    private List<AlbumListBean.AlbumBean> albumBeanList = new ArrayList<>();
    private AlbumListViewModel listViewModel;
    /**
     * Set by the first load-more call and not cleared in this class; while false, empty or failed
     * responses show the empty view instead of the list.
     */
    private boolean isLoadMore = false;
    /**
     * Item count recorded at the last load-more trigger, compared in onScrolled.
     */
    private int lastItemPosition;
    /**
     * Size of albumBeanList before the newest page was appended. For example, after a first page
     * of 20 items, page 2 gets index 20, and the adapter inserts the new range there.
     */
    private int dataStartIndex;
    private List<AlbumListBean.AlbumBean> newAlbumBeanList;
    private RelativeLayout titleBar;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // Needs initView to have run, because titleBar is assigned there, and the title bar's
        // parent must be a ConstraintLayout or this cast throws.
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        titleLayoutParams.topMargin = topMargin;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ll_title_bar);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        findViewById(R.id.iv_share).setOnClickListener(view -> createShareView());

        albumCover = findViewById(R.id.iv_album_cover);
        albumLogo = findViewById(R.id.iv_album_logo);
        albumTitle = findViewById(R.id.tv_album_title);
        albumUpdateTime = findViewById(R.id.tv_album_update_time);
        albumUserHead = findViewById(R.id.iv_album_user_head);
        albumUserName = findViewById(R.id.tv_album_user_name);
        albumDescription = findViewById(R.id.tv_album_description);
        albumCollect = findViewById(R.id.tv_album_collect);

        albumListView = findViewById(R.id.rv_album_list);
        albumEmptyView = findViewById(R.id.ll_album_empty);
        // Hidden at first; only the empty or failed load paths below show it.
        albumEmptyView.setVisibility(View.GONE);
        videoAlbumAdapter = new VideoAlbumAdapter(this, TAG);
        albumListView.setHasFixedSize(true);
        albumListView.setLayoutManager(new LinearLayoutManager(this));
        albumListView.setAdapter(videoAlbumAdapter);
        albumListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int deltaX, int deltaY) {
                super.onScrolled(recyclerView, deltaX, deltaY);
                // The cast matches the LinearLayoutManager set on this list in initView;
                // findLastVisibleItemPosition returns a position, not a count.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = manager.findLastVisibleItemPosition();
                int itemCount = manager.getItemCount();
                // Fires once per distinct item count, so repeated scroll events before the list
                // grows do not request the same page again.
                if (lastItemPosition != itemCount) {
                    // Loads the next page when four or fewer items remain below the last visible
                    // one. For example, with 20 items and item 16 last visible, 20 - 16 = 4
                    // triggers it.
                    if (itemCount - visibleItemCount <= 4) {
                        loadMoreAlbumList();
                        lastItemPosition = itemCount;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Without a user token, this opens login and sends nothing. When signed in, it sends 0 to
        // uncollect a collected album and 1 to collect it; the result arrives in the collect
        // callbacks.
        albumCollect.setOnClickListener(view -> {
            if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            if (isCollectedAlbum) {
                listViewModel.executeCollectRecord(contentSource, 0, serialsId);
            } else {
                listViewModel.executeCollectRecord(contentSource, 1, serialsId);
            }
        });
    }

    /**
     * 打开分享面板
     */
    private void createShareView() {
        // The share bean is built only after album detail succeeds.
        if (shareBean == null) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_set_data));
            return;
        }
        // The bean is set on the shared ShareTools instance before shareData, so the panel uses
        // this album's data; the callback set afterwards ignores its result.
        ShareTools.getInstance().setShareBean(shareBean);
        ShareTools.getInstance().shareData(this, TAG);
        ShareTools.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void shareType(int resultCode, String message) {
            }
        });
    }

    private void loadMoreAlbumList() {
        // Increments before requesting so the request asks for the following page. For example,
        // after page 1 it requests page 2, 20 items per page.
        albumPageNum++;
        listViewModel.getAlbumList("", serialsId, albumPageNum, 20);
        isLoadMore = true;
    }

    private void receiveExtras() {
        // When there are no extras, or the extra is not an ActionBean, this returns early and
        // leaves serialsId null for the requests in initData.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Object object = bundle.getSerializable("action_key");
        if (!(object instanceof ActionBean)) {
            return;
        }
        params = ((ActionBean) object).paramBean.params;
        // Parses the same JSON twice, once for each key.
        fromPage = JsonParseUtil.parseJsonObject(params).getString("from");
        serialsId = JsonParseUtil.parseJsonObject(params).getString("serialsId");
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        // Must run first, because the requests at the end of this method use serialsId.
        receiveExtras();
        detailViewModel = new AlbumDetailViewModel();
        listViewModel = new AlbumListViewModel();

        // Both observers are attached before the three requests below are started, so their
        // responses reach these listeners.
        detailViewModel.observeAlbumListener(this, new IAlbumDetailDataListener() {
            @Override
            public void onGetAlbumDetailSuccess(AlbumDetailBean albumContent) {
                // Loads the cover with a corner value of 6 and a default placeholder.
                ImageUtils.getInstance().loadAngleImage(albumCover, albumContent.getOssUrl(),
                        R.drawable.rmrb_placeholder_default, 6);
                albumTitle.setText(albumContent.getSerialsName());
                // An empty or null update time leaves only the suffix, because dealUpdateTime
                // returns an empty string.
                String updateTime = dealUpdateTime(albumContent.getUpdateTime()) + "更新";
                albumUpdateTime.setText(updateTime);
                AlbumDetailBean.AlbumCreator creator = albumContent.getCreator();
                String albumDesc = albumContent.getDescription();
                if (TextUtils.isEmpty(albumDesc)) {
                    albumDescription.setVisibility(View.GONE);
                }else{
                    // The text is laid out for the screen's real width minus 32dp; an empty
                    // description hides the view instead.
                    albumDescription.updateForRecyclerView(albumDesc, ScreenUtils.getRealWidth(ShortVideoAlbumActivity.this) - UiUtils.dp2px(32.0F), 0);
                }
                // Without a creator, the name, avatar and profile click are left unset.
                if (creator != null) {
                    albumUserName.setText(creator.getUserName() + " >");
                    ImageUtils.getInstance().loadAngleImage(albumUserHead, albumContent.getCreator().getHeadPhotoUrl(), R.mipmap.ic_comment_head, 6);
                    albumUserName.setOnClickListener(view -> {
                        ProcessUtils.jumpToMasterCenterActivity("", creator.getUserType(), String.valueOf(creator.getCreatorId()));
                    });
                }
                // Building the share bean here is what enables the share button.
                createShareBean(albumContent);
            }

            @Override
            public void onGetAlbumDetailFail(int code, String message) {
            }
        });

        listViewModel.observeAlbumListener(this, new IAlbumListDataListener() {
            @Override
            public void onGetAlbumListSuccess(AlbumListBean data) {
                // An empty page on the first load shows the empty view; during load-more it just
                // returns and changes nothing else.
                List<AlbumListBean.AlbumBean> albumBeans = data.getContentList();
                if (albumBeans == null || albumBeans.isEmpty()) {
                    if (!isLoadMore){
                        albumEmptyView.setVisibility(View.VISIBLE);
                        albumListView.setVisibility(View.GONE);
                    }
                    return;
                }
                // Takes the page number from the server response, which later decides between
                // replacing and appending in onPraiseCountDataSuccess.
                albumPageNum = data.getPageNum();
                videoAlbumAdapter.setSerialsId(data.getSerialsId());
                // 即将刷新的数据集合起始位置
                dataStartIndex = albumBeanList.size();
                newAlbumBeanList = albumBeans;
                // 将当前请求数据添加至用于展示的数据集合中
                albumBeanList.addAll(albumBeans);
                // Like counts are requested only for this page's items; the adapter is updated in
                // the like-count callbacks, not here.
                listViewModel.getPraiseCountData(albumBeans);
            }

            @Override
            public void onGetAlbumListFail(int code, String message) {
                // On load-more, a failed page leaves the list as it is.
                if (!isLoadMore){
                    albumEmptyView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExecuteCollectRecordSuccess(int collectFlag) {
                // A flag of 1 means the album is now collected; any other value means it is not.
                if (collectFlag == 1) {
                    isCollectedAlbum = true;
                } else {
                    isCollectedAlbum = false;
                }
                // Posts the album id and new state on the "mine_fresh_collection_compilation"
                // channel, so observers of that key can refresh their collection lists.
                EventMessage eventMessage = new EventMessage("mine_fresh_collection_compilation");
                eventMessage.putExtra("content_id", serialsId);
                eventMessage.putExtra("is_collect", isCollectedAlbum);
                LiveDataBus.getInstance().with("mine_fresh_collection_compilation").postValue(eventMessage);
                updateCollectBtnUi();
            }

            @Override
            public void onExecuteCollectRecordFail(int collectFlag) {
                // Restores the state from before the attempt. For example, a failed collect (flag
                // 1) leaves it uncollected.
                if (collectFlag == 1) {
                    isCollectedAlbum = false;
                } else {
                    isCollectedAlbum = true;
                }
                updateCollectBtnUi();
            }

            @Override
            public void onUserCollectAndLikeSuccess(List<ShortVideoCollectAndLikeBean> data) {
                // Only the first element's collect status is read; a null or empty result counts
                // as not collected.
                if (data == null || data.isEmpty()) {
                    isCollectedAlbum = false;
                } else {
                    ShortVideoCollectAndLikeBean collectAndLikeBean = data.get(0);
                    if (collectAndLikeBean.getCollectStatus() == 1) {
                        isCollectedAlbum = true;
                    } else {
                        isCollectedAlbum = false;
                    }
                }
                updateCollectBtnUi();
            }

            @Override
            public void onUserCollectAndLikeFail() {
                isCollectedAlbum = false;
                updateCollectBtnUi();
            }

            @Override
            public void onPraiseCountDataSuccess(List<DisplayWorkInforBean> data) {
                // Matches by contentId against the whole accumulated list and copies each like
                // count into the matching entries. The same objects also fill newAlbumBeanList, so
                // the appended range shows the updated counts too.
                for (DisplayWorkInforBean newData : data) {
                    for (AlbumListBean.AlbumBean oldData : albumBeanList) {
                        if (TextUtils.equals(newData.getContentId(), oldData.getContentId())) {
                            oldData.setPraiseNum(newData.getLikeNum());
                        }
                    }
                }
                // Page 1 replaces the adapter's data with the full list; later pages insert only
                // the new items at dataStartIndex. For example, page 2 adds items 20 to 39.
                if (albumPageNum == 1) {
                    videoAlbumAdapter.setData(albumBeanList);
                }else{
                    videoAlbumAdapter.addNextRangeData(dataStartIndex, newAlbumBeanList);
                }
                // Toggles visibility from the accumulated list, so a loaded page always shows the
                // list.
                if (albumBeanList.isEmpty()) {
                    albumEmptyView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                } else {
                    albumEmptyView.setVisibility(View.GONE);
                    albumListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPraiseCountDataFail(int code, String message) {
                // Like-count failure blanks the list only on the first load. On load-more the
                // fetched page is still appended, without like counts.
                if (!isLoadMore){
                    albumEmptyView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                } else {
                    videoAlbumAdapter.addNextRangeData(dataStartIndex, newAlbumBeanList);
                }
            }
        });

        // These three requests run independently, and their callbacks may arrive in any order.
        detailViewModel.getAlbumDetail(serialsId);
        listViewModel.getAlbumList("", serialsId, 1, 20);
        listViewModel.getCollectAndLikeStatus(serialsId, contentSource);
    }

    /**
     * Reuses an existing bean, so a later detail response overwrites its fields. Title,
     * description, URL and image are set only when the detail carries share data.
     */
    private void createShareBean(AlbumDetailBean albumContent) {
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        shareBean.setContentId(serialsId);
        shareBean.setContentType("1");
        shareBean.setContentSource(contentSource);
        shareBean.setShowReport(true);
        AlbumDetailBean.AlbumShare share = albumContent.getSerialsShare();
        if (share != null) {
            shareBean.setTitle(share.getShareTitle());
            shareBean.setDescription(share.getShareDescription());
            shareBean.setShareUrl(share.getShareUrl());
            shareBean.setImageUrl(share.getSharePicture());
        }
    }

    /**
     * Switches background, text colour and label together, so every caller only changes
     * isCollectedAlbum and then calls this.
     */
    private void updateCollectBtnUi() {
        if (isCollectedAlbum) {
            albumCollect.setBackgroundResource(R.drawable.ic_album_collect_bg_white);
            albumCollect.setTextColor(getColor(R.color.color_FE4B05));
            albumCollect.setText("已收藏");
        } else {
            albumCollect.setBackgroundResource(R.drawable.ic_album_collect_bg);
            albumCollect.setTextColor(getColor(R.color.white));
            albumCollect.setText("收藏合集");
        }
    }

    /**
     * 处理更新时间
     */
    public String dealUpdateTime(String updateTime) {
        // Returns an empty string for null or empty input, so TimeUtil is only given a non-empty
        // value.
        if (TextUtils.isEmpty(updateTime)) {
            return "";
        }
        return TimeUtil.converTimeForm(updateTime);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
