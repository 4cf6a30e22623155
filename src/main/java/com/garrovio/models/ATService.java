package com.garrovio.models;

/**
 * A sharing service: its code (such as "twitter") and its display name.
 */
public class ATService {
	/**
	 * Both fields are final, so a service never changes after it is created.
	 */
	private final String mCode;
	private final String mName;

	public ATService(String code, String name) {
		mCode = code;
		mName = name;
	}

	public String getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}
}
