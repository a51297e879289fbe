/*
 * Builds one chat line as a SpannableStringBuilder from two ordered strategy lists. First, each
 * image strategy that returns a span adds an image placeholder. Then each text strategy appends
 * its text at the current end. One lazily created tag TextView is passed to every image strategy
 * call, for rendering labels into images. The setters can replace either list, and a null list is
 * skipped.
 */
package com.zallemex.cn.commonlive.tool;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel;
import com.zallemex.cn.commonlive.widget.DrawablePaintTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息富文本拼接：先按顺序拼图片 span（标签、头像...），再按顺序拼文字 span（名字、内容...）
 */
public class LiveMessageTextViewHelper {

    public List<LiveMessageTextSpanStrategy> textSpanStrategyList = new ArrayList<>();
    public List<LiveMessageImageSpanStrategy> imageSpanStrategyList = new ArrayList<>();

    private final Context mContext;
    private final String mTag;
    private DrawablePaintTextView mTagTextView;

    /**
     * @param tag ordinaryLive 普通直播间 / newsLive 新闻直播间
     */
    public LiveMessageTextViewHelper(Context context, String tag) {
        this.mContext = context;
        this.mTag = tag;
    }

    public void setTextSpanStrategyList(List<LiveMessageTextSpanStrategy> list) {
        this.textSpanStrategyList = list;
    }

    public void setImageSpanStrategyList(List<LiveMessageImageSpanStrategy> list) {
        this.imageSpanStrategyList = list;
    }

    /**
     * 用于把标签画成图片的 TextView（不挂到界面上）
     */
    public TextView getTagTextView() {
        // Created once and reused, so anything a strategy sets on it stays until something changes
        // it. The 4dp padding is, for example, 12px at density 3.
        if (mTagTextView == null) {
            mTagTextView = new DrawablePaintTextView(mContext);
            mTagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTagTextView.setGravity(Gravity.CENTER);
            int p = (int) (4 * mContext.getResources().getDisplayMetrics().density);
            mTagTextView.setPadding(p, 0, p, 0);
        }
        return mTagTextView;
    }

    /**
     * 拼出一条消息的富文本
     */
    public SpannableStringBuilder displaySpannableString(LiveMessageIntrinsicModel model) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (model == null) {
            return builder;
        }
        if (imageSpanStrategyList != null) {
            for (LiveMessageImageSpanStrategy strategy : imageSpanStrategyList) {
                ImageSpan span = strategy.imageSpan(model, getTagTextView());
                if (span != null) {
                    int start = builder.length();
                    // Each image covers one en-space character, followed by a plain space as a
                    // gap. Two images give a four-character prefix with spans at 0..1 and 2..3.
                    builder.append("\u2002");
                    builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" ");
                }
            }
        }
        if (textSpanStrategyList != null) {
            for (LiveMessageTextSpanStrategy strategy : textSpanStrategyList) {
                // Each text strategy starts at the current end; its returned length is not needed,
                // because the length is read again for the next strategy.
                strategy.spanAppend(model, builder.length(), builder);
            }
        }
        return builder;
    }

    public String getTag() {
        return mTag;
    }
}
