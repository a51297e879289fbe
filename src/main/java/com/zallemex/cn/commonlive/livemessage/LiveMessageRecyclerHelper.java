package com.zallemex.cn.commonlive.livemessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表刷新助手：新消息先进入待插入列表并解析富文本，按最小刷新间隔批量插入列表。
 * 停在底部时自动滚到最新，否则累计未读数并显示“还有N条未读”。
 */
public class LiveMessageRecyclerHelper<T> {

    public interface LiveMessageRecyclerHelperListener<T> {
        /** 解析一条消息的富文本 */
        void asyncParseSpannableString(T model);

        /** 未读数变化 */
        void unreadMessageCountUpdate(int unreadCount);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mList = new ArrayList<>();
    private final List<T> mWillInsertList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mUnreadTipsView;
    private GetLiveRoomListInforBean mRoomInforBean;
    private LiveMessageRecyclerHelperListener<T> mListener;
    private long mDiffRefreshDuration = 600;
    private long mLastRefreshTime;
    private int mUnreadCount;
    private boolean mRefreshScheduled;
    private boolean mDestroyed;

    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshScheduled = false;
            insertWaitingMessages();
        }
    };

    public LiveMessageRecyclerHelper(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public List<T> getWillInsertList() {
        return mWillInsertList;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom()) {
                    clearUnread();
                }
            }
        });
    }

    public void setUnreadTipsView(TextView unreadTipsView, GetLiveRoomListInforBean roomInforBean) {
        this.mUnreadTipsView = unreadTipsView;
        this.mRoomInforBean = roomInforBean;
    }

    public void setMessageRecyclerHelperListener(LiveMessageRecyclerHelperListener<T> listener) {
        this.mListener = listener;
    }

    public void setDiffRefreshDuration(long duration) {
        this.mDiffRefreshDuration = Math.max(0, duration);
    }

    /**
     * 新消息：解析富文本后等待插入
     */
    public void prepareAsyncParseSpannable(T model) {
        if (mDestroyed || model == null) {
            return;
        }
        mWillInsertList.add(model);
        mHandler.post(() -> {
            if (mDestroyed) return;
            if (mListener != null) {
                mListener.asyncParseSpannableString(model);
            }
            scheduleRefresh();
        });
    }

    private void scheduleRefresh() {
        if (mRefreshScheduled) return;
        mRefreshScheduled = true;
        long wait = mDiffRefreshDuration - (SystemClock.uptimeMillis() - mLastRefreshTime);
        mHandler.postDelayed(mRefreshRunnable, Math.max(0, wait));
    }

    private void insertWaitingMessages() {
        if (mWillInsertList.isEmpty() || mDestroyed) return;
        boolean atBottom = isAtBottom();
        // 历史消息（messageType 1）放在列表顶部，由调用方通知插入
        List<T> history = new ArrayList<>();
        for (T model : mWillInsertList) {
            if (model instanceof LiveMessageIntrinsicModel && ((LiveMessageIntrinsicModel) model).getMessageType() == 1) {
                history.add(model);
            }
        }
        mWillInsertList.removeAll(history);
        mList.addAll(0, history);
        int start = mList.size();
        int count = mWillInsertList.size();
        mList.addAll(mWillInsertList);
        mWillInsertList.clear();
        if (count == 0) return;
        mLastRefreshTime = SystemClock.uptimeMillis();
        RecyclerView.Adapter<?> adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeInserted(start, count);
        }
        if (atBottom) {
            scrollToBottom();
        } else {
            mUnreadCount += count;
            if (mUnreadTipsView != null) mUnreadTipsView.setVisibility(View.VISIBLE);
            if (mListener != null) mListener.unreadMessageCountUpdate(mUnreadCount);
        }
    }

    private boolean isAtBottom() {
        if (mRecyclerView == null || mList.isEmpty()) return true;
        return !mRecyclerView.canScrollVertically(1);
    }

    private void clearUnread() {
        mUnreadCount = 0;
        if (mUnreadTipsView != null) mUnreadTipsView.setVisibility(View.GONE);
    }

    /**
     * 列表项显示出来：最后一条显示时清除未读提示
     */
    public void onAdapterItemViewAttached(int position) {
        if (position >= 0 && position == mList.size() - 1) {
            clearUnread();
        }
    }

    public void scrollToBottom() {
        clearUnread();
        if (mRecyclerView != null && !mList.isEmpty()) {
            mRecyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    public void clear() {
        mList.clear();
        mWillInsertList.clear();
        clearUnread();
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mWillInsertList.clear();
        mListener = null;
    }
}
