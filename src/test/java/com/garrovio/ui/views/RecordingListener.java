package com.garrovio.ui.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A dialog listener that keeps what it is told, and a finder for the dialogs' views. */
class RecordingListener implements ATOAuthDialogListener {
	/**
	 * Null until a completion arrives; tests read null as never completed.
	 */
	Bundle completed;
	int cancels;

	@Override
	public void onAuthViewComplete(Bundle values) {
		completed = values;
	}

	@Override
	public void onAuthViewCancel() {
		cancels++;
	}

	/** The views of the given type below root, in layout order. */
	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(find(group.getChildAt(i), type));
			}
		}
		return found;
	}
}
