/*
 * Collects a username and password for a service that signs in with plain credentials, and passes
 * them to an ATOAuthDialogListener. onCreate builds a white vertical layout sized to the whole
 * display, with a black header showing the service name and a scrolling form of two labelled
 * fields above a Login and Cancel row. Login sends the two non-empty values as strings under
 * "plainUserName" and "plainPassword" to onAuthViewComplete. Cancel and the back key call
 * onAuthViewCancel. Neither button dismisses the dialog itself; only the back key runs the default
 * Dialog handling after notifying the listener.
 */
package com.garrovio.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrovio.models.ATService;
import com.garrovio.utils.ATUtil;

/**
 * This is dialog for services
 * which uses username
 * and password authentication
 * credentials.
 */
public class ATPlainAuthDialog extends Dialog {
    private static final String TAG = "Plain dialog";
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};

    private ATOAuthDialogListener mListener;
    private LinearLayout mLinearLayout;
    private ATService mService;
    private EditText mUserName = null;
    private EditText mPassword = null;



    public ATPlainAuthDialog(Context context,
                             ATService service,
                             ATOAuthDialogListener listener) {
        // This uses the default dialog theme, unlike the translucent full-screen theme of the
        // OAuth dialog.
        super(context);

        mService = service;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "On create method of plain auth");
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundColor(Color.WHITE);
        // The padding is 15 px on the left and 40 px on the right, with none at the top or bottom,
        // so the header sits flush at the top.
        mLinearLayout.setPadding(15, 0, 40,0);

        setupViews();

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The size is given explicitly as the display's width and height in pixels, not as
        // match-parent.
        addContentView(mLinearLayout, new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
    }

    private void setupViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();

        TextView textView = new TextView(ctx);
        textView.setBackgroundColor(Color.BLACK);
        // The header text comes from the service object passed to the constructor, so that service
        // must be non-null before onCreate runs.
        textView.setText(mService.getName());
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(5, 2, 0, 2);
        mLinearLayout.addView(textView);

        LinearLayout mainView = new LinearLayout(ctx);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setBackgroundColor(Color.WHITE);

        textView = new TextView(ctx);
        // setText receives a resource id here, so the label shows the string resource found by
        // name, not a number.
        textView.setText(ATUtil.getResourseIdByName(ctx, "string", "username"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(3, 10, 0, 3);
        mainView.addView(textView);

        mUserName = new EditText(ctx);
        mUserName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mainView.addView(mUserName);

        textView = new TextView(ctx);
        textView.setText(ATUtil.getResourseIdByName(ctx, "string", "password"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(3, 10, 0, 3);
        mainView.addView(textView);

        mPassword = new EditText(ctx);
        // Each setInputType call replaces the previous one, so the last one sets the text class,
        // the password variation and NO_SUGGESTIONS together.
        // Masking comes from the transformation method on the next lines.
        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPassword.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mainView.addView(mPassword);

        LinearLayout buttonsLayout = new LinearLayout(ctx);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setBackgroundColor(Color.WHITE);
        buttonsLayout.setPadding(0,20,0,5);
        // With a weight sum of 2 and each button weighted 1, any width left after both buttons'
        // wrapped widths is split evenly between them; for example, 200 px of spare width gives
        // each button 100 px more.
        buttonsLayout.setWeightSum(2.0f);
        mainView.addView(buttonsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Both buttons share this one LayoutParams object, so setting weight 1 once applies to
        // both, and any later change to it affects both.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        Button loginBtn = new Button(ctx);
        layoutParams.weight = 1.0f;
        loginBtn.setLayoutParams(layoutParams);
        loginBtn.setText(ATUtil.getResourseIdByName(ctx, "string", "login"));
        loginBtn.setOnClickListener(loginButtonListener);
        buttonsLayout.addView(loginBtn);

        Button cancelBtn = new Button(ctx);
        cancelBtn.setLayoutParams(layoutParams);
        cancelBtn.setText(ATUtil.getResourseIdByName(ctx, "string", "cancel"));
        cancelBtn.setOnClickListener(cancelButtonListener);
        buttonsLayout.addView(cancelBtn);

        // The form sits in a ScrollView so it can still be scrolled when it is taller than the
        // space the dialog gets.
        ScrollView sv = new ScrollView(ctx);
        sv.addView(mainView);
        mLinearLayout.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    private View.OnClickListener loginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both fields must be non-empty; if either is empty, the click does nothing and shows
            // no message.
            if(mUserName.getText() != null
                    && mUserName.getText().length() != 0
                    && mPassword.getText() != null
                    && mPassword.getText().length() != 0) {
                Bundle info = new Bundle();
                // These keys are what the listener must read to get the entered credentials.
                info.putString("plainUserName", mUserName.getText().toString());
                info.putString("plainPassword", mPassword.getText().toString());
                if(mListener != null) {
                    mListener.onAuthViewComplete(info);
                }
            }
        }
    };

    private View.OnClickListener cancelButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel button only notifies the listener and leaves the dialog open.
            mListener.onAuthViewCancel();
        }
    };

    @Override
    public void onBackPressed() {
        // The listener hears the cancel before Dialog's own back handling runs.
        mListener.onAuthViewCancel();
        super.onBackPressed();
    }
}
