package com.garrovio.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovio.core.Config;
import com.garrovio.utils.ATUtil;

/**
 * Class implements the custom action bar.
 */
public class ATActionBar extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = "ActionBar";
	/**
	 * Context of the control
	 */
	private Context mParentContext = null;

	private ATActionBarListener mListener = null;

	/**
	 * Layout on the left side
	 */
	private LinearLayout leftSideLayout;
	/**
	 * Layout on the right side
	 */
	private LinearLayout rightSideLayout;

	/**
	 * Inflates the bar's layout into this view and sets its background. Child views and ids are
	 * looked up by resource name at run time, so the layout must define leftItem, rightItem and
	 * textLabel.
	 */
	public ATActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mParentContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(ATUtil.getResourseIdByName(getContext(), "layout",
				"atactionbar"), this);

		this.setBackgroundResource(ATUtil.getResourseIdByName(this.getContext(),
				"color", "actionbar_background_color"));
	}

	/**
	 * Sets up the action bar items. A dismiss button is added on the left
	 * side; based on the action type the favorite view or the all services
	 * title is shown.
	 *
	 * @param actionType
	 *            - action type (0: favorites, 1: all services)
	 */
	public void setupActionItems(int actionType) {
		TextView actionLabel;

		// Must be called once after construction: it fills leftSideLayout and rightSideLayout, and
		// the other setup methods dereference them.
		leftSideLayout = (LinearLayout) findViewById(ATUtil
				.getResourseIdByName(mParentContext, "id", "leftItem"));
		// The button id (0 here, 1 on the right side) is what the listener receives, so 0 means a
		// left button and 1 a right button.
		leftSideLayout.addView(getButton(mParentContext,
				ATUtil.getResourseIdByName(mParentContext, "drawable",
						"atdismissbtnstate"), 0));

		rightSideLayout = (LinearLayout) findViewById(ATUtil
				.getResourseIdByName(mParentContext, "id", "rightItem"));

		actionLabel = (TextView) findViewById(ATUtil.getResourseIdByName(mParentContext, "id",
				"textLabel"));
		// Only 0 and 1 are handled; any other value leaves the title as the layout sets it. Case 1
		// ends without a break, which is harmless only because it is the last case.
		switch (actionType) {
		case 0: {
			setFavoriteView();
			break;
		}
		case 1: {
			actionLabel.setText(ATUtil.getResourseIdByName(mParentContext, "string",
					"allservice_activity_title"));
		}
		}

		// Title taps also go to onClick, and the id reported is the label's layout id, not 0 or 1.
		actionLabel.setOnClickListener(this);

		actionLabel.setTypeface(Typeface.create(Config.configObject().getActionBarFont(), Typeface.BOLD));
		actionLabel.setTextColor(getResources().getColor(ATUtil.getResourseIdByName(mParentContext, "color", "actionbar_title_color")));
		// The context is dropped after setup, so setupActionItems and setFavoriteView cannot run
		// again on this instance; the later methods take a context argument instead.
		mParentContext = null;
	}

	/**
	 * Set the Favorite view on the Action bar i.e. labels & button
	 */
	private void setFavoriteView() {
		setActionBarTitle(ATUtil.getResourseIdByName(mParentContext, "string",
				"fav_activity_title"));
		// Clears the right side first so repeated setup never stacks buttons.
		rightSideLayout.removeAllViews();
		// The edit button appears only when the configuration allows adding and removing
		// favorites.
		if (Config.configObject().getAddRemoveFavServices()) {
			rightSideLayout.addView(getButton(mParentContext,
					ATUtil.getResourseIdByName(mParentContext, "drawable",
							"ateditbtnstate"), 1));
		}
	}

	/**
	 * Replaces the action bar buttons with the more and back buttons.
	 *
	 * @param ctx
	 *            context used to create the buttons
	 */
	public void showEditView(Context ctx) {
		// Each side is cleared before its button is added, so a side holds one button.
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil
				.getResourseIdByName(ctx, "drawable", "atmorebtnstate"),
				1));

		leftSideLayout.removeAllViews();
		leftSideLayout.addView(getButton(ctx, ATUtil
				.getResourseIdByName(ctx, "drawable", "atbackbtnstate"),
				0));
	}

	public void setWebShareBtn(Context ctx) {
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atbrowserbtnstate"),
				1));
	}

	/**
	 * Appends without clearing, so the bar sits next to any existing right-side button. The margin
	 * of 5 is in pixels, and ctx is not used.
	 */
	public void setProgressBar(Context ctx, ProgressBar bar) {
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = 5;
		rightSideLayout.addView(bar, linearParams);
	}

	public void setLogoutBtn(Context ctx) {
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atlogoutbtnstate"),
				1));
	}

	public void showShareView(Context ctx) {
		rightSideLayout.removeAllViews();

		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "ateditbtnstate"), 1));

		leftSideLayout.removeAllViews();

		leftSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atdismissbtnstate"),
				0));
	}

	/**
	 * Returns an image button with the given image and view id
	 */
	private ImageButton getButton(Context ctx, int imgRsrc, int id) {
		// The button is drawn as its image alone: transparent background and no padding.
		ImageButton btn = new ImageButton(ctx);
		btn.setOnClickListener(this);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setImageResource(imgRsrc);
		// The id is set from the side code (0 or 1), not a generated id, so any view in the bar
		// with the same id is reported the same way.
		btn.setId(id);
		return btn;
	}

	/**
	 * This API will be used by container to set the listener on ATAction bar
	 * control.
	 *
	 * @param listener
	 *            instance of listener implemented by container
	 */
	public void setActionBarOnClickListener(ATActionBarListener listener) {
		this.mListener = listener;
	}

	/**
	 * Set the string title for the Action bar
	 *
	 * @param title
	 *            title text
	 */
	public void setActionBarTitle(String title) {
		TextView actionLabel = (TextView) findViewById(ATUtil
				.getResourseIdByName(this.getContext(), "id", "textLabel"));
		actionLabel.setText(title);
	}

	/**
	 * Set the String Id that needs to be set as the title for the action bar.
	 * @param title Resource Id of the string
	 */
	public void setActionBarTitle(int title) {
		TextView actionLabel = (TextView) findViewById(ATUtil
				.getResourseIdByName(this.getContext(), "id", "textLabel"));
		actionLabel.setText(title);
	}


	@Override
	public void onClick(View v) {
		Log.i(TAG, "Clicked action button");
		// Clicks before a listener is set are logged and dropped.
		if (mListener != null) {
			mListener.actionItemClicked(this, v.getId());
		}
	}
}
