/*
 * Checks the user name and password dialog: it titles itself with the service name, masks the
 * second field, hands both fields to the listener under plainUserName and plainPassword on Login,
 * and reports a cancel for each Cancel tap and back press. With an empty password, Login reports
 * nothing.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovio.models.ATService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ATPlainAuthDialogTest {
	private final RecordingListener listener = new RecordingListener();
	private ATPlainAuthDialog dialog;
	private List<EditText> fields;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ATPlainAuthDialog(activity, new ATService("delicious", "Delicious"), listener);
		dialog.show();
		// In layout order: index 0 is the user name, index 1 the password.
		fields = RecordingListener.find(dialog.getWindow().getDecorView(), EditText.class);
	}

	/**
	 * Clicks every button whose label matches; contentEquals because getText returns a
	 * CharSequence.
	 */
	private void click(String text) {
		for (Button button : RecordingListener.find(dialog.getWindow().getDecorView(), Button.class)) {
			if (text.contentEquals(button.getText())) {
				button.performClick();
			}
		}
	}

	@Test
	public void loginGivesCredentialsAndCancelTellsListener() {
		// EditText extends TextView, so this relies on the title coming before both fields in
		// layout order.
		TextView title = RecordingListener.find(dialog.getWindow().getDecorView(), TextView.class).get(0);
		assertEquals("Delicious", title.getText().toString());
		// Masking keeps only class and variation bits, so other flags on the field do not break
		// the comparison.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				fields.get(1).getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
		fields.get(0).setText("ann");
		fields.get(1).setText("secret");
		click("Login");
		assertEquals("ann", listener.completed.getString("plainUserName"));
		assertEquals("secret", listener.completed.getString("plainPassword"));

		click("Cancel");
		assertEquals(1, listener.cancels);
		// Back press counts as a second cancel on top of the Cancel tap, and closes the dialog.
		dialog.onBackPressed();
		assertEquals(2, listener.cancels);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loginWithEmptyPasswordDoesNothing() {
		fields.get(0).setText("ann");
		click("Login");
		// Null means the listener was never told of a completion.
		assertNull(listener.completed);
	}
}
