/*
 * Bottom share dialog that lists share targets in a horizontal RecyclerView and hands the chosen
 * one to ShareManager. The two-argument constructor stores the Activity and ShareBean.
 * BaseShareDialog then calls initView to find the list and the cancel button, and initData to
 * build the items, wire up the adapter and pass the activity and bean to ShareManager. A click on
 * an item or on cancel dismisses the dialog and calls the optional listener's hide; an item click
 * also reports the target to the listener before sharing.
 */
package com.ralrobex.share.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.R;
import com.ralrobex.share.adapter.ShareUiAdapter;
import com.ralrobex.share.api.bean.ShareItemBean;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.helper.ShareManager;
import com.ralrobex.share.util.MyShareUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ShareDefaultView extends BaseShareDialog {

    /**
     * Both spacings are in dp and are converted to pixels through dp2px on each offset call.
     */
    private final float edgePaddingDp = 24;//dp，首尾item边距
    private final float innerPaddingDp = 17;//dp，item之间间距
    private View contentView2;
    private Activity activity;
    private RecyclerView recyclerView;
    private LinearLayout cancelButton;
    private ShareUiAdapter adapter;
    private ShareManager shareManager;
    private List<ShareItemBean> shareItems;
    /**
     * Set only by the two-argument constructor; the no-argument one leaves it, and activity, null.
     */
    private ShareBean shareBean;
    private ShareViewListener listener;


    /**
     * Leaves all share data null; initData and onStart handle that case.
     */
    public ShareDefaultView() {
    }

    public ShareDefaultView(Activity mActivity, ShareBean mShareBean) {
        this.activity = mActivity;
        this.shareBean = mShareBean;

        if (shareManager == null) {
            shareManager = ShareManager.getInstance();
        }

    }

    /**
     * Same as calling the two-argument constructor.
     */
    public static ShareDefaultView newInstance(Activity mActivity, ShareBean mShareBean) {
        return new ShareDefaultView(mActivity, mShareBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_layout;
    }

    @Override
    protected void initView(View view) {
        contentView2 = view;

        recyclerView = contentView2.findViewById(R.id.share_recyclerview);
        cancelButton = contentView2.findViewById(R.id.cancel);

    }

    @Override
    protected void initData() {

        // A re-created dialog has no share data: nothing is built, and onStart dismisses it.
        if (shareBean == null) {
            return;
        }

        initShareItems();

        initRecyclerView();

        ShareManager.getInstance().initData(activity, shareBean);

    }

    private void initShareItems() {
        // A new list is built on each call. items, icons and shareItems2 are parallel arrays read
        // with the same index, so their orders must match.
        shareItems = new ArrayList<>();

        String[] items = new String[]{"微信", "朋友圈", "QQ", "微博", "举报"};
        int[] icons = new int[]{R.mipmap.share_part_icon_weixin_white, R.mipmap.share_part_icon_pyq_white,
                R.mipmap.share_part_icon_qq_white,  R.mipmap.share_part_icon_weibo_white,R.mipmap.icon_report_white};
        ShareTarget[] shareItems2 = new ShareTarget[]{ShareTarget.WEI_XIN, ShareTarget.WEI_XIN_CIRCLE, ShareTarget.QQ_CLIENT,
                ShareTarget.SINA_WEIBO,ShareTarget.APP_REPORT};

        // The report entry is last, so a length of 4 leaves it out and a length of 5 includes it
        // when isShowReport is true.
        int length = 4;
        if (shareBean.isShowReport()) {
            length = 5;
        }

        for (int i = 0; i < length; i++) {
            ShareItemBean item = new ShareItemBean(items[i], icons[i], shareItems2[i]);
            shareItems.add(item);
        }
    }

    private void initRecyclerView() {
        adapter = new ShareUiAdapter(activity, shareItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Example with five items: item 0 gets 24dp on the left and 17dp on the right,
                // item 4 gets 17dp on the left and 24dp on the right, and the items between get
                // 17dp on each side, so neighbours sit 34dp apart. With a single item, only the
                // first branch applies.
                if (parent.getChildPosition(view) == 0) {//设置首尾item的边距
                    outRect.left = MyShareUtils.dp2px(activity, edgePaddingDp);
                    outRect.right = MyShareUtils.dp2px(activity, innerPaddingDp);
                } else if (parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = MyShareUtils.dp2px(activity, innerPaddingDp);
                    outRect.right = MyShareUtils.dp2px(activity, edgePaddingDp);
                } else {//设置item之间间距
                    outRect.left = MyShareUtils.dp2px(activity, innerPaddingDp);
                    outRect.right = MyShareUtils.dp2px(activity, innerPaddingDp);
                }

            }
        });
        recyclerView.setAdapter(adapter);

        // Adapter clicks are routed to onShareItemClick with the item's ShareTarget.
        adapter.setOnShareItemClick((shareItem) -> {
            onShareItemClick(shareItem);
        });

        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * 分享点击
     */
    private void onShareItemClick(ShareTarget shareItem) {
        // The share starts before the dialog is dismissed; dismissAllowingStateLoss does not throw
        // if state has already been saved.
        dispatchShare(shareItem);
        dismissAllowingStateLoss();

        if (listener != null) {
            listener.hide();
        }
    }

    /**
     * 取消点击
     */
    private void onCancelClick(View v) {
        // Instrumentation enter and exit hooks bracket the handler.
        NBSActionInstrumentation.onClickEventEnter(v);

        dismissAllowingStateLoss();

        if (listener != null) {
            listener.hide();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void dispatchShare(ShareTarget shareTarget) {

        // The listener hears about every target, including those the switch ignores.
        if (listener != null) {
            listener.shareItemClick(shareTarget);
        }

        switch (shareTarget) {
            case WEI_XIN:
                shareManager.shareToWechat(shareBean);
                break;
            case WEI_XIN_CIRCLE:
                shareManager.shareToWechatTimeline(shareBean);
                break;
            case QQ_CLIENT:
                shareManager.shareToQQ(shareBean);
                break;
            case QQ_ZONE:
                shareManager.shareToQZone(shareBean);
                break;
            case SINA_WEIBO:
                shareManager.shareToWeibo(shareBean);
                break;
            // APP_REPORT ends up here, leaving the listener as its only handler.
            default:
                break;
        }
    }

    public void setShareViewListener(ShareViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismissing earlier, while the view is created, leaves the dialog fragment without its
        // dialog when the view is set on it.
        if (shareBean == null) {
            dismissAllowingStateLoss();

            // hide tells the host that the dialog closed without any share being made.
            if (listener != null) {
                listener.hide();
            }
        }
    }

    @Override
    protected boolean isFullScreen() {
        // Selects the full-width bottom window that BaseShareDialog.onCreateView sets up.
        return true;
    }

    /**
     * Callbacks for the host: shareItemClick for each chosen target, and hide whenever this class
     * dismisses the dialog.
     */
    public interface ShareViewListener {

        void shareItemClick(ShareTarget shareItem);

        void hide();
    }
}
