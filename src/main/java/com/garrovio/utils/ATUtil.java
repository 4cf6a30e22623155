package com.garrovio.utils;

import android.content.Context;

/**
 * Helpers shared by the views.
 */
public class ATUtil {
	/**
	 * Returns the id of the app's resource of the given type and name, looked up at run time, or
	 * 0 when there is none.
	 */
	public static int getResourseIdByName(Context context, String type, String name) {
		// Searches only the running app's package, so the resource must be part of that package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
