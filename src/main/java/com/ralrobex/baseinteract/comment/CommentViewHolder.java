/*
 * Holds the views of one top-level or reply comment row, and exposes fluent setters that
 * CommentListAdapter chains on every bind. Each setter that toggles visibility sets it in both
 * branches, so a recycled row does not keep the previous bean's tags, likes or reply target. Taps
 * on reply, like and avatar, plus expanding or shrinking the content, are turned into the holder's
 * binding adapter position and passed to the listener given at construction. If that listener is
 * null, the events are dropped.
 */
package com.ralrobex.baseinteract.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.adapter.CommentListAdapter;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * @ Description: 评论列表项ViewHolder
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    private ImageView headView;
    private ImageView authIconView;
    private TextView userNameView;
    private TextView authorFlagView;
    private TextView creatorFlagView;
    private TextView authorLikeFlagView;
    private TextView meFlagView;
    private ImageView answerFlagView;
    private TextView answerUserNameView;
    private ExpandableTextView contentView;
    private TextView timeView;
    private TextView ipView;
    private LinearLayout likeLayout;
    private AnimationView likeView;
    private TextView likeNumberView;
    private TextView replyView;

    /**
     * COMMENT_TYPE_PARENT or COMMENT_TYPE_CHILD, as chosen by the adapter for this holder's
     * layout.
     */
    private int commentType;
    /**
     * Given by the adapter at creation; may be null if the adapter's listener was not set yet.
     */
    private CommentListAdapter.CommentAdapterListener listener;

    public CommentViewHolder(View itemView, CommentListAdapter.CommentAdapterListener listener, int commentType) {
        super(itemView);
        this.listener = listener;
        this.commentType = commentType;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        headView = itemView.findViewById(R.id.iv_comment_head);
        authIconView = itemView.findViewById(R.id.iv_master_authentication);
        userNameView = itemView.findViewById(R.id.iv_comment_username);
        authorFlagView = itemView.findViewById(R.id.tv_comment_author_flag);
        creatorFlagView = itemView.findViewById(R.id.tv_comment_creator_flag);
        meFlagView = itemView.findViewById(R.id.tv_comment_me_flag);
        authorLikeFlagView = itemView.findViewById(R.id.tv_author_like_flag);
        answerFlagView = itemView.findViewById(R.id.iv_answer_flag);
        answerUserNameView = itemView.findViewById(R.id.tv_answer_username);
        contentView = itemView.findViewById(R.id.iv_comment_content);
        timeView = itemView.findViewById(R.id.tv_comment_time);
        ipView = itemView.findViewById(R.id.tv_ip);
        likeLayout = itemView.findViewById(R.id.ll_like);
        likeView = itemView.findViewById(R.id.iv_like);
        likeView.setNeedLogin(true);
        likeNumberView = itemView.findViewById(R.id.tv_like_number);
        replyView = itemView.findViewById(R.id.tv_comment_reply);

        replyView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at click time, not at bind time, so it follows inserts and
                // removals; it can be NO_POSITION (-1), which is passed on unchecked.
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    listener.replyComment(position);
                }
            }
        });
        // The listener call is placed between the agent's enter and exit calls, and exit comes
        // last so the pair encloses the whole handler.
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    listener.commentLike(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contentView.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    // 1 reports expanded and 0 shrunk, matching the clickExpandOrShrink contract.
                    listener.clickExpandOrShrink(position, 1);
                }
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    listener.clickExpandOrShrink(position, 0);
                }
            }
        });
        headView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    listener.clickHead(position);
                }
            }
        });
    }

    public CommentViewHolder setHead(String head) {
        // Loads the avatar as a circle and shows the default head portrait as its placeholder.
        ImageUtils.getInstance().loadImageCircle(headView, head, R.mipmap.default_head_portrait);
        return this;
    }

    public CommentViewHolder setHeadAuthIcon(String headAuthIcon){
        // A blank badge URL hides the badge so a recycled row does not show another user's badge.
        if (StringUtils.isBlank(headAuthIcon)){
            authIconView.setVisibility(View.GONE);
        }else {
            authIconView.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImage(authIconView, headAuthIcon, R.drawable.rmrb_placeholder_default);
        }
        return this;
    }

    public CommentViewHolder setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(userName);
        } else {
            userNameView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置回复评论人
     */
    public CommentViewHolder setAnswerData(int commentLevel, String userName) {
        // The reply target shows only on reply rows (level 2) with a non-blank name; top-level
        // rows always hide both the arrow and the name.
        if (commentLevel == CommentListAdapter.COMMENT_TYPE_CHILD) {
            if (StringUtils.isBlank(userName)) {
                answerFlagView.setVisibility(View.GONE);
                answerUserNameView.setVisibility(View.GONE);
            } else {
                answerFlagView.setVisibility(View.VISIBLE);
                answerUserNameView.setVisibility(View.VISIBLE);
                answerUserNameView.setText(userName);
            }
        } else {
            answerFlagView.setVisibility(View.GONE);
            answerUserNameView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentViewHolder setContent(String content, int status) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            // The real screen width and the bean's expand status go in together, so each bind
            // restores the bean's collapsed or expanded state instead of the recycled view's.
            contentView.updateForRecyclerView(content, ScreenUtils.getRealWidth(contentView.getContext()), status);
        } else {
            contentView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentViewHolder setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
        } else {
            timeView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentViewHolder setCreatorFlag(int creatorFlag) {
        // creatorFlag is not read; the creator tag is always hidden.
        creatorFlagView.setVisibility(View.GONE);
        return this;
    }

    public CommentViewHolder setAuthorAndMeFlag(int authorId, boolean isMe) {
        // The "me" tag wins: the author tag is checked only for other users and shows when
        // authorId is 1.
        if (isMe) {
            meFlagView.setVisibility(View.VISIBLE);
            authorFlagView.setVisibility(View.GONE);
        } else {
            meFlagView.setVisibility(View.GONE);
            authorFlagView.setVisibility(isLevelOne(authorId) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommentViewHolder setAuthorLikeFlag(int authorLike){
        // Only the value 1 shows the tag; every other value hides it.
        authorLikeFlagView.setVisibility(authorLike == 1? View.VISIBLE : View.GONE);
        return this;
    }

    public CommentViewHolder setIpAddress(String ipAddress) {
        if (StringUtils.isBlank(ipAddress)) {
            ipView.setVisibility(View.GONE);
        } else {
            ipView.setVisibility(View.VISIBLE);
            // The leading " · " makes the region read as a suffix after the time.
            ipView.setText(String.format(" · %s", ipAddress));
        }
        return this;
    }

    public CommentViewHolder setLikeData(int likeNum, int likeStatus, int checkStatus) {
        // The like block appears only for checkStatus 2; e.g. 1 or the compact -1 elsewhere hides
        // it.
        if (checkStatus == 2) {
            likeLayout.setVisibility(View.VISIBLE);

            // A zero count is hidden so only the icon shows; other counts go through handlerNumber
            // for display.
            if (likeNum == 0) {
                likeNumberView.setVisibility(View.GONE);
            } else {
                likeNumberView.setVisibility(View.VISIBLE);
                likeNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(String.valueOf(likeNum)));
            }

            // A liked comment selects the icon and darkens the count (color_333333); otherwise it
            // is grey (color_999999).
            if (likeStatus == 1) {
                likeView.setSelected(true);
                likeNumberView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_333333));
            } else {
                likeView.setSelected(false);
                likeNumberView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_999999));
            }
        } else {
            likeLayout.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentViewHolder showAnswerButton(int checkStatus){
        // Only checkStatus 2 shows the reply button; the adapter passes -1 in compact mode to hide
        // it.
        if(checkStatus == 2){
            replyView.setVisibility(View.VISIBLE);
        }else {
            replyView.setVisibility(View.GONE);
        }
        return this;
    }

    private boolean isLevelOne(int level) {
        if (level == 1) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing and only returns this, closing the bind chain.
     */
    public CommentViewHolder setReply() {
        return this;
    }
}
