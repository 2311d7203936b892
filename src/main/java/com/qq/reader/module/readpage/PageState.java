/*
 * Holds one page's index as a plain value with getter and setter.
 */
package com.qq.reader.module.readpage;

/**
 * 一页的状态
 */
public class PageState {

	private int pageIndex;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

}
