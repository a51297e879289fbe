/*
 * Limits what can be typed into an Android text field by a weighted length, where each char up to
 * 255 counts 1 and any other char counts 2, and reports the state through two optional listeners.
 * filter first weighs the existing text outside the range being replaced, then adds the inserted
 * text to that total. When the total passes maxLength it truncates and tells the length-out
 * listener; the commit-button listener is told whether the total reaches minLength.
 * calculateLength is a separate static helper that counts 0.5 and 1 per char instead.
 */
package com.ralrobex.kittools.string;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class NameLengthFilter implements InputFilter {

    /**
     * Cap on the weighted total; filter stops counting as soon as the total exceeds it.
     */
    private int maxLength = 0;

    //最小字符数为5
    private int minLength = 5;
    private IFeedBackTextListener textListener;
    private IFeedBackTextLengthOutListener lengthOutListener;
    private Context context = null;

    public NameLengthFilter(int maxLength, Context context) {
        super();
        this.maxLength = maxLength;
        this.context = context;
    }

    public NameLengthFilter(int maxLength, Context context, IFeedBackTextLengthOutListener lengthOutListener) {
        super();
        this.maxLength = maxLength;
        this.context = context;
        this.lengthOutListener = lengthOutListener;
    }

    public NameLengthFilter(int maxLength, Context context, IFeedBackTextListener textListener) {
        this.maxLength = maxLength;
        this.context = context;
        this.textListener = textListener;
    }

    public NameLengthFilter(int maxLength, Context context, IFeedBackTextListener textListener, IFeedBackTextLengthOutListener lengthOutListener) {
        this.maxLength = maxLength;
        this.context = context;
        this.textListener = textListener;
        this.lengthOutListener = lengthOutListener;
    }

    private String illegalCharPattern = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";

    /**
     * 计算长度 0.5 ： 1    半角 ： 全角
     *
     * @param c         需要计算的字符串
     * @param isRounded 是否将计算出来的结果乘以2
     */
    public static int calculateLength(CharSequence c, boolean isRounded) {
        // Example: "aé中" gives 0.5 + 0.5 + 1 = 2.0, or 4 when isRounded doubles it; a single "a"
        // gives 0.5, which Math.round turns into 1.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp <= 255) {
                len += 0.5;
            } else {
                len++;
            }

        }

        return (int) Math.round((isRounded ? len * 2 : len));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //半角字符计1，全角字符计2
        int count = 0;
        int destIndex;
        // The range dstart..dend is the part being replaced, so it is left out of the count; the
        // loop ends one index past the char that pushed count over maxLength.
        for (destIndex = 0; count <= maxLength && destIndex < dest.length(); destIndex++) {
            if (destIndex >= dstart && destIndex < dend) {
                continue;
            }
            if (dest.charAt(destIndex) <= 255) {
                count++;
            } else {
                count += 2;
            }
        }

        //如果一开始就大于了字符数最大值，直接截取
        if (count > maxLength) {
            if (lengthOutListener != null) {
                lengthOutListener.overTextLength(true);
            }
            // destIndex - 1 drops the char whose weight crossed maxLength.
            return dest.subSequence(0, destIndex - 1);
        }

        int sourceIndex;
        // Continues from the existing text's total, so count covers the kept old text plus the
        // inserted text.
        for (sourceIndex = 0; count <= maxLength && sourceIndex < source.length(); sourceIndex++) {
            if (source.charAt(sourceIndex) <= 255) {
                count++;
            } else {
                count += 2;
            }
        }

        synchronized (this) {

            // The button is hidden while the total is under minLength (5): "ab中" weighs 4 and
            // hides it, "abc中" weighs 5 and shows it.
            if (count < minLength) {

                if (textListener != null) {
                    textListener.showCommitButton(false);

                }

            } else {
                // Hidden only when the total is exactly 10 and source is the empty String, as it
                // is when a deletion reaches this branch.
                if (count == 10 && "".equals(source)) {

                    if (textListener != null) {
                        textListener.showCommitButton(false);

                    }

                } else {
                    if (textListener != null) {
                        textListener.showCommitButton(true);

                    }
                }

            }
        }

        //如果超过最大值
        if (count > maxLength) {
            if (lengthOutListener != null) {
                lengthOutListener.overTextLength(true);
            }
            // The loop has already stepped past the char that crossed the limit. Example:
            // maxLength 4, empty dest, source "ab中c" counts 1, 2, 4, 5 and exits with sourceIndex
            // 4, so "ab中" is kept.
            sourceIndex--;
            return source.subSequence(0, sourceIndex);
        }

        // A null return lets the inserted text through unchanged.
        return null;
    }

    /**
     * Told true once the weighted total reaches minLength, false below it.
     */
    public interface IFeedBackTextListener {
        void showCommitButton(boolean isShow);
    }

    public interface IFeedBackTextLengthOutListener {
        void overTextLength(boolean isOut);
    }
}
