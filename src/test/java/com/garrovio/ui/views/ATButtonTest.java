/*
 * Checks that tapping the share button opens the system chooser around a send intent, with the
 * same content AddThis.presentAddThisMenu builds: plain text with the link, or a media-store
 * stream for an image. A button built without an item shows its default image and starts nothing.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATButtonTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Taps the button and returns the share intent that the started chooser carries. */
	private Intent tapAndGetShared(ATButton button) {
		activity.setContentView(button);
		button.performClick();
		// Robolectric records started activities instead of launching them; this takes the next
		// one, or null if none.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// createChooser wraps the send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void tapSharesLink() {
		// Arguments follow url, title, description; the image case at 332 takes title,
		// description, bitmap.
		Intent send = tapAndGetShared(new ATButton(activity, "https://example.com/a", "A title", "A text"));
		assertEquals("text/plain", send.getType());
		assertEquals("A title", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is the description and url joined by a space, so contains keeps the check
		// loose; the text is printed on failure.
		assertTrue(text, text.contains("A text") && text.contains("https://example.com/a"));
	}

	@Test
	public void tapSharesStoredImage() {
		Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Intent send = tapAndGetShared(new ATButton(activity, "Photo", "A photo", bmp));
		// Only the image family is required, not the exact jpeg type.
		assertTrue(send.getType(), send.getType().startsWith("image/"));
		assertEquals("Photo", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	@Test
	public void tapWithoutItemStartsNothing() {
		ATButton button = new ATButton(activity);
		activity.setContentView(button);
		int image = activity.getResources().getIdentifier("addthisbutton", "drawable", activity.getPackageName());
		assertEquals(image, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		// Null means nothing was started by the tap.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
