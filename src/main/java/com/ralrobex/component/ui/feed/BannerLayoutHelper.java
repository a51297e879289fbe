/*
 * Picks a status overlay icon for feed and banner content, fills live status into ContentBean
 * lists, and collects the programAuth values to query. getLiveStatus sends the programIds of
 * live-program items as one comma-joined request through LiveDataViewModel. On success it writes
 * each returned status into the matching bean. It then refreshes the adapter range or, when there
 * is no adapter, calls the LiveStateCallback. getAuthIdSet is a pure stream pipeline with no
 * shared state.
 */
package com.ralrobex.component.ui.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.channel.vm.ILiveStatusListener;
import com.ralrobex.component.ui.channel.vm.LiveDataViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 列表 、 Banner 页面布局辅助
 *
 */
public class BannerLayoutHelper {

    private final static String TAG = "BannerLayoutHelper";


    /**
     * Returned when no overlay icon applies, matching the contract that 0 means no drawable.
     */
    private final static int DEFAULT_VALUE = 0;

    /**
     * 根据 contentType 和 liveStatus 获取浮层状态图片
     *
     * @return 状态Drawable对应id , 0 代表没有
     */
    public static int getStatusIcon(final int contentType, final String liveStatus) {
        // Only type 2 depends on liveStatus: (2, "running") yields live_status_running, while (2,
        // any other value) or a blank status yields 0. Types 3, 4 and 5 get a fixed icon whatever
        // liveStatus is, and type 1 or any other type yields 0.
        if (contentType == 2) {
            // The blank check must come before the switch, because switching on a null String
            // throws NullPointerException.
            if (StringUtils.isBlank(liveStatus))
                return DEFAULT_VALUE;

            switch (liveStatus) {
                // 预约
                case "wait":
                    return R.drawable.live_status_appointment;
                // 直播中
                case "running":
                    return R.drawable.live_status_running;
                // 直播回看
                case "endRecord":
                    return R.drawable.live_status_replay;
                default:
                    return DEFAULT_VALUE;
            }
        } else if (contentType == 3) {
            return R.drawable.icon_activity;
        } else if (contentType == 4) {
            return R.mipmap.icon_comp_ad_grey;
        } else if (contentType == 1) {
            return DEFAULT_VALUE;
        }else if (contentType == 5) {
            return R.mipmap.icon_subject;
        }
        return DEFAULT_VALUE;
    }


    public static void getLiveStatus(final Fragment fragment,
                                     final List<ContentBean> dataBeanList,
                                     @Nullable final RecyclerView.Adapter adapter,
                                     final int startIndex,
                                     @Nullable final LiveStateCallback callback) {
        // A null or empty list returns at once, with no request, no refresh and no callback.
        if (dataBeanList == null || dataBeanList.isEmpty())
            return;

        // 提交网络请求的 programId 集合
        String ids = dataBeanList.stream()
                .filter(BannerLayoutHelper::hasProgramId)
                .filter(BannerLayoutHelper::isLiveProgramType)
                .map(BannerLayoutHelper::extractProgramId)
                .collect(Collectors.joining(",")); // 合并为 String {1,2,3}
        // ids holds only items with a non-empty programId and programType 2. For example,
        // programIds "11" (type 2) and "12" (type 1) give "11".
        Logger.t(TAG).d("getLiveStatus contentIds:" + ids);

        // A new LiveDataViewModel is created on each call instead of being obtained from a
        // ViewModelProvider, so no ViewModelStore holds it.
        new LiveDataViewModel().getLiveStatus(ids, new ILiveStatusListener() {
            @Override
            public void onSuccess(List<LiveStatusBean> liveStatusBeanList) {
                Logger.t(TAG).d("getLiveStatus onSuccess");
                // Only a non-empty response updates beans and then signals. The adapter gets
                // notifyItemRangeChanged(startIndex, list size) when present; otherwise the
                // callback's success() runs. A null or empty response does neither.
                if (liveStatusBeanList != null && !liveStatusBeanList.isEmpty()) {
                    liveStatusBeanList
                            .stream().forEach(bean ->
                            {   // 循环赋值状态
                                // For each returned status, only the first bean whose programId
                                // equals liveId is updated. A later bean with the same programId
                                // keeps its old status, and statuses with no matching bean are
                                // dropped.
                                dataBeanList.stream()
                                        .filter(contentBean -> !TextUtils.isEmpty(contentBean.getProgramId()) &&
                                                contentBean.getProgramId().equals(bean.getLiveId()))
                                        .findFirst().ifPresent(contentBean -> {
                                            Logger.t(TAG).d("contentBean match status:" + bean.getStatus());
                                            contentBean.setLiveStatus(bean.getStatus());
                                        });
                            });
                    // Banner 处理 adapter 为 null
                    if (adapter != null)
                        // 刷新指定数据
                        adapter.notifyItemRangeChanged(startIndex, dataBeanList.size());
                    else if (callback != null) {
                        callback.success();
                    }

                }
            }

            @Override
            public void onError(String errorMsg) {
                // Errors are only logged: beans keep their previous status and the callback is not
                // called.
                Logger.t(TAG).d("getLiveStatus onError errorMsg:" + errorMsg);
            }
        });
    }


    private static boolean hasProgramId(@NonNull final ContentBean bean) {
        return !TextUtils.isEmpty(bean.getProgramId());
    }

    private static boolean isLiveProgramType(@NonNull final ContentBean bean) {
        return bean.getProgramType() == 2;
    }

    private static String extractProgramId(@NonNull final ContentBean bean) {
        return bean.getProgramId();
    }

    /**
     * 获取 programAuth 集合
     */
    public static List<String> getAuthIdSet(final List<ContentBean> list) {

        // hasNumericProgramAuth runs first because it also drops null beans before
        // isLiveOrReplayType dereferences them. distinct runs before limit, so the result holds up
        // to 20 unique values. For example, auths "5", "5", "x", "7" on type 1 items give ["5",
        // "7"]. Commons-lang3 isNumeric accepts digits only, so values like "-5" or "1.5" are
        // dropped.
        return list.stream()
                // 过滤出 programAuth 数字类型的数据
                .filter(BannerLayoutHelper::hasNumericProgramAuth)
                // 过滤出直播和视频
                .filter(BannerLayoutHelper::isLiveOrReplayType)
                // 只输出 programAuth
                .map(BannerLayoutHelper::extractProgramAuth)
                // 根据 programAuth 去重
                .distinct()
                // 一页最多 20 个
                .limit(20)
                .collect(Collectors.toList());
    }

    private static boolean hasNumericProgramAuth(final ContentBean bean) {
        return bean != null && org.apache.commons.lang3.StringUtils.isNumeric(bean.getProgramAuth());
    }

    private static boolean isLiveOrReplayType(@NonNull final ContentBean bean) {
        return 1 == bean.getProgramType() ||
                2 == bean.getProgramType();
    }

    private static String extractProgramAuth(@NonNull final ContentBean bean) {
        return bean.getProgramAuth();
    }


}
