/*
 * Fetches the like status of ILikeAndCollect items on a list page, writes it back into the items,
 * then refreshes the RecyclerView adapter. Each helper instance lazily creates one
 * LikeAndCollectViewModel and reuses it across calls. No request is sent for an empty list, a
 * logged-out user (empty token) or a list where no item has a contentId.
 */
package com.ralrobex.component.ui.feed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.component.ui.feed.listener.ILikeAndCollectListener;
import com.ralrobex.component.ui.feed.vm.LikeAndCollectViewModel;
import com.ralrobex.entity.custom.ILikeAndCollect;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.kittools.sp.SpUtils;

import java.util.List;
import java.util.stream.Collectors;

public class LikeAndCollectHelper {

    private final static String TAG = "LikeAndCollectHelper";

    /**
     * Created on the first call that gets past the empty-list and login checks, then reused for
     * every later request from this helper.
     */
    private LikeAndCollectViewModel viewModel;

    /**
     * 获取点赞收藏状态
     */
    public <T extends ILikeAndCollect> void getLikeAndCollect(final Fragment fragment, final int startIndex, final List<? extends T> dataBeanList, final RecyclerView.Adapter adapter) {

        if (dataBeanList == null || dataBeanList.isEmpty()) {
            Logger.t(TAG).w("dataList is empty");
            return;
        }
        // 未登录流程不走收藏状态查询
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            return;
        }
        if (viewModel == null)
            viewModel = new LikeAndCollectViewModel();

        // 提交网络请求的 contentId / contentSource 集合
        List<JSONObject> dataList = dataBeanList.stream()
                .filter(LikeAndCollectHelper::hasContentId)
                .map(LikeAndCollectHelper::buildStatusRequestJson)
                .limit(20)
                .collect(Collectors.toList());

        // Up to the first 20 items that have a contentId are sent as {contentId, contentSource}
        // objects; items beyond that keep their current like state.
        if (!dataList.isEmpty()) // 为空则跳过请求
            viewModel.getLikeAndCollectStatus(dataList, new ILikeAndCollectListener() {
                @Override
                public void onSuccess(List<ShortVideoCollectAndLikeBean> data) {
                    // Only the like flag is copied, and only into the first item whose contentId
                    // matches; items with no match are left unchanged.
                    data.stream()
                            .forEach(bean -> {   // 循环赋值状态
                                dataBeanList.stream()
                                        .filter(collect -> !TextUtils.isEmpty(collect.getContentId()) && collect.getContentId().equals(bean.getContentId()))
                                        .findFirst().ifPresent(collect -> collect.setLike(bean.isLike()));
                            });
                    // A startIndex of 0 is treated as a fresh page and redraws everything; any
                    // other value refreshes list size items starting at startIndex.
                    if (startIndex == 0)
                        adapter.notifyDataSetChanged();
                    else
                        // 刷新指定数据
                        adapter.notifyItemRangeChanged(startIndex, dataBeanList.size());
                }

                @Override
                public void onFailed(String message) {
                }
            });

    }

    // 过滤出有 contentId 的数据
    private static boolean hasContentId(final ILikeAndCollect collect) {
        return !TextUtils.isEmpty(collect.getContentId());
    }

    private static JSONObject buildStatusRequestJson(final ILikeAndCollect collect) {
        JSONObject json = new JSONObject();
        json.put("contentId", collect.getContentId());
        json.put("contentSource", collect.getContentSource());
        return json;
    }

}
