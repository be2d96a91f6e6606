/*
 * Holds one herb category, an id and a name, each with a plain getter and setter.
 */
package com.velnonex.bean;

/**
 * 本草分类
 */
public class HerbCat {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
