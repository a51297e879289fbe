/*
 * Holds one serializable entry of a multi-column linkage list: the item's name and id, its
 * parent's name and id, a group flag and optional content, with secondary constructors for common
 * shapes.
 */
package com.evvilio.linkageview.bean

import java.io.Serializable

/**
 * 可滚动多列选择列表项
 */
open class BaseLinkageItem(
    var itemName: String?,
    var itemNameId: String?,
    var parentName: String?,
    var parentNameId: String?,
    //是否是父级
    var isGroup: Boolean = false
) : Serializable {
    var content: String? = null

    constructor(
        itemName: String?,
        parentName: String?,
        content: String?
    ) : this(itemName, null, parentName, null, false) {
        this.content = content
    }

    /**
     * A name-only item becomes a group, so showGroupName returns its own itemName instead of
     * parentName.
     */
    constructor(itemName: String?) : this(itemName, null, null, null, true)

    /**
     * 获取点击item之后展示的名称
     */
    val showGroupName: String?
        get() = if (isGroup) itemName else parentName

    constructor(itemName: String?, itemNameId: String?, parentName: String?, parentNameId: String?) :
            this(itemName, itemNameId, parentName, parentNameId, false)
}
