package com.jalvara.activity.school.classcircle.util;

/** Paging state: 0-based current page, page size and the server's total row count. */
public class PagingManager {

	private int current_page;
	private int page_size;
	private int total_size;

	public PagingManager() {
	}

	public PagingManager(int current_page, int page_size) {
		init(current_page, page_size);
	}

	public void init(int current_page, int page_size) {
		this.current_page = current_page;
		this.page_size = page_size;
		// Resets the total, so hasMore is false until a response sets it.
		total_size = 0;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setTotal_size(int total_size) {
		this.total_size = total_size;
	}

	/** True while the server has more rows than the pages fetched so far. */
	public boolean hasMore() {
		// For example, page 1 of size 20 with total 40 gives 40, which is not below 40, so this is
		// false.
		return (current_page + 1) * page_size < total_size;
	}
}
