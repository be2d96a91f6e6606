/*
 * Plain data holder for one herb record, with its id, names, category, properties, picture, uses,
 * prescriptions, notes and content. The fields are filled one by one through setters and read back
 * through getters.
 */
package com.velnonex.bean;

/**
 * 本草
 */
public class Herb {
	/**
	 * The only int field, so it defaults to 0. Every string field stays null until it is set, so a
	 * getter returns null for any value never set.
	 */
	private int id;
	private String name;
	private String alias;
	private String cat_name;
	private String yaowei;
	private String yaoxing;
	private String duxing;
	private String guijing;
	private String pic;
	private String zhuzhi;
	private String fufang;
	private String first_book;
	private String memo;
	private String content;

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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getYaowei() {
		return yaowei;
	}

	public void setYaowei(String yaowei) {
		this.yaowei = yaowei;
	}

	public String getYaoxing() {
		return yaoxing;
	}

	public void setYaoxing(String yaoxing) {
		this.yaoxing = yaoxing;
	}

	public String getDuxing() {
		return duxing;
	}

	public void setDuxing(String duxing) {
		this.duxing = duxing;
	}

	public String getGuijing() {
		return guijing;
	}

	public void setGuijing(String guijing) {
		this.guijing = guijing;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getZhuzhi() {
		return zhuzhi;
	}

	public void setZhuzhi(String zhuzhi) {
		this.zhuzhi = zhuzhi;
	}

	public String getFufang() {
		return fufang;
	}

	public void setFufang(String fufang) {
		this.fufang = fufang;
	}

	public void setFirst_book(String first_book) {
		this.first_book = first_book;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
