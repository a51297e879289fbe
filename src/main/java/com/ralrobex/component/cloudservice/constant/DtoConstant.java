/*
 * Shared DTO constants; DRAG_DROP_SORT_VALUE is the interface string for drag-and-drop sort
 * uploads.
 */
package com.ralrobex.component.cloudservice.constant;

public interface DtoConstant {

    /**
     * 拖动排序上传的接口值
     */
    public static final String DRAG_DROP_SORT_VALUE = "1";
}
