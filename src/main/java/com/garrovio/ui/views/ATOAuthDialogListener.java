package com.garrovio.ui.views;

import android.os.Bundle;

/**
 * This is authentication listener interface with
 * methods which should be called based on OAuth
 * status
 */
public interface ATOAuthDialogListener {
    /**
     * Call back function that needs to be
     * implemented to get the status of
     * authentication.
     *
     * @param values bundle which contains the tokens
     */
    public void onAuthViewComplete(Bundle values);
    /**
     * Call back function which gets called when
     * authentication view is cancelled by
     * clicking 'x' or back button
     */
    public void onAuthViewCancel();
}
