/*
 * Plain holder for one promoted app's id, category, name, description and icon text, set and read
 * through getters and setters. In the promotion list, items of this type are the enabled app rows,
 * and plain category strings are the header rows.
 */
package com.fentalix.common.promotion;

public class AppDetail {
	private String id;
	private String category;
	private String name;
	private String description;
	private String icon;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
