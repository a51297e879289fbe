/*
 * Adds a page number and a page size to the base event; both stay 0 until set, because the
 * constructors leave them untouched.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  Http请求APP参数基类-分页
 */

public class InnerPageEvent extends InnerBaseEvent {

	//页码
	private int pageNum;
	//页长
	private int perPageSize;

	public InnerPageEvent(InterfaceEnum interfaceEnum) {
		this(interfaceEnum, false);
	}

	public InnerPageEvent(InterfaceEnum interfaceEnum, boolean https) {
		super(interfaceEnum, https);
	}

	public int getmPageNum() {
		return pageNum;
	}

	public void setmPageNum(int mPageNum) {
		this.pageNum = mPageNum;
	}

	public int getmPerPageSize() {
		return perPageSize;
	}

	public void setmPerPageSize(int mPerPageSize) {
		this.perPageSize = mPerPageSize;
	}

}
