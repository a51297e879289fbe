/*
 * Process-wide holder for live-room popups: a report dialog and a list popup of preset messages.
 * getInstance lazily creates one shared instance, and setContext must be given a FragmentActivity
 * before reportLiveDialog or showGovernmentAffairsClick run, since both build their UI on that
 * stored context. onActivityResult forwards results to the most recent report dialog, and Dispose
 * dismisses it.
 */
package com.zallemex.cn.commonlive.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.zallemex.cn.commonlive.IDispose;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.dialog.InputTextMsgDialog;
import com.zallemex.cn.commonlive.dialog.ReportLiveDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class LIveBasePop implements IDispose {
    /**
     * Static, so every caller shares the context set last.
     */
    private static Context mContext;
    private static volatile LIveBasePop mInstance;

    private ReportLiveDialog reportLiveDialog;
    private InputTextMsgDialog inputTextMsgDialog;

    private Timer timer;



    public Context getmContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        LIveBasePop.mContext = mContext;
    }


    private LIveBasePop() {

    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the lock makes only one thread create it.
     */
    public static LIveBasePop getInstance() {
        if (mInstance == null) {
            synchronized (LIveBasePop.class) {
                if (mInstance == null) {
                    mInstance = new LIveBasePop();
                }
            }
        }
        return mInstance;
    }

    /**
     * 举报
     *
     * @param mRoomEnterInfoBean
     */
    public void reportLiveDialog(GetLiveRoomListInforBean mRoomEnterInfoBean) {
        // Kept in a field so onActivityResult and Dispose reach the latest dialog; showing it
        // casts the stored context to FragmentActivity, which throws ClassCastException for any
        // other context.
        this.reportLiveDialog = new ReportLiveDialog(mRoomEnterInfoBean, String.valueOf(mRoomEnterInfoBean.getId()),
                mRoomEnterInfoBean.getTitle(), "5");
        this.reportLiveDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ReportLiveDialog");
    }


    private QMUIPopup mNormalPopup;
    private QMUIPopup sendMessagePopup;

    /**
     * 政务公开
     */
    public void showGovernmentAffairsClick(View view) {
        String[] listItems = new String[]{
                "支持《中华人民共和国湿地保护法》保护环境",
                "保护环境，人人有责"
        };

        ArrayList<String> mData = new ArrayList<>();
        Collections.addAll(mData, listItems);

        ArrayAdapter adapter = new ArrayAdapter<>(mContext, R.layout.simple_send_message_item, mData);

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view1, position, this);
                if (sendMessagePopup != null) {
                    // The chosen line is posted on the bus under "live_add_message" for
                    // subscribers, then the popup closes.
                    LiveDataBus.getInstance().with("live_add_message").postValue(listItems[position]);
                    sendMessagePopup.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        };

        // Builds a 320x110 dp list popup anchored to the given view; each call replaces the
        // reference the item listener closes over.
        sendMessagePopup = QMUIPopups.listPopup(mContext,
                QMUIDisplayHelper.dp2px(mContext, 320),
                QMUIDisplayHelper.dp2px(mContext, 110),
                adapter,
                onItemClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(mContext, 5))
                .skinManager(QMUISkinManager.defaultInstance(mContext))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
        sendMessagePopup.show(view);
    }


    /**
     * Forwards the result to the report dialog created last, if any.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reportLiveDialog != null) {
            reportLiveDialog._onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void Dispose() {
        if (reportLiveDialog != null) {
            reportLiveDialog.dismiss();
        }

    }
}
