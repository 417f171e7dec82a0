package com.ps.rankatent.DTO;

/**
 * One picture of a folder download: it is saved as <FolderName>/<ImageName>.jpg from ImageUrl.
 */
public class DownloadImage {

	String FolderName;
	String ImageName;
	String ImageUrl;

	public String getFolderName() {
		return FolderName;
	}

	public void setFolderName(String folderName) {
		FolderName = folderName;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
