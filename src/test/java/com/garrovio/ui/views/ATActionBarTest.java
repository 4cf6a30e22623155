/*
 * Checks through Robolectric that the action bar builds its title and side buttons from the mode
 * given to setupActionItems, reports taps to a listener, and swaps its buttons when switching
 * between views. Each test gets a fresh activity holding a new bar, and resources are found by
 * name at run time. Config is a process-wide singleton, so the favorites flag that one test turns
 * off is put back after every test.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrovio.core.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ATActionBarTest {
	private Activity activity;
	private ATActionBar bar;
	/**
	 * Item ids the listener receives, in tap order.
	 */
	private final List<Integer> clicks = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		bar = new ATActionBar(activity, null);
		activity.setContentView(bar);
	}

	@After
	public void restoreConfig() {
		// True is Config's initial value; without this the false set at 249 would leak into
		// whichever test runs next.
		Config.configObject().setAddRemoveFavServices(true);
	}

	/**
	 * Same lookup as ATUtil.getResourseIdByName; an unknown name yields 0, so a typo makes
	 * assertions compare against 0 rather than fail here.
	 */
	private int id(String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	private LinearLayout side(String name) {
		return bar.findViewById(id("id", name));
	}

	private TextView title() {
		return bar.findViewById(id("id", "textLabel"));
	}

	/** Asserts that the side holds one button, with the given id and state list. */
	private void assertButton(String side, int buttonId, String drawable) {
		LinearLayout layout = side(side);
		assertEquals(1, layout.getChildCount());
		ImageButton button = (ImageButton) layout.getChildAt(0);
		assertEquals(buttonId, button.getId());
		// The shadow records the resource id the drawable was loaded from, so the check names the
		// state list instead of comparing images.
		assertEquals(id("drawable", drawable), shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void setupShowsTitleAndButtonsAndReportsTaps() {
		// Mode 0 gives the "Favorites" title; mode 1, at 242, gives "All Services".
		bar.setupActionItems(0);
		assertEquals("Favorites", title().getText().toString());
		assertButton("leftItem", 0, "atdismissbtnstate");
		assertButton("rightItem", 1, "ateditbtnstate");

		// Tapped before any listener is set; the expected list at 239 has no entry for it, so such
		// a tap must be dropped without throwing.
		side("leftItem").getChildAt(0).performClick();
		bar.setActionBarOnClickListener((actionBar, itemId) -> {
			assertSame(bar, actionBar);
			clicks.add(itemId);
		});
		side("leftItem").getChildAt(0).performClick();
		side("rightItem").getChildAt(0).performClick();
		title().performClick();
		// Buttons report ids 0 and 1, the title its own view id, so the three taps give 0, 1 and
		// the textLabel id.
		assertEquals(List.of(0, 1, title().getId()), clicks);

		ATActionBar allServices = new ATActionBar(activity, null);
		allServices.setupActionItems(1);
		TextView label = allServices.findViewById(id("id", "textLabel"));
		assertEquals("All Services", label.getText().toString());
	}

	@Test
	public void setupLeavesEditOutWhenFavoritesAreFixed() {
		// With favorites fixed, the edit button must not be added, leaving the right side empty.
		Config.configObject().setAddRemoveFavServices(false);
		bar.setupActionItems(0);
		assertButton("leftItem", 0, "atdismissbtnstate");
		assertEquals(0, side("rightItem").getChildCount());
	}

	@Test
	public void viewsSwitchButtonsAndTitle() {
		bar.setupActionItems(0);
		bar.showEditView(activity);
		assertButton("leftItem", 0, "atbackbtnstate");
		assertButton("rightItem", 1, "atmorebtnstate");
		bar.showShareView(activity);
		assertButton("leftItem", 0, "atdismissbtnstate");
		assertButton("rightItem", 1, "ateditbtnstate");
		bar.setWebShareBtn(activity);
		assertButton("rightItem", 1, "atbrowserbtnstate");
		bar.setLogoutBtn(activity);
		assertButton("rightItem", 1, "atlogoutbtnstate");

		ProgressBar progress = new ProgressBar(activity);
		// The progress bar is appended after the right button, so the side holds two children with
		// it at index 1.
		bar.setProgressBar(activity, progress);
		assertEquals(2, side("rightItem").getChildCount());
		assertSame(progress, side("rightItem").getChildAt(1));

		bar.setActionBarTitle("Mail");
		assertEquals("Mail", title().getText().toString());
		// The resource-id overload resolves to the same "All Services" text mode 1 shows.
		bar.setActionBarTitle(id("string", "allservice_activity_title"));
		assertEquals("All Services", title().getText().toString());
	}
}
