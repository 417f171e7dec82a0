/*
 * Plain holder that the product screens fill one setter at a time from the server's JSON; only the
 * name and the picture list have getters.
 */
package com.ps.rankatent.DTO;

import java.util.ArrayList;

/**
 * One product with its ids, name, price and its pictures in server order.
 */
public class ProductDTO {

	String product_id;
	String category_id;
	String subcategory_id;
	String product_name;
	String product_price;
	/**
	 * Stored by reference and not copied, so the caller who passes the list and this product share
	 * one list, and later changes to it show here.
	 */
	ArrayList<ImageDTO> imageDTOArrayList;

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setSubcategory_id(String subcategory_id) {
		this.subcategory_id = subcategory_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public ArrayList<ImageDTO> getImageDTOArrayList() {
		return imageDTOArrayList;
	}

	public void setImageDTOArrayList(ArrayList<ImageDTO> imageDTOArrayList) {
		this.imageDTOArrayList = imageDTOArrayList;
	}
}
