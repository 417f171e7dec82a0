/*
 * Mutable bean for one product row, holding name, price and quantity as strings plus a selected
 * flag that callers set and read.
 */
package com.ps.rankatent.DTO;

public class QuoationDTO {

	String vProduct_name;
	/**
	 * Price and quantity stay as text here, so any arithmetic on them must parse them first.
	 */
	String vPrice;
	String vQuantity;
	boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getvProduct_name() {
		return vProduct_name;
	}

	public void setvProduct_name(String vProduct_name) {
		this.vProduct_name = vProduct_name;
	}

	public String getvPrice() {
		return vPrice;
	}

	public void setvPrice(String vPrice) {
		this.vPrice = vPrice;
	}

	public String getvQuantity() {
		return vQuantity;
	}

	public void setvQuantity(String vQuantity) {
		this.vQuantity = vQuantity;
	}
	
}
