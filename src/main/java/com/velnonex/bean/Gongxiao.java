/*
 * Holds one efficacy category record: its first-level name, a second-level name and a count.
 */
package com.velnonex.bean;

/**
 * 功效分类：一级名称、二级名称及其数量
 */
public class Gongxiao {
	private String gongxiao;
	private String gongxiao_2;
	/**
	 * IllnessActivity treats a count above zero as having second-level names to list, and zero as
	 * going straight to the herbs.
	 */
	private int count;

	public String getGongxiao() {
		return gongxiao;
	}

	public void setGongxiao(String gongxiao) {
		this.gongxiao = gongxiao;
	}

	public String getGongxiao_2() {
		return gongxiao_2;
	}

	public void setGongxiao_2(String gongxiao_2) {
		this.gongxiao_2 = gongxiao_2;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
