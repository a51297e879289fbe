/*
 * Extends ContainerItemBean with compStyle, compType and extra strings, and redeclares pageId; the
 * overriding getter and setter use this class's own field, so these accessors never touch the
 * parent's pageId.
 */
package com.ralrobex.entity.custom.comp;

public class MinePageBean extends ContainerItemBean {
	private String pageId;
	private String compStyle;
	private String compType;
	private String extra;

	/**
	 * 跳转栏目id
	 */
	@Override
	public String getPageId() {
		return pageId;
	}

	@Override
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getCompStyle() {
		return compStyle;
	}

	public void setCompStyle(String compStyle) {
		this.compStyle = compStyle;
	}

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
