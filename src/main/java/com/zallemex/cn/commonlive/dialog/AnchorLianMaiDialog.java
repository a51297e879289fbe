/*
 * Shows a bottom sheet where the streaming anchor picks another creator to invite into a
 * co-hosting connection. The constructor copies the sender's ids, name and avatar from the room
 * model and builds a data fetcher whose callback fills the adapter. initView finds the views and
 * requests page 1. Search, pull-to-refresh and load-more call the same fetcher with the shared
 * pageNum and the current search text. Tapping a row's select button checks the network and a
 * shared in-progress flag, builds a call bean from sender and target data, sends the invitation
 * and closes the sheet.
 */
package com.zallemex.cn.commonlive.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.AnchorLiveLianMaiAdapter;
import com.zallemex.cn.commonlive.listener.AnchorLianMaiListener;
import com.zallemex.cn.commonlive.model.AnchorLianMaiDataFetcher;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.utils.NetSpeedUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorLianMaiDialog extends BaseBottomSheetDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    private AnchorLiveLianMaiAdapter anchorLiveLianMaiAdapter;
    private RecyclerView rvSelectFunction;
    private ImageView imageView;
    private EditText tipTv;
    private TextView tvSearch;
    private SmartRefreshLayout mSwipeRefreshLayout;
    List<AnchorLiveLianMaiAdapter.ItemData> itemDataList;
    /**
     * Page to request next: search and refresh reset it to 1 so the response replaces the list,
     * and load-more raises it so the response is appended.
     */
    private int pageNum = 1;
    private int position = 0;

    private final String TAG = "AnchorLianMaiDialog";
    AnchorLianMaiDataFetcher dataFetcher;

    private String senderCreatorId;
    private String senderLiveId;

    private String senderCreatorName;
    private String senderImageUrl;

    private String senderRoomId;

    /**
     * The fetcher callback reads anchorLiveLianMaiAdapter, imageView and mSwipeRefreshLayout,
     * which are set only in initView, so no fetch may run before createView.
     */
    public AnchorLianMaiDialog(GetLiveRoomListInforBean model) {
        dataFetcher = new AnchorLianMaiDataFetcher(new AnchorLianMaiListener() {
            @Override
            public void onGetFailed(String str) {
                // A failure only stops the refresh and load-more spinners; the rows already shown
                // stay as they were.
                hideLoading();
            }

            @Override
            public void onGetSuccessLianMaiList(ListOfConnectedWheatBean listOfConnectedWheatBean) {
                hideLoading();
                if (listOfConnectedWheatBean == null) {
                    Logger.t(TAG).e("连麦列表数据有问题");
                    return;
                }
                if (listOfConnectedWheatBean.getList() == null) {
                    Logger.t(TAG).e("连麦列表集合数据有问题");
                    return;
                }

                // An empty list together with a server total of zero means nobody is available, so
                // the wait toast is shown and the view is left unchanged.
                if (anchorLiveLianMaiAdapter.getData().size() < 1 && listOfConnectedWheatBean.getTotalCount() == 0) {
                    ToastUtils.showShort("直播连麦没有数据，请等待别人开播呦！！");
                    return;
                }

                // An empty first page while rows are shown, such as a search with no match, keeps
                // the old rows and shows the not-found toast instead of clearing them.
                if (anchorLiveLianMaiAdapter.getData().size() > 0 && pageNum == 1 && listOfConnectedWheatBean.getList().size() < 1) {
                    ToastUtils.showShort("未找到相关创作者，请邀请其他创作者连麦");
                    return;
                }

                // An empty later page adds nothing, and pageNum keeps its raised value.
                if (anchorLiveLianMaiAdapter.getData().size() > 0 && pageNum > 1 && listOfConnectedWheatBean.getList().size() < 1) {
                    return;
                }

                // On page 1 the old rows are dropped before adding, e.g. 10 rows shown and a
                // search returning 3 leaves exactly those 3 rows.
                if (anchorLiveLianMaiAdapter.getData().size() > 0 && pageNum == 1) {
                    anchorLiveLianMaiAdapter.getData().clear();
                    anchorLiveLianMaiAdapter.notifyDataSetChanged();
                }
                for (ListOfConnectedWheatBean.ListBean bean : listOfConnectedWheatBean.getList()) {
                    // Each row gets the same two icons and the flag true, and wraps the server
                    // bean that the invite later reads.
                    anchorLiveLianMaiAdapter.addData(new AnchorLiveLianMaiAdapter.ItemData(R.mipmap.connect, R.mipmap.invite, bean,true));
                }

                // Once rows exist, the empty image is hidden and the refresh layout is shown; this
                // happens only while the image is still visible.
                if (imageView.getVisibility() == View.VISIBLE && anchorLiveLianMaiAdapter.getData().size() > 0) {
                    imageView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        this.senderCreatorId = model.getCreatorId();
        this.senderRoomId = model.getMlive().getRoomId();
        this.senderLiveId = model.getId();

        this.senderCreatorName = model.getCreator().getUserName();
        // A missing avatar URL is stored as an empty string, so the call bean never carries null
        // for it.
        this.senderImageUrl = TextUtils.isEmpty(model.getCreator().getHeadPhotoUrl()) ? "" : model.getCreator().getHeadPhotoUrl();

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.anchor_live_lian_mai_dialog, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initTitleView(view);
        mSwipeRefreshLayout = view.findViewById(R.id.srl_lianmai);
        tipTv = view.findViewById(R.id.tip_tv);
        tvSearch = view.findViewById(R.id.tv_search);
        rvSelectFunction = view.findViewById(R.id.rv_select_function);
        imageView = view.findViewById(R.id.iv_empty);

        anchorLiveLianMaiAdapter = new AnchorLiveLianMaiAdapter(R.layout.anchor_lian_mai_item, getContext());

        rvSelectFunction.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelectFunction.setAdapter(anchorLiveLianMaiAdapter);
        itemDataList = new ArrayList<>();
        anchorLiveLianMaiAdapter.setOnItemClickListener(this);
        anchorLiveLianMaiAdapter.setOnItemChildClickListener(this);

        this.mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        this.mSwipeRefreshLayout.setEnableScrollContentWhenLoaded(true);

        // First load: page 1 with no keyword.
        dataFetcher.getLianMaiList("" + pageNum, "");

        tvSearch.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Blank input is refused with a toast; otherwise pageNum goes back to 1 so the
                // result replaces the current list.
                if (tipTv.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入想搜索的创作者");
                    return;
                } else {
                    pageNum = 1;
                    dataFetcher.getLianMaiList("" + pageNum, tipTv.getText().toString());
                }

            }
        });

    }

    public void initTitleView(View view) {
        RelativeLayout rl_title = view.findViewById(R.id.ic_dialog_title);
        TextView title = ViewUtils.findViewById(rl_title, R.id.tv_title);
        ImageView iv_close = ViewUtils.findViewById(rl_title, R.id.iv_close);
        title.setText("直播连麦邀请");
        iv_close.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ib_select) {
            // No network, or a bandwidth rating of POOR, blocks the invite with the no-network
            // toast.
            if (!NetSpeedUtil.isNetworkAvailable(getContext()) || NetSpeedUtil.getCurrentBandwidthQuality().equals("POOR")) {
                ToastUtils.showShort("当前无网络,请切换网络后重试！");
            } else {
                // The flag on the shared LiveBaseBean allows one pending invite at a time; it is
                // set before sending, so a second tap is refused.
                if (LiveBaseBean.getInstance().getLianMaizhong()) {
                    ToastUtils.showShort("当前正在连麦邀请中，请不要再继续连麦！");
                } else {
                    LiveBaseBean.getInstance().setLianMaizhong(true);
                    ImageView imageView = (ImageView) view;
                    imageView.setImageResource(R.mipmap.connect);

                    AnchorLiveLianMaiAdapter.ItemData itemData = anchorLiveLianMaiAdapter.getData().get(position);
                    // The chosen target is stored in the shared LianmaiPeopleInformation before
                    // the request, so other code can read who was called.
                    LianmaiPeopleInformation.getInstance().setConvertToCallerLianMai(itemData.getLianMaiListBean());

                    // The bean pairs sender fields from the constructor with target fields from
                    // the row. senderCreatorId and senderLiveId are Strings, and Long.valueOf
                    // throws NumberFormatException if either is not numeric.
                    CallLianMainBean bean = new CallLianMainBean(Long.valueOf(senderCreatorId),
                            itemData.getLianMaiListBean().getCreatorId(),
                            senderCreatorName,
                            itemData.getLianMaiListBean().getCreatorName(),
                            senderImageUrl,
                            itemData.getLianMaiListBean().getImageUrl(),
                            Long.valueOf(senderLiveId),
                            Long.valueOf(SpUtils.getUserId()),  // 当前登录账户ID
                            itemData.getLianMaiListBean().getLiveId(),
                            itemData.getLianMaiListBean().getUserId(),
                            itemData.getLianMaiListBean().getRoomId(),
                            senderRoomId);
                    dataFetcher.setAInviteBLianmai(bean, itemData.getLianMaiListBean());

                    //连麦邀请点击事件友盟上传
                    LiveQuickTrackingUtils.getInstance().LianmaiInviteClickQT(getContext(), senderLiveId, itemData.getLianMaiListBean().getCreatorId() + "", itemData.getLianMaiListBean().getCreatorName());
                }
            }
        }

        // This runs after any child click, so the sheet closes whether the invite was sent, was
        // refused, or the click was on another view.
        dismiss();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }


    /**
     * Ends both the refresh and the load-more state, since the callback does not track which one
     * started the request.
     */
    private void hideLoading() {
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps the current search text, so paging continues the same query.
        pageNum++;
        dataFetcher.getLianMaiList("" + pageNum, tipTv.getText().toString());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with the current text, so the page-1 branch of the callback
        // clears the list and refills it.
        pageNum = 1;
        dataFetcher.getLianMaiList("" + pageNum, tipTv.getText().toString());

    }
}
