package com.vallera.podifi.android.client.whitelabel.lib.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.GoogleSignInHelper;

/**
 * Base of the app's activities: reaches the application and shows or hides the activity's
 * progress view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The view shown while work is in progress; set by the subclass from its layout.
     */
    public View progressView;
    /**
     * The text shown with the progress view, null when the layout has none.
     */
    public TextView progressText;
    /**
     * Told how a Google sign-in went.
     */
    public GoogleSignInHelper.SignInCallback signInCallback;

    /**
     * @return this activity as a context
     */
    public Context getContext() {
        return this;
    }

    /**
     * @return the application
     */
    public WhiteLabelApplication getWhiteLabelApplication() {
        return (WhiteLabelApplication) getApplication();
    }

    /**
     * @return the root of the activity's content
     */
    public View findRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Shows the progress view, on the UI thread whatever thread asks.
     *
     * @param message the text to show with it, null for none
     */
    public void showProgress(final String message) {
        runOnUiThread(() -> {
            if (progressText != null) {
                progressText.setText(message);
            }
            progressView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Hides the progress view, on the UI thread whatever thread asks (an SDK answer often does).
     */
    public void hideProgress() {
        runOnUiThread(() -> progressView.setVisibility(View.GONE));
    }
}
