/*
 * Shows a user's works in a two-column, paged list and lets the viewer attach a tapped work to an
 * activity. List pages are requested through RelationWorksViewModel, and results come back through
 * the RelationWorksListener callbacks, which end the refresh and pass the page to
 * handleSplitListData. A sticky SearchActivitingBean event sets the activity and its
 * comma-separated subjects. A tap then opens either the confirmation dialog directly or a subject
 * selector first, whose choices in selectedSubjects become the request subjects on confirm.
 * pageIndex is shared by refresh, load-more and the callbacks, so it must hold the page just
 * requested when a result arrives.
 */
package com.ralrobex.personalcentre.relationworks.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseDialog;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.manager.MyStaggeredGridLayoutManager;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.component.ui.classify.SelectorActivityDialog;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.entity.response.WorksBean;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.relationworks.model.RelationWorksListener;
import com.ralrobex.personalcentre.relationworks.vm.RelationWorksViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关联作品列表 Fragment
 */
public class RelationWorksListFragment extends BaseLazyFragment implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {

    /**
     * Passed both to the list request and to handleSplitListData, so the page-count math uses the
     * same size the server was asked for.
     */
    private static final int PAGE_SIZE = 20;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private RelationAdapter adapter;
    /**
     * 1-based page number. lazyLoadData and onRefresh reset it to 1, onLoadMoreRequested
     * increments it, and a failed later page decrements it again.
     */
    private int pageIndex = 1;
    public String user_id;
    public String userType;

    /**
     * 选中的活动主题分类
     */
    private ClassifyDialogBean selectedClassify;

    /**
     * The activities and subjects the user picked. onActivityEvent appends to it, the selector
     * callbacks replace its contents, and buildSubjects reads it when binding.
     */
    private final List<ClassifyDialogBean> selectedSubjects = new ArrayList<>();
    /**
     * 活动主题分类弹窗
     */
    private SelectorActivityDialog selectorDialog;
    /**
     * 活动主题分类弹窗对应的作品
     */
    private WorksBean selectorBean;
    /**
     * 活动主题分类弹窗使用的克隆数据
     */
    private List<ClassifyDialogBean> dialogSubjects = new ArrayList<>();
    /**
     * Created in observeViewModel; loadPublishList and bindVideo dereference it, so it is null
     * until initView has run.
     */
    private RelationWorksViewModel viewModel;

    /**
     * The bundle keys here must match the ones readArguments reads back.
     */
    public static RelationWorksListFragment newInstance(String userId, String usersType) {
        RelationWorksListFragment relationWorksListFragment = new RelationWorksListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("publishUserType", usersType);
        relationWorksListFragment.setArguments(bundle);
        return relationWorksListFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_relation_works;
    }

    @Override
    protected void initView(View view) {
        mSmartRefreshLayout = ViewUtils.findViewById(view, R.id.mSwipeRefreshLayout);
        mRecyclerView = ViewUtils.findViewById(view, R.id.mRecyclerView);
        // Reads the ids before the list and callbacks are set up, so later list requests carry
        // them.
        readArguments();
        initRecyclerView();
        bindItemClick();
        observeViewModel();
        // Paired with the unregister in onDestroy. Because onActivityEvent is sticky, an event
        // posted before this point is delivered on registration.
        EventBus.getDefault().register(this);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, user_id and userType stay null and are sent as-is in list requests.
        if (arguments == null) {
            return;
        }
        user_id = arguments.getString("user_id");
        userType = arguments.getString("publishUserType");
    }

    public void initRecyclerView() {
        MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        // Starts empty; the first page arrives through setNewData in handleSplitListData.
        adapter = new RelationAdapter(null);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        // 下拉刷新
        mSmartRefreshLayout.setRefreshHeader(new CommonRefreshHeader(getActivity()));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(this);

        // 加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of mRecyclerView triggers onLoadMoreRequested.
        adapter.setOnLoadMoreListener(RelationWorksListFragment.this, mRecyclerView);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(RelationWorksListFragment.this);
    }

