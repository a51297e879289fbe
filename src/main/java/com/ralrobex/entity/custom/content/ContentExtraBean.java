package com.ralrobex.entity.custom.content;

/**
 * ContentBean 的扩展信息
 */
public class ContentExtraBean {
    /**
     * 浏览量标签显隐
     */
    public int numberDisplay;

    /**
     * 时长
     */
    public int durationDisplay;

    /**
     * 标题样式
     */
    public int titleDisplay;

    /**
     * 点赞|踩
     */
    public int likeDisplay;
}
