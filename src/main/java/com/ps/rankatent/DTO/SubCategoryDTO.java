package com.ps.rankatent.DTO;

/**
 * One subcategory of a category: its own id, its category's id, its name and picture URL.
 */
public class SubCategoryDTO {

	String subCat_id;
	String category_id;
	String subCat_name;
	String subCat_image;

	public String getSubCat_id() {
		return subCat_id;
	}

	public void setSubCat_id(String subCat_id) {
		this.subCat_id = subCat_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getSubCat_name() {
		return subCat_name;
	}

	public void setSubCat_name(String subCat_name) {
		this.subCat_name = subCat_name;
	}

	public String getSubCat_image() {
		return subCat_image;
	}

	public void setSubCat_image(String subCat_image) {
		this.subCat_image = subCat_image;
	}
}
