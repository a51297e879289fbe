/*
 * Shows a flat list of CovertCommentBean in a RecyclerView and uses each bean's commentLevel as
 * its view type: 1 is a top-level comment, 2 a reply, 3 an expand/close row, and any other value
 * the empty placeholder. In compact mode every row takes the top-level layout instead. Callers
 * change the list only through the data methods, and each one pairs the list edit with the
 * matching notify call so that RecyclerView positions stay in step with the data. Holders report
 * clicks to one CommentAdapterListener, which is handed to them in onCreateViewHolder, so it must
 * be set before rows are created.
 */
package com.ralrobex.baseinteract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.comment.CommentViewHolder;
import com.ralrobex.baseinteract.comment.EmptyCommentViewHolder;
import com.ralrobex.baseinteract.comment.MoreCommentViewHolder;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 普通评论
     */
    public static final int COMMENT_TYPE_PARENT = 1;
    /**
     * 回复评论
     */
    public static final int COMMENT_TYPE_CHILD = 2;
    /**
     * 展开闭合按钮
     */
    public static final int COMMENT_TYPE_MORE = 3;
    /**
     * 匿名含有空子评论
     */
    public static final int COMMENT_TYPE_EMPTY = 4;

    /**
     * Owned by the adapter: setData and the other methods copy the caller's beans into this list,
     * so later edits to the caller's list show up only after another call.
     */
    private List<CovertCommentBean> data = new ArrayList<>();
    private CommentAdapterListener listener;
    private Context context;

    /**
     * When true, rows ignore commentLevel, the like block is forced on, and the reply button is
     * hidden.
     */
    private boolean compact;

    public CommentListAdapter(Context ctx) {
        data.clear();
        this.context = ctx;
    }

    public CommentListAdapter(Context ctx, boolean compact){
        data.clear();
        this.context = ctx;
        this.compact = compact;
    }

    public void setData(List<CovertCommentBean> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * lastPosition should be the old item count, which is the index of the first appended row;
     * e.g. with 10 rows and 5 new beans, rows 10–14 are announced.
     */
    public void addData(List<CovertCommentBean> dataList, int lastPosition) {
        data.addAll(dataList);
        notifyItemRangeInserted(lastPosition, dataList.size());
    }

    public void addPositionData(int position, CovertCommentBean comment){
        // If the only row is the level-4 placeholder, the new comment replaces it and that row is
        // rebound as a change, expected at position 0, instead of leaving the placeholder above
        // the new row.
        if (isOnlyEmptyComment()) {
            data.clear();
            data.add(comment);
            notifyItemChanged(position);
        } else {
            // Otherwise the comment is inserted at position and every later row shifts down by
            // one.
            data.add(position, comment);
            notifyItemRangeInserted(position, 1);
        }
    }

    public void insertData(int position, List<CovertCommentBean> dataList) {
        data.addAll(position, dataList);
        notifyItemRangeInserted(position, dataList.size());
    }

    /**
     * removeAll drops every equal bean wherever it sits, but the notification covers
     * dataList.size() rows from position, so the removed beans must form one contiguous block that
     * starts at position.
     */
    public void rangeRemoveData(int position, List<CovertCommentBean> dataList) {
        data.removeAll(dataList);
        notifyItemRangeRemoved(position, dataList.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with a single bean, normally of level 4, which isOnlyEmptyComment
     * and addPositionData then recognise.
     */
    public void addEmptyOrErrorData(CovertCommentBean bean) {
        data.clear();
        data.add(bean);
        notifyDataSetChanged();
    }

    /**
     * True only for exactly one bean whose level is 4 (COMMENT_TYPE_EMPTY).
     */
    private boolean isOnlyEmptyComment() {
        return !StrUtils.isEmpty(data) && data.size() == 1 && data.get(0).getCommentLevel() == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == COMMENT_TYPE_PARENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_parent, parent, false);
            // Top-level and reply rows share one holder class; commentType tells it which layout
            // it holds.
            return new CommentViewHolder(view, listener, COMMENT_TYPE_PARENT);
        } else if (viewType == COMMENT_TYPE_CHILD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false);
            return new CommentViewHolder(view, listener, COMMENT_TYPE_CHILD);
        } else if (viewType == COMMENT_TYPE_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
            return new MoreCommentViewHolder(view, listener);
        }

        // Every view type other than 1, 2 and 3 ends here, including 4.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_empty, parent, false);
        return new EmptyCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty placeholder holders have nothing to bind and are skipped.
        if (holder instanceof CommentViewHolder) {
            CovertCommentBean dataList = (data.get(position));

            if(compact){
                // This writes checkStatus 2 into the shared bean so setLikeData shows the like
                // block; in the same mode showAnswerButton gets -1, which is not 2, so the reply
                // button stays hidden.
                dataList.setCheckStatus(2);
            }

            String content = "";
            if (dataList != null && dataList.getCommentContent() != null) {
                // Newlines are removed so the text lays out as one paragraph; a null bean or null
                // content leaves "".
                content = dataList.getCommentContent().replace("\n", "");
            }

            ((CommentViewHolder) holder).setHead(dataList.getFromUserHeader())
                    .setHeadAuthIcon(dataList.getAuthIcon())
                    .setUserName(dataList.getFromUserName())
                    .setCreatorFlag(dataList.getCreatorFlag())
                    .setAuthorAndMeFlag( dataList.getContentAuthor(), isMyself(dataList.getFromUserId()))
                    .setAnswerData(dataList.getCommentLevel(), dataList.getToUserName())
                    .setContent(content, dataList.getExpandableStatus())
                    .setTime(dataList.getAdapterCommentDate())
                    .setIpAddress(dataList.getRegion())
                    .setLikeData(dataList.getLikeNum(), dataList.getLikeStatus(), dataList.getCheckStatus())
                    .setAuthorLikeFlag(dataList.getAuthorLike())
                    .showAnswerButton(compact? -1 : dataList.getCheckStatus())
                    .setReply();
        } else if (holder instanceof MoreCommentViewHolder) {
            // The expand/close row uses the bean's content as its label, and two bean flags decide
            // which of its buttons are shown.
            CovertCommentBean dataList = (data.get(position));
            ((MoreCommentViewHolder) holder).setMoreContent(dataList.getCommentContent()).setExpandVisible(dataList.isShowExpandChild()).setCloseTvVisible(dataList.isShowCloseChild());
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
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compact mode ignores commentLevel, so even level 3 or 4 beans are drawn with the
        // top-level layout.
        if(compact) {
            return COMMENT_TYPE_PARENT;
        }
        // e.g. a bean with commentLevel 2 is inflated as item_comment_child.
        return data.get(position).getCommentLevel();
    }

    public void setCommentAdapterListener(CommentAdapterListener listener) {
        // Only holders created after this call receive the new listener, because each holder keeps
        // the reference it was constructed with.
        this.listener = listener;
    }

    /**
     * Positions come from getBindingAdapterPosition in the holders and can be
     * RecyclerView.NO_POSITION (-1) if a row is clicked while it is being removed.
     */
    public interface CommentAdapterListener {

        /** 评论点赞 */
        void commentLike(int commentPosition);

        /** 展开或隐藏文字的状态，1:展开，0：隐藏 */
        void clickExpandOrShrink(int postion, int expand);

        /** 加载二级评论 */
        void loadSecondLevelComment(int position);

        /** 关闭二级评论 */
        void closeListComment(int postion);

        /** 回复评论 */
        void replyComment(int postion);

        /** 点击头像 */
        void clickHead(int postion);
    }
}
