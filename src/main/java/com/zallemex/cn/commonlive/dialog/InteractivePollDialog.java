/*
 * Shows a bottom-sheet poll for a live room. It fetches the room's current vote from the server,
 * sums the item counts and lists each item with a display type. That type depends on whether the
 * viewer is the anchor, whether the poll has ended and which item the viewer already picked. A
 * viewer who has not voted taps an item to send the vote, which re-marks every row and closes the
 * sheet. A ten-second countdown started when the view is built also closes it, and onDestroyView
 * cancels it.
 */
package com.zallemex.cn.commonlive.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.InteractivePollAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 互动投票弹框
 * **/
public class InteractivePollDialog extends BaseBottomSheetDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private InteractivePollAdapter interactivePollAdapter;
    private RecyclerView rvInteractivePoll;
    private TextView tvTitleQuestion;
    private VoteBean voteBean;
    private GetLiveRoomListInforBean mRoomInforBean;
    /**
     * Rows in display order, filled once when the poll loads; the click handler edits these same
     * objects by index, so positions here must match the adapter's rows.
     */
    List<InteractivePollAdapter.ItemData> itemDataList;
    /**
     * Sum of every item's vote count from the load; starts at 0 and is only ever added to inside
     * onSuccess.
     */
    private int totalQuantity = 0;
    /**
     * Passed to the dismiss listener; this class gives it no value besides its initial 0.
     */
    private int type = 0;
    private boolean isAnchor;

    /**
     * The passed voteBean supplies the title text until the server reply replaces it; isAnchor
     * selects the read-only row type and blocks voting.
     */
    public InteractivePollDialog(VoteBean voteBean, GetLiveRoomListInforBean mRoomInforBean, boolean isAnchor) {
        this.voteBean = voteBean;
        this.mRoomInforBean = mRoomInforBean;
        this.isAnchor = isAnchor;
    }

    /**
     * Called from createView. The list and adapter are set up before the request is sent so the
     * later reply has somewhere to put its rows.
     */
    private void initView(View view) {
        initTitleView(view);
        rvInteractivePoll = view.findViewById(R.id.rv_interactive_poll);
        interactivePollAdapter = new InteractivePollAdapter(R.layout.interactive_poll_item, getContext());
        tvTitleQuestion = view.findViewById(R.id.tv_title_question);
        rvInteractivePoll.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvInteractivePoll.setAdapter(interactivePollAdapter);
        itemDataList = new ArrayList<>();
        interactivePollAdapter.setOnItemClickListener(this);
        interactivePollAdapter.setOnItemChildClickListener(this);
        tvTitleQuestion.setText(TextUtils.isEmpty(voteBean.getTheme())?"":voteBean.getTheme());
        // The reply arrives asynchronously, so the list stays empty until onSuccess runs;
        // dealSpecialCode ignores error codes, which leaves it empty.
        LiveNetUtils.getInstance().getUserVotePoll(""+mRoomInforBean.getId(), new BaseObserver<VoteBean>() {
            @Override
            protected void onSuccess(VoteBean bean) {
                voteBean = bean;
                // Each item's voteNum string is parsed and added, so a count that is not an
                // integer string makes parseInt throw. With counts "3" and "5" the total is 8. An
                // empty item list skips the loop entirely and no rows are added.
                for (int i = 0; i < bean.getItems().size(); i++) {
                    Logger.t("InteractivePollAdapter").d("计算票数 "+totalQuantity);
                    totalQuantity = totalQuantity + Integer.parseInt(bean.getItems().get(i).getVoteNum());
                    // Rows are built only on the last pass, once the total is complete, and the
                    // total is handed to the adapter before the rows.
                    if (i == bean.getItems().size() -1){
                        interactivePollAdapter.setTotalQuantity(totalQuantity);
                        for (VoteBean.ItemsBean itemsBean : voteBean.getItems()){
                            // Type codes: anchor 6 for every item; ended poll 3 for the viewer's
                            // item and 4 for the rest; open poll 2 for the viewer's item and 1 for
                            // the rest.
                            if (isAnchor){
                                itemDataList.add(new InteractivePollAdapter.ItemData(itemsBean, 6));
                            }else {
                                if ("end".equals(voteBean.getStatus())){
                                    // Both ids are turned into strings so values of different
                                    // boxed numeric types compare by their digits; a null
                                    // votedItemId becomes "null" and matches no numeric id.
                                    if ((""+itemsBean.getId()).equals(""+voteBean.getVotedItemId())){
                                        itemDataList.add(new InteractivePollAdapter.ItemData(itemsBean, 3));
                                    }else {
                                        itemDataList.add(new InteractivePollAdapter.ItemData(itemsBean, 4));
                                    }
                                }else {
                                    if ((""+itemsBean.getId()).equals(""+voteBean.getVotedItemId())){
                                        itemDataList.add(new InteractivePollAdapter.ItemData(itemsBean, 2));
                                    }else {
                                        itemDataList.add(new InteractivePollAdapter.ItemData(itemsBean, 1));
                                    }
                                }
                            }

                        }
                        interactivePollAdapter.addData(itemDataList);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
            }
        });
        // The auto-close starts when the view is built, not when the poll loads, so a slow reply
        // shortens how long the rows are visible.
        countDownTimer.start();
    }

    /**
     * Runs ten seconds with one-second ticks that do nothing; only onFinish acts, logging the exit
     * event and dismissing, with any exception printed and swallowed.
     */
    CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            try {
                LiveQuickTrackingUtils.getInstance().ToExitTheVotingPopupClickQT(getContext(), mRoomInforBean.getTitle(), mRoomInforBean.getId(), "" + mRoomInforBean.getCreator().getCreatorId(),
                        mRoomInforBean.getCreator().getUserName(), voteBean.getTheme());
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * The title and close button live inside the included ic_dialog_title layout.
     */
    public void initTitleView(View mView) {
        RelativeLayout ic_dialog_title = mView.findViewById(R.id.ic_dialog_title);
        TextView tv_title = ViewUtils.findViewById(ic_dialog_title, R.id.tv_title);
        ImageView iv_close = ViewUtils.findViewById(ic_dialog_title, R.id.iv_close);
        tv_title.setText("互动投票");
        iv_close.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tracking sits outside the try, so only dismiss is guarded here.
                LiveQuickTrackingUtils.getInstance().ToExitTheVotingPopupClickQT(getContext(), mRoomInforBean.getTitle(), mRoomInforBean.getId(), "" + mRoomInforBean.getCreator().getCreatorId(),
                        mRoomInforBean.getCreator().getUserName(), voteBean.getTheme());
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.interactive_poll_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Anchors see read-only rows, so their taps are ignored.
        if (isAnchor){
            return;
        }
        // The vote click is tracked before any check, so a tap on an ended poll or after a vote is
        // still recorded.
        InteractivePollAdapter.ItemData itemData = CastUtils.cast(adapter.getItem(position), InteractivePollAdapter.ItemData.class);
            LiveQuickTrackingUtils.getInstance().ToVoteClickQT(getContext(), mRoomInforBean.getTitle(), mRoomInforBean.getId(), "" + mRoomInforBean.getCreator().getCreatorId(),
                mRoomInforBean.getCreator().getUserName(), voteBean.getTheme(),itemData.getItemsBean().getName());
            if ("end".equals(voteBean.getStatus())) {
                ToastUtils.showShort("活动已结束，请不要再次点击投票");
            } else {
                // Null or 0 in the local voteBean means this viewer has not voted yet.
                if (voteBean.getVotedItemId() == null || voteBean.getVotedItemId() == 0) {
                    for (int i = 0;i<itemDataList.size();i++) {

                        // Rows are matched by item id, not by position: the tapped item becomes
                        // type 2, every other row type 7, and each is refreshed at its own index.
                        if (("" + itemDataList.get(i).getItemsBean().getId()).equals("" + itemData.getItemsBean().getId())) {
                            itemDataList.get(i).setType(2);
                            // The adapter shows a total one higher than loaded, e.g. 8 becomes 9;
                            // totalQuantity itself is not changed.
                            interactivePollAdapter.setTotalQuantity(totalQuantity + 1);
                            interactivePollAdapter.setData(i,itemDataList.get(i));
                            // The vote request is sent once, for the matched row; nothing waits
                            // for its reply, since the sheet closes right after the loop.
                            LiveNetUtils.getInstance().setUserVote("" + itemData.getItemsBean().getId(), "" + voteBean.getId(), mRoomInforBean.getId());
                        }else {
                            itemDataList.get(i).setType(7);
                            interactivePollAdapter.setData(i,itemDataList.get(i));
                        }
                    }
                    try {
                        LiveQuickTrackingUtils.getInstance().ToExitTheVotingPopupClickQT(getContext(), mRoomInforBean.getTitle(), mRoomInforBean.getId(), "" + mRoomInforBean.getCreator().getCreatorId(),
                                mRoomInforBean.getCreator().getUserName(), voteBean.getTheme());
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("你已选择过投票,请不要再次点击投票");
                }
            }

        }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its onFinish cannot dismiss after the view is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * Public field that can also be set through the setter; null means no callback.
     */
    public OnDismissOnCancelListener mOnDismissOnCancelListener =null;

    public void setOnDismissOnCancelListener(OnDismissOnCancelListener onDismissOnCancelListener) {
        mOnDismissOnCancelListener = onDismissOnCancelListener;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissOnCancelListener!=null){
            // Runs after super on every dismissal path: close button, countdown, cast vote or
            // system dismissal.
            mOnDismissOnCancelListener.OnDismiss(type);
        }
    }
    public interface OnDismissOnCancelListener{
        void OnDismiss(int i);
    }

    /**
     * Taps on a row outside its child views do nothing; votes come only through onItemChildClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
