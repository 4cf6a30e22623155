/*
 * Shows a web sign-in page for a service in a full-screen translucent dialog and reports the
 * result to an ATOAuthDialogListener. The constructor only stores the URL, service and listener;
 * onCreate then builds a frame layout holding a padded, initially hidden WebView with a close
 * image above it. The inner web view client shows a progress dialog whenever a page starts and
 * hides it when the page finishes, at which point the web view and close image become visible. For
 * the service code "twitter", a page start on the configured callback URL ends the flow: its
 * values go to onAuthViewComplete and the dialog is dismissed. The close image and the back key
 * both report onAuthViewCancel.
 */
package com.garrovio.ui.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrovio.core.Config;
import com.garrovio.models.ATService;
import com.garrovio.utils.ATUtil;
import com.facebook.android.Util;

public class ATOAuthDialog extends Dialog {
    private static final String TAG = "OAuth dialog";
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};

    private ATOAuthDialogListener mListener;
    private ProgressDialog mProgressDialog;
    private WebView mWebView;
    private FrameLayout mContentLayout;
    private ImageView mCloseImageView;
    private String mUrl;
    private ATService mService;

    public ATOAuthDialog(Context context,
                         String url,
                         ATService service,
                         ATOAuthDialogListener listener) {
        // The translucent, title-less theme lets the dialog fill the screen while its padded
        // content sits over the calling screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mUrl = url;
        mService = service;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentLayout = new FrameLayout(this.getContext());
        // The close image must exist before the next line reads its drawable.
        createCloseImage();
        mCloseImageView.getDrawable().getIntrinsicWidth();
        setupViews();

        // The close image is added after the web view container, so the frame layout draws it on
        // top, at its default top-left position.
        mContentLayout.addView(mCloseImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The width matches the parent, and the height is fixed to the display height in pixels.
        addContentView(mContentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, display.getHeight()));
    }

    private void showProgressDialog(String msg) {
        // Any earlier progress dialog is closed first, so a redirect that starts a new page never
        // leaves an orphaned one showing.
        stopProgressDialog();
        mProgressDialog = ProgressDialog.show(getContext(), "", msg);
        // The user can dismiss the spinner with the back key without closing the sign-in dialog.
        mProgressDialog.setCancelable(true);
    }

    private void stopProgressDialog() {
        // The null check lets this run when nothing is showing, as in onPageFinished after the
        // callback branch has already stopped it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void setupViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout webViewContainer = new LinearLayout(this.getContext());

        mWebView = new WebView(this.getContext());
        mWebView.clearCache(true);
        mWebView.clearHistory();

        mWebView.setWebViewClient(new ATOAuthWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);

        int webViewPadding = 15;
        // The page starts loading while the web view is still hidden, so the user sees only the
        // progress dialog until the first onPageFinished.
        mWebView.loadUrl(mUrl);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.setPadding(webViewPadding, webViewPadding, webViewPadding, webViewPadding);
        webViewContainer.addView(mWebView);
        mContentLayout.addView(webViewContainer);
        mWebView.setVisibility(View.INVISIBLE);
    }

    private void createCloseImage() {
        mCloseImageView = new ImageView(this.getContext());

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is told about the cancel before the dialog goes away.
                mListener.onAuthViewCancel();
                ATOAuthDialog.this.dismiss();
            }
        });

        Drawable crossDrawable = this.getContext().getResources().getDrawable(ATUtil.getResourseIdByName(this.getContext(),
                "drawable", "close"));

        mCloseImageView.setImageDrawable(crossDrawable);
        mCloseImageView.setVisibility(View.INVISIBLE);
    }

    private class ATOAuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "Should over ride url loading");
            // Returning false lets the WebView load every URL itself, so redirects, including the
            // callback, reach onPageStarted.
            return  false;
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
            Log.i(TAG, "On receive error");
        }

        @Override
        public void onPageStarted(WebView view,
                                  String url,
                                  Bitmap favicon) {
            // This runs for every page start, redirects included, so the spinner reappears on each
            // hop.
            ATOAuthDialog.this.showProgressDialog(ATOAuthDialog.this.getContext().getString(ATUtil.getResourseIdByName(ATOAuthDialog.this.getContext(),
                    "string", "loading_please_wait_msg")));
            /**
             * if its twitter, the url loading should be overriden
             * to check the callback url. Once the callback is
             * available, view has to navigate back to the calling
             * activity as  well as get the access token & token
             * secret.
             */
            if (mService.getCode().compareTo("twitter") == 0) {
                if (url.startsWith(Config.configObject()
                        .getTwitterCallbackUrl())) {
                    Bundle values = Util.parseUrl(url);

                    //Stop the view
                    mWebView.stopLoading();
                    // The spinner is stopped here because the dialog is dismissed right after the
                    // listener returns.
                    ATOAuthDialog.this.stopProgressDialog();
                    ATOAuthDialog.this.mListener.onAuthViewComplete(values);
                    ATOAuthDialog.this.dismiss();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once revealed, the web view and close image stay visible for all later pages.
            ATOAuthDialog.this.stopProgressDialog();
            ATOAuthDialog.this.mWebView.setVisibility(View.VISIBLE);
            ATOAuthDialog.this.mCloseImageView.setVisibility(View.VISIBLE);

            Log.i(TAG, "On page finished");
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is notified before the default back handling cancels the dialog.
        mListener.onAuthViewCancel();
        super.onBackPressed();
    }
}
