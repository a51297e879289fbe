/*
 * Shows a bottom sheet titled "VR" with a close button and a two-column grid holding a gyroscope
 * toggle and an immersive mode entry. The toggle's label and icon follow the state passed to the
 * constructor. Picking an entry stores a code in type and dismisses the sheet, and onDismiss
 * passes that code to the registered listener, which is cleared in onDestroy.
 */
package com.zallemex.cn.commonlive.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.AnchorMoreAdapter;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VrBottomDiaog extends BaseBottomSheetDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rvAnchorMoret;
    private AnchorMoreAdapter anchorMoreAdapter;
    private List<AnchorMoreAdapter.ItemData> itemDataList;
    /**
     * Current gyroscope state. It picks the first grid item's label and icon, and the code that a
     * tap on that item reports.
     */
    private boolean isMotton = true;//陀螺仪是否开启

    public interface OnDismissOnCancelListener {
        void OnDismiss(int type);
    }


    public OnDismissOnCancelListener mOnDismissOnCancelListener = null;

    /**
     * Code sent on dismiss: 0 if nothing was picked, 1 if the gyroscope was on when tapped, 2 if
     * it was off, 4 for immersive mode.
     */
    private int type = 0;

    public VrBottomDiaog(boolean isMotton){
        this.isMotton = isMotton;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anchor_moret_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initTitleView(view);
        // The layout's RecyclerView must already have a GridLayoutManager, because the next line
        // casts to it to set two columns.
        rvAnchorMoret = view.findViewById(R.id.rv_anchor_moret);
        anchorMoreAdapter = new AnchorMoreAdapter(R.layout.anchor_moret_item,getContext());
        ((GridLayoutManager) rvAnchorMoret.getLayoutManager()).setSpanCount(2);
        rvAnchorMoret.setAdapter(anchorMoreAdapter);
        itemDataList = new ArrayList<>();
         if(isMotton){
             itemDataList.add(new AnchorMoreAdapter.ItemData("陀螺仪开启",R.mipmap.more_gyroscope_icon_open));
         }else {
             itemDataList.add(new AnchorMoreAdapter.ItemData("陀螺仪关闭",R.mipmap.icon_tuoluoyiguanbi));
         }
        itemDataList.add(new AnchorMoreAdapter.ItemData("沉浸模式",R.mipmap.immerse_icon_more));
        anchorMoreAdapter.addData(itemDataList);
        anchorMoreAdapter.setOnItemClickListener(this);
    }

    public void initTitleView(View view) {
        RelativeLayout layoutTitle = view.findViewById(R.id.ic_dialog_title);
        TextView tvTitle = ViewUtils.findViewById(layoutTitle, R.id.tv_title);
        ImageView mIvClose = ViewUtils.findViewById(layoutTitle, R.id.iv_close);
        tvTitle.setVisibility(View.VISIBLE);
        mIvClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        tvTitle.setText("VR");
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorMoreAdapter.ItemData item = (AnchorMoreAdapter.ItemData) adapter.getItem(position);
        // Positions follow the order items were added in initView: 0 is the gyroscope item and 1
        // is immersive mode. With isMotton true, a tap sets type to 1 and flips isMotton to false
        // before dismissing.
        if (position ==0) {
            type= isMotton ? 1 : 2;
            isMotton = !isMotton;
            dismiss();
        } else if(position ==1){
            type=4;
            dismiss();
        }
    }


    public void setOnDismissOnCancelListener(OnDismissOnCancelListener mOnDismissOnCancelListener) {
        this.mOnDismissOnCancelListener = mOnDismissOnCancelListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs both after an item tap and after the close button. The close button reports
        // whatever value type already holds.
        super.onDismiss(dialogInterface);
        if (mOnDismissOnCancelListener != null) {
            mOnDismissOnCancelListener.OnDismiss(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener here means no callback reaches the host once the fragment is
        // destroyed.
        mOnDismissOnCancelListener = null;
    }
}
