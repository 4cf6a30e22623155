package com.garrovio.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.garrovio.models.ATShareItem;

/**
 * Entry point of the sharing menu.
 */
public class AddThis {
	/**
	 * Shows the system share chooser for the item: a link is sent as text, an image is stored in
	 * the media store and sent as a stream.
	 */
	public static void presentAddThisMenu(Context context, ATShareItem item) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
		// An image takes precedence: when one is set, the url is never sent, only the stored
		// image.
		if (item.getImage() != null) {
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					item.getImage(), item.getTitle(), item.getDescription());
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
		} else {
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, item.getDescription() + " " + item.getUrl());
		}
		// A null title leaves the chooser with the platform's default heading.
		context.startActivity(Intent.createChooser(send, null));
	}
}
