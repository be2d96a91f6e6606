/*
 * Holds an id, a title and a file path; all three can be set, and title and path read back.
 */
package com.velnonex.bean;

/**
 * 本草常识
 */
public class Knowledge {
	private int id;
	private String title;
	private String filePath;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
