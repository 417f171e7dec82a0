package com.ps.rankatent.DTO;

/**
 * One cell of the news grid: its title and picture URL.
 */
public class GridItem {

	String title;
	String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
