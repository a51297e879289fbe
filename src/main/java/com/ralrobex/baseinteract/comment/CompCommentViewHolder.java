/*
 * Holds the views of one row for a component comment: avatar, name, "me" tag, plain-text content,
 * time, region and likes. PageCompCommentAdapter chains its setters on a full bind and calls
 * setLikeData alone for like-only payload updates. Only the like button reports taps; it passes
 * the binding adapter position to the listener given at construction and does nothing when that
 * listener is null.
 */
package com.ralrobex.baseinteract.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.listen.ICompCommentAdapterListener;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * description: 组件评论列表项ViewHolder
 */
public class CompCommentViewHolder extends RecyclerView.ViewHolder {

    private ImageView headView;
    private TextView userNameView;
    private TextView meFlagView;
    private TextView contentView;
    private TextView timeView;
    private TextView ipView;
    private LinearLayout likeLayout;
    private AnimationView likeView;
    private TextView likeNumberView;

    /**
     * Given by the adapter at creation; may be null if its listener was not set yet.
     */
    private ICompCommentAdapterListener listener;

    public CompCommentViewHolder(View itemView, ICompCommentAdapterListener listener) {
        super(itemView);
        this.listener = listener;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        headView = itemView.findViewById(R.id.iv_comment_head);
        userNameView = itemView.findViewById(R.id.iv_comment_username);
        meFlagView = itemView.findViewById(R.id.tv_comment_me_flag);
        contentView = itemView.findViewById(R.id.iv_comment_content);
        timeView = itemView.findViewById(R.id.tv_comment_time);
        ipView = itemView.findViewById(R.id.tv_ip);
        likeLayout = itemView.findViewById(R.id.ll_like);
        likeView = itemView.findViewById(R.id.iv_like);
        likeView.setNeedLogin(true);
        likeNumberView = itemView.findViewById(R.id.tv_like_number);
        // The commentLike call is placed between the agent's enter and exit calls so the pair
        // encloses the whole handler.
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The position is read at click time and can be NO_POSITION (-1) during removal;
                // it is passed on unchecked.
                int position = getBindingAdapterPosition();
                if (listener != null) {
                    listener.commentLike(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public CompCommentViewHolder setHead(String head) {
        // Loads the avatar as a circle with the default head portrait as its placeholder.
        ImageUtils.getInstance().loadImageCircle(headView, head, R.mipmap.default_head_portrait);
        return this;
    }

    public CompCommentViewHolder setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(userName);
        } else {
            userNameView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * status is not read: content is shown as plain text with no expand or shrink.
     */
    public CompCommentViewHolder setContent(String content, int status) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        return this;
    }

    public CompCommentViewHolder setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
        } else {
            timeView.setVisibility(View.GONE);
        }
        return this;
    }

    public CompCommentViewHolder setAuthorAndMeFlag(boolean isMe) {
        // This layout has only the "me" tag and no author tag.
        if (isMe) {
            meFlagView.setVisibility(View.VISIBLE);
        } else {
            meFlagView.setVisibility(View.GONE);
        }
        return this;
    }

    public CompCommentViewHolder setIpAddress(String ipAddress) {
        if (StringUtils.isBlank(ipAddress)) {
            ipView.setVisibility(View.GONE);
        } else {
            ipView.setVisibility(View.VISIBLE);
            // The leading " · " makes the region read as a suffix after the time.
            ipView.setText(String.format(" · %s", ipAddress));
        }
        return this;
    }

    public CompCommentViewHolder setLikeData(int likeNum, int likeStatus) {
        // Always shown, unlike the checkStatus gate in the list row holder.
        likeLayout.setVisibility(View.VISIBLE);

        // A zero count is hidden; other counts go through handlerNumber for display.
        if (likeNum == 0) {
            likeNumberView.setVisibility(View.GONE);
        } else {
            likeNumberView.setVisibility(View.VISIBLE);
            likeNumberView.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(String.valueOf(likeNum)));
        }

        // Liked selects the icon with the darker count color; otherwise the icon is unselected and
        // the count is grey.
        if (likeStatus == 1) {
            likeView.setSelected(true);
            likeNumberView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_333333));
        } else {
            likeView.setSelected(false);
            likeNumberView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_999999));
        }
        return this;
    }

    /**
     * Does nothing and only returns this, closing the bind chain.
     */
    public CompCommentViewHolder setReply() {
        return this;
    }
}
