package com.ps.rankatent.DTO;

/**
 * One picture of a product: its id, the product's id and the picture URL.
 */
public class ImageDTO {

	String prod_img_id;
	String product_id;
	String image_url;

	public String getProd_img_id() {
		return prod_img_id;
	}

	public void setProd_img_id(String prod_img_id) {
		this.prod_img_id = prod_img_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
