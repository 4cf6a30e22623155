package com.garrovio.models;

import android.graphics.Bitmap;

/**
 * What is shared: a link with its title and description, or an image with them.
 */
public class ATShareItem {
	private String mUrl;
	private String mTitle;
	private String mDescription;
	private Bitmap mImage;

	/**
	 * Leaves the image null, so this item is shared as text.
	 */
	public ATShareItem(String url, String title, String description) {
		mUrl = url;
		mTitle = title;
		mDescription = description;
	}

	/**
	 * Leaves the url null, so sharing this item sends the image and no link.
	 */
	public ATShareItem(String title, String description, Bitmap image) {
		mTitle = title;
		mDescription = description;
		mImage = image;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public Bitmap getImage() {
		return mImage;
	}
}
