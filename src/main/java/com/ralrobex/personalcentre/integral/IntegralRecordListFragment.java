/*
 * Lists the user's point records month by month, one page per request, moving back from the
 * current month. page and monthOffset name the request being made or answered; lastPage and
 * lastMonthOffset hold the position before it so a failure can roll back, and loadingMore blocks
 * overlapping load-mores. loadRecords registers the result listener and asks for page 1 of the
 * current month, and each response is merged into records by month. The host activity calls
 * onLoadMore when its scroll view hits the bottom, and FragmentCallback tells the host to resize
 * its pager.
 */
package com.ralrobex.personalcentre.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.entity.response.IntegralRecordListBean;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.integral.adapter.IntegralRecordListAdapter;
import com.ralrobex.personalcentre.integral.vm.IUserIntegralRecordListListener;
import com.ralrobex.personalcentre.integral.vm.IntegralViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntegralRecordListFragment extends BaseFragment {
    private IntegralRecordListAdapter adapter;
    private final String className = IntegralRecordListFragment.class.getSimpleName();
    /**
     * Holds one bean per month, each carrying that month's rows; the adapter shows this same list,
     * so every change is followed by notifyDataSetChanged.
     */
    private List<IntegralRecordListBean> records = new ArrayList<>();
    private RecyclerView recyclerView;
    private int page = 1;
    private int pageSize = 10;
    private boolean resumed = false;
    /**
     * Months added to today for the request: 0 is the current month and -1 the one before.
     * loadRecords and resetInfo both set it to 0.
     */
    private int monthOffset = 1;
    private IntegralViewModel viewModel;
    private LinearLayout noDataLayout;
    /**
     * Stays -1 until the first response arrives; since page 1 is already at least -1, a load-more
     * before then goes straight to the previous month.
     */
    private int totalPages = -1;
    private FragmentCallback callback;
    /**
     * Set by onLoadMore and cleared when a response or a failure comes back.
     */
    private boolean loadingMore = false;
    private int lastPage = 1;
    private int lastMonthOffset = 0;

    public static IntegralRecordListFragment newInstance() {
        return new IntegralRecordListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_integral_record_list;
    }

    @Override
    protected void initView(final View view) {
        noDataLayout = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.rv_integral_list);
        adapter = new IntegralRecordListAdapter(getActivity(), records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        clearRecords();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only once the view exists, because failure handling shows
        // noDataLayout.
        loadRecords();
    }

    private void loadRecords() {
        viewModel = getViewModel(IntegralViewModel.class);
        viewModel.observeUserIntegralRecordListListener(this, new IUserIntegralRecordListListener() {
            @Override
            public void onGetUserIntegralRecordListSuccess(IntegralRecordListBean data) {
                if(data != null){
                    totalPages = data.totalPage;
                }
                handleRecords(data);
                stopLoading();
                // loadingMore is cleared only after handleRecords, so the fill-up onLoadMore
                // inside it goes through only for responses to loadRecords or resetInfo. A
                // response to a load-more still finds the flag set.
                loadingMore = false;
                if (callback != null) {
                    // This check runs after handleRecords, which may already have moved page and
                    // monthOffset through onLoadMore. Only page 1 with offset 0 skips the resize;
                    // page 2 of any month, or page 1 of month -1, resizes.
                    if (page != 1 || monthOffset == 0) {
                        if (page != 1) {
                            callback.updateViewPager();
                        }
                    } else {
                        callback.updateViewPager();
                    }
                }
            }

            @Override
            public void onGetUserIntegralRecordListFail(String msg) {
                // Only a failed page 1 shows the empty view, for any month, and records already
                // loaded stay in the list.
                if (page == 1) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                stopLoading();
                // A failed load-more, also one that handleRecords starts, goes back to the page
                // and month before it, so the next load-more asks for the failed page again. The
                // first load and resetInfo keep page 1 of the current month.
                page = lastPage;
                monthOffset = lastMonthOffset;
                loadingMore = false;
            }
        });
        // The offset is set to 1 and then decremented, so it ends at 0, the current month. The
        // rollback values are set to match, so a failure stays on page 1 of this month.
        page = 1;
        monthOffset = 1;
        monthOffset--;
        lastPage = page;
        lastMonthOffset = monthOffset;
        viewModel.getUserIntegralRecordList(page + "", pageSize + "", getLastMonth());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!this.resumed) {
            this.resumed = true;
        }
    }

    private void handleRecords(IntegralRecordListBean responseBean) {
        if (responseBean != null && responseBean.list != null && responseBean.list.size() > 0) {
            // The list is cleared only when page 1 of the current month arrives with rows, so a
            // fresh load or resetInfo replaces everything while pages from older months append.
            if (page != 1 || monthOffset != 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                records.clear();
            }
        } else {
            if (page != 1 || monthOffset != 0) {
                Logger.d("没有更多数据");
            }
        }
        if (responseBean == null || responseBean.list == null) {
            return;
        }
        boolean isExist = false;
        //有重复则将当月数据累加记录
        //否则创建，后期不重复
        for (int i = 0; i < records.size(); i++) {
            // For a matching month the rows are appended and the month's total is replaced by the
            // response's. A month is added only when its first response has rows, so empty months
            // never appear.
            if(records.get(i).month.equals(responseBean.month)){
                records.get(i).pointValue = responseBean.pointValue;
                records.get(i).list.addAll(responseBean.list);
                isExist = true;
            }
        }
        if(!isExist) {
            //当前月第一次回调，创建解析
            if (responseBean.list.size() > 0){
                records.add(responseBean);
            }
        }
        adapter.notifyDataSetChanged();
        // Fill-up rule: after a page-1 response, fewer than 8 rows in all months triggers
        // onLoadMore. For example, 3 rows for this month leads to a request for page 2 or for the
        // previous month.
        if (page == 1) {
            int size = 0;
            for (int i = 0; i < records.size(); i++) {
                size += records.get(i).list.size();
            }
            if (size < 8) {
                onLoadMore();
            }
        }
    }

    private void clearRecords() {
        records.clear();
    }

    /**
     * Shifts today by monthOffset months and formats the result as yyyy-MM; an offset of -1 in
     * January gives December of the year before.
     */
    public String getLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, monthOffset);
        return sdf.format(c.getTime());
    }

    /**
     * Saves the current position for rollback, then moves to the next page of this month, or, once
     * page reaches totalPages, to page 1 of the previous month. With totalPages 3, page 3 at
     * offset 0 moves to page 1 at offset -1.
     */
    public void onLoadMore() {
        if (loadingMore) return;
        loadingMore = true;
        lastPage = this.page;
        lastMonthOffset = monthOffset;
        if (this.page < totalPages) {
            this.page += 1;
        } else if (this.page >= totalPages) {
            this.page = 1;
            // Past offset -11 the decrement reaches -12 and the method returns without a request
            // while loadingMore stays set, so every later call returns at once.
            if (--monthOffset < -11) {
                return;
            }
        }
        startLoading();
        viewModel.getUserIntegralRecordList(this.page + "", pageSize + "", getLastMonth());
    }

    /**
     * The host activity becomes the callback; if it does not implement FragmentCallback, callback
     * stays null and this fragment never asks for a resize.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (FragmentCallback) getActivity();
        } catch (ClassCastException e){
            e.printStackTrace();
            Logger.d("MainActivity没有实现回调接口,无法获取数据");
        }
    }

    /**
     * Reloads page 1 of the current month, and the list is cleared once the response has rows.
     * This needs viewModel, which is assigned only in loadRecords after the view is created.
     */
    public void resetInfo(){
        monthOffset = 0;
        page = 1;
        lastPage = page;
        lastMonthOffset = monthOffset;
        //请求刷新，更新数据
        viewModel.getUserIntegralRecordList(page + "", pageSize + "", getLastMonth());
    }

    public interface FragmentCallback {//定义回调接口
        void updateViewPager();
    }

    @Override
    protected String getLogTag() {
        return "IntegralRecordListFragment";
    }
}
