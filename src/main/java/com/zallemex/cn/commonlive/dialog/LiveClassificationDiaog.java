/*
 * Bottom-anchored dialog for choosing a live room's two-level category and publishing the choice.
 * onCreate sets the layout, makes the window full-width at the bottom, then initView builds a
 * fresh LiveApplyBean, seeds it from the constructor values and starts the category request. When
 * the request succeeds, the groups and their subcategories are flattened into one list for the
 * linkage view, whose child clicks overwrite the bean and the label. Saving posts the bean on the
 * "live_setting" LiveDataBus channel and dismisses; cancelling only dismisses.
 */
package com.zallemex.cn.commonlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallemex.cn.commonlive.MultiLevelRecyclerView;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.BaseQuickLinkageAdapter;
import com.evvilio.linkageview.bean.BaseLinkageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.custom.room.LiveApplyBean;
import com.ralrobex.entity.response.LiveNewClassificationListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LiveClassificationDiaog extends Dialog {

    private String classCode = "";
    private String classSubName = "";
    private String ClassName = "";


    /**
     * The three values are an initial selection; they reach the bean only when both names are
     * non-empty, and classCode is taken as given.
     */
    public LiveClassificationDiaog(Context context,String classCode,String classSubName,String ClassName){
        super(context,R.style.BottomSheetDialog);
        this.classCode = classCode;
        this.classSubName = classSubName;
        this.ClassName = ClassName;
    }

    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvPreservation;
    private View viewLine;
    private MultiLevelRecyclerView linkage;
    private TextView tvTextLlassification;

    private String introduction = "";
    private String primaryClassification = "";//一级分类
    private String secondaryClassification = "";//二级分类
    /**
     * Created anew in each initView call, so it is never null afterwards; it holds whatever
     * selection was made last.
     */
    private LiveApplyBean startLiveBean;


    private void initView() {
        startLiveBean = new LiveApplyBean();
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvPreservation = findViewById(R.id.tv_preservation);
        viewLine = findViewById(R.id.view_line);
        linkage = findViewById(R.id.linkage);
        tvTextLlassification = findViewById(R.id.tv_text_llassification);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvPreservation = findViewById(R.id.tv_preservation);
        // The request only starts here; its result arrives later, so the linkage view stays empty
        // until then, or for good if the request fails.
        contentAnchorClassify();

        tvCancel.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        tvPreservation.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if(startLiveBean != null){
                // The bean is posted even when nothing was chosen; its class fields then keep
                // whatever LiveApplyBean starts with.
                LiveDataBus.getInstance().with("live_setting").postValue(startLiveBean);//设置
            }
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });

        // Both names must be non-null and non-empty; the label reads like "Group·Sub", and the
        // bean gets the passed code, so saving without a new pick keeps the preset.
        if(ClassName != null && classSubName != null && !ClassName.isEmpty() && !classSubName.isEmpty()){
            tvTextLlassification.setText(ClassName+"·"+classSubName);
            tvTextLlassification.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FE4B05));
            if(startLiveBean != null){
                startLiveBean.setClassCode(classCode);
                startLiveBean.setClassName(ClassName);
                startLiveBean.setClassSubName(classSubName);
            }
        }
    }

    private void initMultiLevelData(List<BaseLinkageItem> groupItems, MultiLevelRecyclerView linkage) {
        linkage.initData(groupItems);
        linkage.setLayoutWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // A fixed 350dp-tall list with an 84dp group column; dp2px converts both values to pixels
        // for the current screen.
        linkage.setLayoutHeight(UiUtils.dp2px(350));
        linkage.setGroupWidth(UiUtils.dp2px(84));
        // Group clicks do nothing here; only a child pick changes the selection.
        linkage.setGroupItemClickListener(new BaseQuickLinkageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseLinkageItem item, int position) {
            }
        });

        linkage.setChildItemClickListener(new BaseQuickLinkageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseLinkageItem item, int position) {
                // A child item carries its parent's name, so one click yields both levels; a later
                // pick replaces the earlier one entirely.
                secondaryClassification = item.getItemName();
                primaryClassification = item.getParentName();
                tvTextLlassification.setText(primaryClassification+"·"+secondaryClassification);
                tvTextLlassification.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FE4B05));
                if(startLiveBean != null){
                    // The class code is the child's id, which came from the subcategory id when
                    // the list was flattened.
                    startLiveBean.setClassCode(item.getItemNameId()+"");
                    // Parent first, as in the label: className is the group, classSubName the child.
                    startLiveBean.setClassName(item.getParentName());
                    startLiveBean.setClassSubName(item.getItemName());
                }
            }
        });
    }


    public void contentAnchorClassify() {
        RetrofitClient.execute(RetrofitClient.getInstance().create(RequestApi.class).contentAnchorClassify(), new BaseObserver<LiveNewClassificationListBean>() {
            @Override
            public void onSuccess(LiveNewClassificationListBean bean) {
                if (bean != null) {
                    // Each group is added, followed by its subcategories: groups with two subs and
                    // one sub give five items (group, sub, sub, group, sub), and each sub holds
                    // its own name and id plus the group's name and id.
                    List<BaseLinkageItem> classLists = new ArrayList<>();
                    for (int i = 0; i < bean.getClassList().size(); i++) {
                        BaseLinkageItem baseLinkageItem = new BaseLinkageItem(bean.getClassList().get(i).getName());
                        classLists.add(baseLinkageItem);
                        for (int j = 0; j < bean.getClassList().get(i).getSubs().size(); j++) {
                            BaseLinkageItem baseLinkageItems = new BaseLinkageItem(bean.getClassList().get(i).getSubs().get(j).getName(), bean.getClassList().get(i).getSubs().get(j).getId() + "",
                                    bean.getClassList().get(i).getName(), bean.getClassList().get(i).getId() + "");
                            classLists.add(baseLinkageItems);
                        }
                        //获取到最后一条则添加
                        if (bean.getClassList().size() - 1 == i) {
                            // The list is handed over once, at the last group index; with an empty
                            // class list, initMultiLevelData is never called.
                            initMultiLevelData(classLists, linkage);
                        }
                    }
                }
            }

            // Special codes and errors are ignored, leaving the linkage empty and any preset label
            // in place.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_live_classsification);
        initOption();
        initView();
    }

    /**
     * 设置 Bottom Dialog 样式，宽度铺满、底部显示
     */
    private void initOption() {
        // Sets bottom gravity, full width and content height; setAttributes writes the changed
        // parameters back to the window.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

}
