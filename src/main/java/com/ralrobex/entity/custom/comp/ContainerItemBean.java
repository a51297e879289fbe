/*
 * Extends ItemBean with a target page id and a list of ContentBean sub-entries; both are plain
 * stored references with no defaults.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * 组件数据
 */
public class ContainerItemBean extends ItemBean{
	private String pageId;
	/**
	 * Not initialised, so getSubList returns null until setSubList is called.
	 */
	private List<ContentBean> subList;

	/**
	 * 跳转页面的id
	 * 跳转组件的id，栏目id
	 */
	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public List<ContentBean> getSubList() {
		return subList;
	}

	public void setSubList(List<ContentBean> subList) {
		this.subList = subList;
	}
}
