/*
 * Drives the OAuth dialog's WebViewClient by hand: a page start shows a progress dialog and hides
 * the web view, a page finish reverses that, and a twitter callback URL hands its query values to
 * the listener and closes everything. Under another service the same URL completes nothing, and
 * the close image cancels. The callback URL is set in Config before each test and cleared after,
 * since Config is shared.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garrovio.core.Config;
import com.garrovio.models.ATService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ATOAuthDialogTest {
	/**
	 * Token t1 reappears in the callback built at 423.
	 */
	private static final String AUTH_URL = "https://api.example.com/oauth/authorize?oauth_token=t1";
	private static final String CALLBACK = "https://app.example.com/callback";

	private final RecordingListener listener = new RecordingListener();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Config.configObject().setTwitterCallbackUrl(CALLBACK);
	}

	@After
	public void restoreConfig() {
		Config.configObject().setTwitterCallbackUrl(null);
	}

	private ATOAuthDialog show(ATService service) {
		ATOAuthDialog dialog = new ATOAuthDialog(activity, AUTH_URL, service, listener);
		dialog.show();
		return dialog;
	}

	/**
	 * First view of the type in the dialog's window, in layout order; get(0) throws when there is
	 * none.
	 */
	private static <T extends View> T first(Dialog dialog, Class<T> type) {
		return RecordingListener.find(dialog.getWindow().getDecorView(), type).get(0);
	}

	@Test
	public void twitterCallbackCompletesWithTokens() {
		ATOAuthDialog dialog = show(new ATService("twitter", "Twitter"));
		WebView web = first(dialog, WebView.class);
		ImageView close = first(dialog, ImageView.class);
		assertEquals(AUTH_URL, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.onPageStarted(web, AUTH_URL, null);
		// The most recently shown dialog, here the progress dialog opened by onPageStarted.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertEquals(View.INVISIBLE, web.getVisibility());
		client.onPageFinished(web, AUTH_URL);
		assertFalse(progress.isShowing());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());

		String callback = CALLBACK + "?oauth_token=t1&oauth_verifier=v1";
		// False lets the WebView load the URL itself; completion comes from onPageStarted at 428,
		// not here.
		assertFalse(client.shouldOverrideUrlLoading(web, callback));
		// ShadowLog collects android.util.Log output; no entry may carry the verifier.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("oauth_verifier"));
		}
		client.onPageStarted(web, callback, null);
		// Values come from the callback query: oauth_token=t1 gives "t1", oauth_verifier=v1 gives
		// "v1".
		assertEquals("t1", listener.completed.getString("oauth_token"));
		assertEquals("v1", listener.completed.getString("oauth_verifier"));
		assertFalse(dialog.isShowing());
		// The progress dialog is closed as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void callbackUnderOtherServiceCompletesNothingAndCloseCancels() {
		ATOAuthDialog dialog = show(new ATService("facebook", "Facebook"));
		WebView web = first(dialog, WebView.class);
		// The callback prefix alone is not enough; the service code must also be twitter.
		shadowOf(web).getWebViewClient().onPageStarted(web, CALLBACK + "?oauth_token=t1", null);
		assertNull(listener.completed);
		assertTrue(dialog.isShowing());

		first(dialog, ImageView.class).performClick();
		// One tap on close gives exactly one cancel and dismisses the dialog.
		assertEquals(1, listener.cancels);
		assertFalse(dialog.isShowing());
	}
}
