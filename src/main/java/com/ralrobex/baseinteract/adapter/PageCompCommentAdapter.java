/*
 * Adapter for component comments: every row uses CompCommentViewHolder, except when the list is a
 * single level-4 bean, which gets the empty layout. All binding happens in the payload overload of
 * onBindViewHolder. A bind without payloads fills every field, while payload 1, sent by
 * notifyItemStatusChanged, refreshes only the like count and state, so a like does not reload the
 * avatar or text. The listener is given to holders when they are created, so it must be set before
 * the first layout.
 */
package com.ralrobex.baseinteract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.comment.CompCommentViewHolder;
import com.ralrobex.baseinteract.comment.EmptyCommentViewHolder;
import com.ralrobex.baseinteract.listen.ICompCommentAdapterListener;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 组件评论列表适配器
 */
public class PageCompCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 组件评论
     */
    private static final int COMMENT_TYPE_COMP = 1;
    /**
     * 普通评论
     */
    public static final int COMMENT_TYPE_PARENT = 1;
    /**
     * 匿名含有空子评论
     */
    public static final int COMMENT_TYPE_EMPTY = 4;

    /**
     * The adapter's own copy; setData and addEmptyOrErrorData replace its contents instead of
     * keeping the caller's list.
     */
    private List<CovertCommentBean> data = new ArrayList<>();
    private ICompCommentAdapterListener listener;
    private Context context;

    public PageCompCommentAdapter(Context ctx) {
        data.clear();
        this.context = ctx;
    }

    public void setData(List<CovertCommentBean> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
        Logger.e("留言板组件 adapter  setData " + dataList.size());
    }

    public void addEmptyOrErrorData(CovertCommentBean bean) {
        data.clear();
        data.add(bean);
        notifyDataSetChanged();
        Logger.e("留言板组件 adapter  setData addEmptyOrErrorData");
    }

    /**
     * The payload is COMMENT_TYPE_PARENT, i.e. 1, which the payload bind treats as "likes only";
     * e.g. notifyItemStatusChanged(3, 1) rebinds only row 3's like block.
     */
    public void notifyItemStatusChanged(int index, int count){
        notifyItemRangeChanged(index,count, COMMENT_TYPE_PARENT);
    }

    /**
     * True only for exactly one bean whose level is 4; this alone decides the view type.
     */
    private boolean isOnlyEmptyComment() {
        return !StrUtils.isEmpty(data) && data.size() == 1 && data.get(0).getCommentLevel() == 4;
    }

    /**
     * RecyclerView calls the three-argument overload below, and because that one is overridden,
     * this required override is not reached from RecyclerView.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 1 or 4, so any other type also falls to the empty layout.
        if (viewType == COMMENT_TYPE_PARENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_comp, parent, false);
            return new CompCommentViewHolder(view, listener);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_comp_comment_empty, parent, false);
        return new EmptyCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The empty holder has no views to fill.
        if (holder instanceof CompCommentViewHolder) {
            CovertCommentBean dataList = (data.get(position));

            String content = "";
            if (dataList != null && dataList.getCommentContent() != null) {
                content = dataList.getCommentContent().replace("\n", "");
            }

            // An empty payload list means a full bind, such as for a new row or after
            // notifyDataSetChanged.
            if (payloads.isEmpty()) {
                ((CompCommentViewHolder) holder).setHead(dataList.getFromUserHeader())
                        .setUserName(dataList.getFromUserName())
                        .setAuthorAndMeFlag(isMyself(dataList.getFromUserId()))
                        .setContent(content, dataList.getExpandableStatus())
                        .setTime(dataList.getAdapterCommentDate())
                        .setIpAddress(dataList.getRegion())
                        .setLikeData(dataList.getLikeNum(), dataList.getLikeStatus())
                        .setReply();
            } else {
                // Only the first payload is read and it is cast to Integer, so every payload sent
                // to this adapter has to be an Integer.
                if((Integer) payloads.get(0) == 1){
                    ((CompCommentViewHolder) holder).setLikeData(dataList.getLikeNum(), dataList.getLikeStatus());
                }
            }
        }
    }

    /** 当前用户是否是自己 */
    public boolean isMyself(String userId) {
        // A null or blank id never matches; otherwise it is compared with the user id stored in
        // SpUtils.
        if (!StringUtils.isBlank(userId)) {
            return userId.equals(SpUtils.getUserId());
        }
        return false;
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty type applies only when the list holds that single placeholder; any other list
        // shows only comment rows.
        if (isOnlyEmptyComment()) {
            return COMMENT_TYPE_EMPTY;
        }
        return COMMENT_TYPE_PARENT;
    }

    public void setCommentAdapterListener(ICompCommentAdapterListener listener) {
        this.listener = listener;
    }
}