    private void observeViewModel() {
        viewModel = getViewModelThis(RelationWorksViewModel.class);

        viewModel.observeDataListener(this, new RelationWorksListener() {
            @Override
            public void onBindSuccess(BaseBean baseBean) {
                // A successful bind finishes the host activity after the toast.
                stopLoading();
                ToastUtils.showShort("投稿成功，稍后可在列表中查看你的投稿视频");
                // 关闭当前页面
                requireActivity().finish();
            }

            @Override
            public void onBindFail(String msg) {
                stopLoading();
                // An empty server message falls back to a generic failure text.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort("投稿失败");
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onGetListSuccess(WorksListIndexBean bean) {
                mSmartRefreshLayout.finishRefresh();
                handleSplitListData(adapter, bean, PAGE_SIZE);
            }

            @Override
            public void onGetListFail(String msg) {
                mSmartRefreshLayout.finishRefresh();
                ToastUtils.showShort(msg);
                // A failed first page shows the empty view and clears the list. A failed later
                // page rolls pageIndex back, so the next load-more request asks for the same page
                // again.
                if (pageIndex == 1) {
                    adapter.setEmptyView(addEmptyView(
                            R.string.has_no_works,
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(100.0F)));

                    adapter.setNewData(null);
                } else {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, so events can still arrive after the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onActivityEvent(SearchActivitingBean event) {
        Logger.t(getLogTag()).d("onActivityEvent bean:" + event);
        // Each event builds a new selectedClassify and appends it, so repeated events add more
        // entries to selectedSubjects. Example: subjects "a,,b" with selectSubject "b" gives
        // children a (unchecked) and b (checked); the empty piece is filtered out.
        selectedClassify = new ClassifyDialogBean();
        selectedClassify.id = event.id;
        selectedClassify.name = event.title;
        if (!TextUtils.isEmpty(event.subjects)) {
            String[] split = event.subjects.split(",");
            selectedClassify.childList = Arrays.stream(split)
                    .filter(RelationWorksListFragment::isNonEmpty)
                    .map(name -> createChild(event, name))
                    .collect(Collectors.toList());
        }
        selectedSubjects.add(selectedClassify);
    }

    private static boolean isNonEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private static ClassifyDialogBean.Child createChild(SearchActivitingBean event, String name) {
        ClassifyDialogBean.Child child = new ClassifyDialogBean.Child();
        child.name = name;
        child.parentId = event.id;
        // Exact, case-sensitive match against the preselected subject name.
        if (name.equals(event.selectSubject)) {
            child.isCheck = true;
        }
        return child;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorksBean bean = CastUtils.cast(adapter.getItem(position), WorksBean.class);
        if (bean == null) {
            return;
        }
        // With no activity, or an activity without a subject list, the selector is skipped and the
        // bind confirmation opens directly.
        if (selectedClassify == null || selectedClassify.childList == null) {
            showRelationDialog(bean);
            return;
        }
        // The clone is built on the first tap only and reused, so the selector keeps working on
        // its own copy across taps.
        if (dialogSubjects.isEmpty()) {
            dialogSubjects = cloneSubjects();
        }
        showSelectorDialog(dialogSubjects, bean);
    }

    /**
     * 将选中对象克隆一份，以此来作为二级分类选择弹窗的数据
     * <p>
     * 避免对同一个对象进行操作，出现一些意想不到的问题
     */
    private List<ClassifyDialogBean> cloneSubjects() {
        if (selectedClassify != null && selectedClassify.childList != null) {
            List<ClassifyDialogBean> subjects = new ArrayList<>();
            subjects.add(selectedClassify);
            // The result always holds exactly one clone, that of the current selectedClassify.
            return subjects.stream().map(ClassifyDialogBean::clone).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    private void showSelectorDialog(List<ClassifyDialogBean> subjects, final WorksBean bean) {

        if (subjects == null) {
            return;
        }
        selectorBean = bean;
        // The dialog is built once, with the subjects from the first call; later calls reuse it.
        // selectorBean is updated on every call, so onConfirm binds the most recently tapped work.
        if (selectorDialog == null && getContext() != null) {
            selectorDialog = new SelectorActivityDialog(getContext(), subjects);
            selectorDialog.setOnClassifyListener(new SelectorActivityDialog.OnCategoryListener() {
                @Override
                public void onDisMissListener(List<ClassifyDialogBean> list) {
                    //关闭弹窗后更新选中对象列表
                    selectedSubjects.clear();
                    selectedSubjects.addAll(list);
                }

                @Override
                public void onConfirm(List<ClassifyDialogBean> classifyDialogBeans) {
                    selectedSubjects.clear();
                    selectedSubjects.addAll(classifyDialogBeans);
                    showRelationDialog(selectorBean);
                }
            });
        }
        // Still null only when no context was available to build it.
        if (selectorDialog == null) {
            Logger.t(getLogTag()).e("无活动主题数据");
            return;
        }
        selectorDialog.show();
        // When nothing is selected yet, the first subject is marked checked and becomes the only
        // selection shown in the dialog.
        if (StrUtils.isEmpty(selectedSubjects)) {
            ClassifyDialogBean firstSubject = subjects.get(0);
            firstSubject.isCheck = true;
            firstSubject.mAdapterDateIsEmpty = true;
            selectedSubjects.clear();
            selectedSubjects.add(firstSubject);
            selectorDialog.setSelectedData(selectedSubjects);
            return;
        }

        selectorDialog.setSelectedData(selectedSubjects);
    }

    private List<PublishVideoReq.Subject> buildSubjects() {
        // With selections, one Subject is built per selected activity. Otherwise the list has at
        // most one Subject, carrying only the collectId of selectedClassify.
        if (!selectedSubjects.isEmpty()) {
            return selectedSubjects.stream()
                    .map(RelationWorksListFragment::toSubject)
                    .collect(Collectors.toList());
        } else {
            List<PublishVideoReq.Subject> subjects = new ArrayList<>();
            if (selectedClassify != null) {
                PublishVideoReq.Subject subject = new PublishVideoReq.Subject();
                subject.collectId = selectedClassify.id;
                subjects.add(subject);
            }
            return subjects;
        }
    }

    private static PublishVideoReq.Subject toSubject(ClassifyDialogBean classify) {
        PublishVideoReq.Subject subject = new PublishVideoReq.Subject();
        subject.collectId = classify.id;
        // Uses the first checked child's name, or "" if none is checked. A null or empty childList
        // leaves subject.subject unset.
        if (classify.childList != null && !classify.childList.isEmpty()) {
            subject.subject = classify.childList.stream()
                    .filter(RelationWorksListFragment::isChildChecked)
                    .findFirst()
                    .map(RelationWorksListFragment::childName)
                    .orElse("");

        }
        return subject;
    }

    private static boolean isChildChecked(ClassifyDialogBean.Child child) {
        return child.isCheck;
    }

    private static String childName(ClassifyDialogBean.Child child) {
        return child.name;
    }

    private void showRelationDialog(final WorksBean bean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_relation_works, null);
        // The close icon and the cancel text both cancel the dialog; confirm goes to bindVideo for
        // this bean.
        BaseDialog.Companion.getInstance()
                .isCancelable(true)
                .setLayoutView(view)
                .setWindow(0.75, 0.0)
                .setOnCancelClickListener(view.findViewById(R.id.iv_close))
                .setOnCancelClickListener(view.findViewById(R.id.tv_cancle), RelationWorksListFragment::dismissDialog)
                .setOnSureClickListener(view.findViewById(R.id.tv_confirm), dialog -> bindVideo(bean, dialog))
                .showCenter();
    }

    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    private void bindVideo(WorksBean bean, Dialog dialog) {
        // Loading is shown until onBindSuccess or onBindFail calls stopLoading.
        dialog.dismiss();
        startLoading();
        viewModel.videoBindActivity(bean.getContentId(), bean.getContentTitle(), buildSubjects());
    }

    @Override
    protected void lazyLoadData() {
        // The first lazy load always starts from page 1, so handleSplitListData replaces the data
        // rather than appending.
        pageIndex = 1;
        loadPublishList();
    }

    private void loadPublishList() {
        viewModel.getPublishList(user_id, userType, pageIndex, PAGE_SIZE, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Logger.t(getLogTag()).d("onRefresh");
        pageIndex = 1;
        loadPublishList();
    }

    /**
     * 处理分页列表数据
     */
    protected void handleSplitListData(BaseQuickAdapter adapter, Object obj, int pageSize) {
        // A null result leaves the list unchanged; the refresh has already been finished by the
        // caller.
        if (obj == null) {
            return;
        }

        int totalCount = 0;
        List list = null;

        // Any other type leaves totalCount at 0 and list null, so the result is handled as an
        // empty page.
        if (obj instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean baseBean = (BaseSplitIndexBean) obj;
            totalCount = baseBean.getTotalCount();
            list = baseBean.getList();
        }

        int totalPager;
        // Ceiling division. Example: totalCount 45, pageSize 20 gives 2 with remainder 5, so 3
        // pages; 40 gives exactly 2.
        if (totalCount % pageSize != 0) {
            totalPager = totalCount / pageSize + 1;
        } else {
            totalPager = totalCount / pageSize;
        }

        // Page 1 replaces the adapter data, while later pages are appended.
        boolean isRefresh = pageIndex == 1;

        if (!StrUtils.isEmpty(list)) {
            //有数据返回
            int size = list.size();
            if (isRefresh) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

            // Load-more ends only when pageIndex equals totalPager. Example with 3 pages: page 2
            // completes and allows another load, page 3 ends it. If totalCount is 0 but rows came
            // back, totalPager is 0 and loading is never ended here.
            if (size < pageSize && pageIndex == totalPager) {
                adapter.loadMoreEnd();
            } else if (pageIndex == totalPager) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

        } else {
            //无数据返回
            if (isRefresh) {
                // An empty first page shows the "no works" view instead of a list.
                adapter.setEmptyView(addEmptyView(R.string.has_no_works,
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(100.0F)));
                adapter.setNewData(null);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onGetListFail undoes it if this page fails.
        pageIndex++;
        loadPublishList();
    }

    @Override
    protected String getLogTag() {
        return "RelationWorksListFragment";
    }

}
