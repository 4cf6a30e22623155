package com.garrovio.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.garrovio.core.AddThis;
import com.garrovio.models.ATShareItem;
import com.garrovio.utils.ATUtil;

/**
 * This is a button/image view
 * which displays sharing widget
 * on click.
 */
public class ATButton extends ImageButton {
	private static final String TAG = "ATButton";
	/**
	 * Null until set through a content constructor or setItem; clicking without an item only logs
	 * a warning.
	 */
	private ATShareItem mItem;
	
	
	public ATButton(Context context) {
		this(context, null);			
	}
	
	/**
	 * Button constructor that takes dynamic content from 
	 * the app as arguments.
	 * 
	 * @param context
	 * @param url
	 * @param title
	 * @param description
	 */
	public ATButton(Context context,
			String url,
			String title, 
			String description) {
		// Chains through the AttributeSet constructor, so the default image and click listener are
		// set before the item is stored.
		this(context);
		setItem(new ATShareItem(url, title, description));
	}
	
	/**
	 * Button constructor that takes dynamic content
	 * from the app as arguments.
	 * 
	 * @param context
	 * @param title
	 * @param description
	 * @param bmp
	 */
	public ATButton(Context context, 
			String title, 
			String description, 
			Bitmap bmp) {
		this(context);
		setItem(new ATShareItem(title, description, bmp));
	}
	
	/**
	 * View constructor used when inflating
	 * from XML attributes.
	 * 
	 * @param context
	 * @param attrs
	 */
	public ATButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Every constructor ends here, so initialize always runs exactly once per button.
	 */
	public ATButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize() {
		setImageResource(ATUtil.getResourseIdByName(this.getContext(), "drawable", "addthisbutton"));
		setOnClickListener(buttonClickListener);
	}
	
	public void setItem(ATShareItem item) {
		mItem = item;
	}
	
	public ATShareItem getItem() {
		return mItem;
	} 
	
	/**
	 * Share the information associated
	 * with the item.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mItem != null) {
				AddThis.presentAddThisMenu(getContext(), mItem);
			} else {
				Log.w(TAG, "No share item present");
			}
		}
	};
}
