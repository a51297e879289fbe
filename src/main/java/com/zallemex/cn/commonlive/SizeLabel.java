/*
 * Html.TagHandler that applies one fixed text size, given in dp to the constructor, to the text
 * inside each size tag.
 */
package com.zallemex.cn.commonlive;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.aliyun.common.utils.DensityUtil;

import org.xml.sax.XMLReader;

/**
 * Description :自定义HTML标签 <size size="18"></size>
 */
public class SizeLabel implements Html.TagHandler {
    /**
     * 开始索引，其实就是 "<size>" 开始标签的位置
     */
    private int startIndex = 0;
    /**
     * 结束索引，其实就是 "</size>" 的位置
     */
    private int stopIndex = 0;
    /**
     * 自定义标签的属性，比如 size
     */
    private int size;


    public SizeLabel(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The match ignores case, and the tag's size attribute is never read. Example: an open tag
        // at length 2 and a close tag at length 5 give a span over [2,5).
        if ("size".equals(tag.toLowerCase())) {
            if (opening) { //在open中处理开始标签
                startIndex = output.length();
            } else { //在close钟处理结束标签
                stopIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(size)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
