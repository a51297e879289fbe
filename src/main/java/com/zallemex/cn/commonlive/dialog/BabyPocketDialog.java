/*
 * Shows a header with store, cart and order links above a list of goods, or an empty state when
 * there are no goods. Tapping a link or goods item that has a non-empty URL posts that URL on the
 * "event_suspension_init" LiveDataBus channel, leaving its opening to observers. Data comes from
 * the two-argument constructor or setData and is copied into the fragment arguments; createView
 * reads it back when both fields are empty, as after the system recreates the fragment. initdata
 * then fills the views from rootView, so it can only run once the view exists.
 */
package com.zallemex.cn.commonlive.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.adapter.BabyPocketAdapter;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.response.BabyInfoBean;
import com.ralrobex.entity.response.BabyPocketTopBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝口袋
 **/
public class BabyPocketDialog extends BaseBottomSheetDialogFragment implements
        OnRefreshLoadMoreListener {
    /**
     * With null header data only the store icon is hidden and no link gets a click listener.
     */
    private BabyPocketTopBean topData;
    private List<BabyInfoBean> listData;

    private View rootView;
    private SmartRefreshLayout srl_product;
    private RecyclerView rv_product;
    private BabyPocketAdapter productAdapter;

    /**
     * Used when the system recreates the fragment; the data is then read back from the arguments
     * in createView.
     */
    public BabyPocketDialog() {
    }

    public BabyPocketDialog(BabyPocketTopBean topData, List<BabyInfoBean> listData) {
        this.topData = topData;
        this.listData = listData;
        // keepInArguments writes into the arguments directly, so they must exist before it runs.
        setArguments(new Bundle());
        keepInArguments();
    }

    // The data is also kept in the arguments, so a dialog the system recreates shows it again.
    private void keepInArguments() {
        getArguments().putSerializable("topData", topData);
        // Copied into an ArrayList because putSerializable needs a Serializable value and a List
        // type does not promise one; null stays null.
        getArguments().putSerializable("listData", listData == null ? null : new ArrayList<>(listData));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Restores only when both fields are null, so data passed to the constructor is not
        // replaced by the saved copy.
        if (topData == null && listData == null && getArguments() != null) {
            topData = (BabyPocketTopBean) getArguments().getSerializable("topData");
            listData = (List<BabyInfoBean>) getArguments().getSerializable("listData");
        }
        rootView = inflater.inflate(R.layout.product_list_dialog, container, false);
        initView();
        return rootView;
    }


    private void initView() {
        srl_product = rootView.findViewById(R.id.srl_product);
        rv_product = rootView.findViewById(R.id.rv_product);
        rv_product.setLayoutManager(new LinearLayoutManager(getContext()));
        srl_product.setRefreshHeader(new CommonRefreshHeader(getContext()));
        CommomLoadMoreFooter mFooter = new CommomLoadMoreFooter(getContext());
        mFooter.setDescTextColor(0x93959D);
        srl_product.setRefreshFooter(mFooter);
        // Refresh and load-more are off; the list shows only what was passed in, with no paging.
        srl_product.setEnableRefresh(false);
        srl_product.setEnableLoadMore(false);
        initdata(topData, listData);
    }


    private void initdata(BabyPocketTopBean topData, List<BabyInfoBean> listData) {
        if (topData != null) {
            // An empty store name makes the name and icon INVISIBLE, so they still hold their
            // space in the layout.
            if (TextUtils.isEmpty(topData.storeName)) {
                rootView.findViewById(R.id.storenametv).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.storenameicon).setVisibility(View.INVISIBLE);
            } else {
                AppCompatTextView storenametv = rootView.findViewById(R.id.storenametv);
                storenametv.setText(topData.storeName);
                if (!TextUtils.isEmpty(topData.storeUrl)) {
                    // Each link view keeps its URL as a tag under the comp_player_container key;
                    // the shared listener reads it back, so one listener serves all six views.
                    storenametv.setTag(R.id.comp_player_container, topData.storeUrl);
                    storenametv.setOnClickListener(listener);
                    AppCompatImageView storenameicon = rootView.findViewById(R.id.storenameicon);
                    storenameicon.setTag(R.id.comp_player_container, topData.storeUrl);
                    storenameicon.setOnClickListener(listener);
                }
            }
            // A link gets a listener only when its URL is non-empty.
            if (!TextUtils.isEmpty(topData.cartUrl)) {
                AppCompatTextView shoppingcarttv = rootView.findViewById(R.id.shoppingcarttv);
                shoppingcarttv.setTag(R.id.comp_player_container, topData.cartUrl);
                shoppingcarttv.setOnClickListener(listener);
                AppCompatImageView shoppingcarticon = rootView.findViewById(R.id.shoppingcarticon);
                shoppingcarticon.setTag(R.id.comp_player_container, topData.cartUrl);
                shoppingcarticon.setOnClickListener(listener);
            }
            if (!TextUtils.isEmpty(topData.orderUrl)) {
                AppCompatTextView ordertv = rootView.findViewById(R.id.ordertv);
                ordertv.setTag(R.id.comp_player_container, topData.orderUrl);
                ordertv.setOnClickListener(listener);
                AppCompatImageView ordericon = rootView.findViewById(R.id.ordericon);
                ordericon.setTag(R.id.comp_player_container, topData.orderUrl);
                ordericon.setOnClickListener(listener);
            }
        } else {
            // Only the store icon is hidden here (GONE); the other header views keep their layout
            // state.
            rootView.findViewById(R.id.storenameicon).setVisibility(View.GONE);
        }

        // A non-empty list shows the refresh layout and hides the empty image and text; null or
        // empty does the reverse.
        if (listData != null && listData.size() > 0) {
            rootView.findViewById(R.id.srl_product).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.emptyiv).setVisibility(View.GONE);
            rootView.findViewById(R.id.emptytv).setVisibility(View.GONE);
            // A new adapter is made on each call, so setData replaces the whole list rather than
            // appending to it.
            productAdapter = new BabyPocketAdapter(listData);
            rv_product.setAdapter(productAdapter);
            productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the listData parameter of this call, not the field; null entries and
                    // entries with an empty goodsUrl do nothing.
                    if (listData.get(position) == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(listData.get(position).goodsUrl)) {
                        UniversalLiveNetBean mResult = new UniversalLiveNetBean();
                        mResult.setType(LiveNetUtils.onSuccess);
                        mResult.setMessage(listData.get(position).goodsUrl);
                        LiveDataBus.getInstance()
                                .with("event_suspension_init")
                                .postValue(mResult);
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.srl_product).setVisibility(View.GONE);
            rootView.findViewById(R.id.emptyiv).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.emptytv).setVisibility(View.VISIBLE);
        }

    }

    private View.OnClickListener listener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The tag comes from initdata; an absent or empty tag posts nothing.
            String url = (String) v.getTag(R.id.comp_player_container);
            if (!TextUtils.isEmpty(url)) {
                UniversalLiveNetBean mResult = new UniversalLiveNetBean();
                mResult.setType(LiveNetUtils.onSuccess);
                mResult.setMessage(url);
                LiveDataBus.getInstance()
                        .with("event_suspension_init")
                        .postValue(mResult);
            }
        }
    };


    /**
     * Must run after createView, since initdata reads rootView, and needs existing arguments for
     * keepInArguments; saving first means a later recreation shows this new data.
     */
    public void setData(BabyPocketTopBean topData, List<BabyInfoBean> listData) {
        this.topData = topData;
        this.listData = listData;
        keepInArguments();
        initdata(topData, listData);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views that were given the listener keep their own reference to it.
        listener = null;
    }


}
