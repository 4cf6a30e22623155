package com.garrovio.core;

/**
 * The library's one configuration, set by the app that uses it.
 */
public class Config {
	/**
	 * Created eagerly, so every caller of configObject shares this one instance and sees every
	 * setting made through it.
	 */
	private static final Config sConfig = new Config();

	private String mActionBarFont = "sans-serif";
	private boolean mAddRemoveFavServices = true;
	/**
	 * Stays null until the app sets it.
	 */
	private String mTwitterCallbackUrl;

	public static Config configObject() {
		return sConfig;
	}

	/** Font family of the action bar title, as Typeface.create takes it. */
	public String getActionBarFont() {
		return mActionBarFont;
	}

	public void setActionBarFont(String font) {
		mActionBarFont = font;
	}

	/** Whether the user may add and remove favorite services. */
	public boolean getAddRemoveFavServices() {
		return mAddRemoveFavServices;
	}

	public void setAddRemoveFavServices(boolean allowed) {
		mAddRemoveFavServices = allowed;
	}

	/** The url that twitter redirects to once the user has signed in. */
	public String getTwitterCallbackUrl() {
		return mTwitterCallbackUrl;
	}

	public void setTwitterCallbackUrl(String url) {
		mTwitterCallbackUrl = url;
	}
}
