/*
 * Shows a bottom-sheet gift picker with eight fixed gifts, counts rapid repeat taps on one gift as
 * a combo, and sends each tap as a gift message. initView must run before initData, because
 * initData attaches the adapter to the RecyclerView that initView looks up. The click listener and
 * the progress listener share the fields count, pos and time. Each tap updates the combo count,
 * swaps the tapped item to its progress overlay and passes the gift with that count to onGiftSend.
 * onGiftSend builds the message from stored user data and the room bean, sends it, then logs an
 * analytics event.
 */
package com.zallemex.cn.commonlive.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallemex.cn.commonlive.Gift;
import com.zallemex.cn.commonlive.GiftAboutInfo;
import com.zallemex.cn.commonlive.ItemBtnClickListener;
import com.zallemex.cn.commonlive.LiveGift;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.LiveGiftAdapter;
import com.zallemex.cn.commonlive.widget.LongCircleListener;
import com.zallemex.cn.commonlive.widget.LongCircleView;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.SentMessageGiftBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.umeng.analytics.GiftQtUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表的Dialog
 */

public class GiftNewDialog extends BaseBottomSheetDialogFragment {
    private RecyclerView rvGift;
    private LiveGiftAdapter liveGiftAdapter;
    private GiftAboutInfo giftAboutInfo;
    /**
     * Combo count for the current gift. It is reset to 1 when the selection changes, when taps are
     * 2000 ms or more apart, or when the progress listener fires.
     */
    private int count=1;
    /**
     * Adapter position of the last tapped gift; -1 until the first tap.
     */
    private int pos=-1;
    /**
     * Timestamp of the previous tap, used to measure the gap to the next one.
     */
    private Long time=0L;
    private Boolean isShow=false;
    private GetLiveRoomListInforBean mLiveRoomListInforBean;
    /**
     * The room bean may be null; onGiftSend checks for null before reading room, creator or mlive
     * data.
     */
    public GiftNewDialog(GetLiveRoomListInforBean liveRoomListInforBean) {
        mLiveRoomListInforBean = liveRoomListInforBean;

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // initView assigns rvGift before initData uses it, so these two calls cannot be swapped.
        View view = inflater.inflate(R.layout.dialog_gift_new_list, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Looks up the title and close icon inside the included title layout, not in the dialog root.
     */
    public void initTitleView(View view){
        RelativeLayout rlDialogTitle=view.findViewById(R.id.ic_dialog_title);
        TextView tvTitle=ViewUtils.findViewById(rlDialogTitle,R.id.tv_title);
        ImageView ivClose = ViewUtils.findViewById(rlDialogTitle,R.id.iv_close);
        ivClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        tvTitle.setText("礼物");


    }
    private void initView(View view) {
        initTitleView(view);
        rvGift = view.findViewById(R.id.rv_gift);


    }

    /**
     * Builds a fixed list of eight gifts whose ids match their list positions 0 to 7, and installs
     * the adapter and its tap listener.
     */
    private void initData() {
        giftAboutInfo = new GiftAboutInfo();
        List<Gift> list = new ArrayList<>();
        LiveGift liveGift = new LiveGift(0, "牡丹花", 10, false, false,0);
        LiveGift liveGift1 = new LiveGift(1, "茶叶", 10, false,false,0);
        LiveGift liveGift2 = new LiveGift(2, "稻穗", 10, false,false,0);
        LiveGift liveGift3 = new LiveGift(3, "礼花", 10, false,false,0);
        LiveGift liveGift4 = new LiveGift(4, "灯笼", 10, false,false,0);
        LiveGift liveGift5= new LiveGift(5, "中国结", 10, false,false,0);
        LiveGift liveGift6 = new LiveGift(6, "打鼓", 10, false,false,0);
        LiveGift liveGift7 = new LiveGift(7, "瓷瓶", 10, false, false,0);
        list.add(new Gift(liveGift, 0));
        list.add(new Gift(liveGift1, 1));
        list.add(new Gift(liveGift2, 2));
        list.add(new Gift(liveGift3, 3));
        list.add(new Gift(liveGift4, 4));
        list.add(new Gift(liveGift5, 5));
        list.add(new Gift(liveGift6, 6));
        list.add(new Gift(liveGift7, 7));
        giftAboutInfo.setList(list);
        liveGiftAdapter = new LiveGiftAdapter(getContext());
        rvGift.setAdapter(liveGiftAdapter);
        liveGiftAdapter.setDatas(list);
        liveGiftAdapter.setItemListener(new ItemBtnClickListener() {


            @Override
            public void onBtnClick(View v, int checkBox, int pos, Object item) {
                // Switching to another gift resets the combo and asks the adapter to rebind the
                // previously selected item, if one exists.
                if(GiftNewDialog.this.pos!=pos){
                    count=1;
                    Log.e("GiftNewDialog","选中不同="+ count);
                    time=0L;
                    if(GiftNewDialog.this.pos!=-1){
                        liveGiftAdapter.notifyItemChanged(GiftNewDialog.this.pos);
                    }
                    GiftNewDialog.this.pos=pos;
                }
                Long time2 = TimeUtil.millis();
                // Example: taps on the same gift 1500 ms apart raise count from 1 to 2. A
                // following tap 2500 ms later drops it back to 1.
                if(time2-time<2000){
                    count++;
                }else{
                    isShow=false;
                    count=1;
                    Log.e("GiftNewDialog","连续点击间隔 超过2000ms="+ count);
                }
                time=time2;
                // These views are looked up inside the tapped item view v, so the overlay changes
                // affect only that item.
                RelativeLayout rlLongClick = v.findViewById(R.id.rl_long_click);
                LinearLayout llItem = v.findViewById(R.id.ll_gift);
                LongCircleView longCircleView=v.findViewById(R.id.lcv_click);
                TextView tvComboCount=v.findViewById(R.id.tv_combo_count);
                AnimationView ivBatte=v.findViewById(R.id.iv_batte);
                // On the first tap the item content is hidden and the progress overlay is shown.
                // The listener is registered only here, so it captures this tap's pos and views.
                if(rlLongClick.getVisibility()==View.INVISIBLE){
                    llItem.setVisibility(View.INVISIBLE);
                    rlLongClick.setVisibility(View.VISIBLE);
                    longCircleView.setLongCircleListener(new LongCircleListener() {
                        @Override
                        public void addUpdateListener(float progress) {
                            Log.e("GiftNewDialog","获取percent进度="+progress+"全局pos"+GiftNewDialog.this.pos+"当前position"+pos);
                                // The combo view is reset only when progress reaches 359.9999f and
                                // this item is still the selected one. A listener left on an item
                                // that is no longer selected does nothing.
                                if(progress>=359.9999f&& GiftNewDialog.this.pos==pos){
                                    llItem.setVisibility(View.VISIBLE);
                                    rlLongClick.setVisibility(View.INVISIBLE);
                                    longCircleView.cancel();
                                    count=1;
                                    Log.e("GiftNewDialog","setLongCircleListener="+ count);
                                    isShow=false;

                                    tvComboCount.setText( "X" + count );

                            }

                        }
                    });
                    tvComboCount.setText( "X" + count );
                    longCircleView.startAnim();
                    ivBatte.performClick();
                }
                // The block above has just made the overlay visible, so this block also runs on
                // the first tap. Later taps within the same overlay run only this block.
                if(rlLongClick.getVisibility()==View.VISIBLE){
                    longCircleView.start();
                    ivBatte.performClick();
                    tvComboCount.setText( "X" + count );
                }
                // The gift is sent with its running combo count, so every tap sends a message, not
                // only the last one.
                Gift gift = (Gift) item;
                //礼物数量
                gift.setNumber(count);
                onGiftSend(gift);
            }
        });
    }
    //点击发送礼物
    public void onGiftSend(Gift gift) {

        // The gift id, name and combo count come from the tapped Gift. Sender id, avatar and name
        // come from SpUtils.
        SentMessageGiftBean jsonBean = new SentMessageGiftBean();
        SentMessageGiftBean.GiftBean giftBean = new SentMessageGiftBean.GiftBean();
        giftBean.setId(gift.getId());
        giftBean.setName(gift.getName());
        giftBean.setCombo(gift.getNumber());
        jsonBean.setGift(giftBean);
        jsonBean.setSenderUserId(SpUtils.getUserId());
        jsonBean.setSenderAvatarUrl(SpUtils.getHeadPhotoUrl());
        jsonBean.setSenderUserName(SpUtils.getUserName());

        // Live, creator and mlive fields are filled only when the matching objects are non-null.
        // The message is still sent without them.
        if (mLiveRoomListInforBean != null) {
            jsonBean.setLiveId(Long.valueOf(mLiveRoomListInforBean.getId()));
            if (mLiveRoomListInforBean.getCreator() != null) {
                jsonBean.setReceiverCreatorId(mLiveRoomListInforBean.getCreator().getCreatorId());
                jsonBean.setReceiverCreatorName(mLiveRoomListInforBean.getCreator().getUserName());
            }

            if (mLiveRoomListInforBean.getMlive() != null) {
                jsonBean.setMliveId(Long.valueOf(mLiveRoomListInforBean.getMlive().getMliveId()));
                jsonBean.setRoomId(mLiveRoomListInforBean.getMlive().getRoomId());
            }
        }

        //send the gift message to the server

        LiveNetUtils.getInstance().sendGift(jsonBean);

        // Analytics is logged only when a creator exists. gift_name is written onto the shared
        // room bean before that call.
        if (mLiveRoomListInforBean != null) {
            if (mLiveRoomListInforBean.getCreator() != null) {
                mLiveRoomListInforBean.gift_name = gift.getName();
                GiftQtUtils.selectGiftClick(mLiveRoomListInforBean);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if createView never ran, so it is released only when it was created.
        if(liveGiftAdapter!=null){
            liveGiftAdapter.onDestroy();
        }
    }
}
