/*
 * Contract for content that can be liked, exposing its id and source.
 */
package com.ralrobex.entity.custom;

public interface ILikeAndCollect {
    public void setLike(boolean isLike);

    public String getContentId();

    public String getContentSource();
}
