package com.garrovio.ui.views;

/**
 * Public interface to be implemented by parent classes of Action bar.
 */
public interface ATActionBarListener {
	/**
	 * itemId is 0 for a left button, 1 for a right button, or the title label's view id when the
	 * title is tapped.
	 */
	public void actionItemClicked(ATActionBar actionBar, int itemId);
}
