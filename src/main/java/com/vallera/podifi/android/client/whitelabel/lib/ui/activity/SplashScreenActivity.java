package com.vallera.podifi.android.client.whitelabel.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;

import listeners.SearchResultListener;

/**
 * The launcher: loads the configuration and runs the first content search, then opens the main
 * screen once the content is stored; a failed search shows its error.
 */
public class SplashScreenActivity extends BaseActivity {

    public TextView errorView;
    /**
     * The content is stored by the application; the hero images are stored last.
     */
    public final ContentCache.CacheObserverAdapter contentObserver = new ContentCache.CacheObserverAdapter() {
        @Override
        public void onHeroImagesChanged() {
            ThreadUtils.runOnMainThread(SplashScreenActivity.this::showMainScreen);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressView = findViewById(R.id.splash_progress);
        errorView = findViewById(R.id.splash_error_text);
        final WhiteLabelApplication app = getWhiteLabelApplication();
        app.contentCache.setConfiguration(app.sdk.getConfiguration());
        app.contentCache.addObserver(contentObserver);
        showProgress(null);
        app.sdk.search(new SearchResultListener(this, app), app.getContentSearch());
    }

    @Override
    protected void onDestroy() {
        getWhiteLabelApplication().contentCache.removeObserver(contentObserver);
        super.onDestroy();
    }

    /**
     * Opens the main screen in place of this one, with the push that a notification carries.
     */
    public void showMainScreen() {
        if (!isFinishing()) {
            startActivity(new Intent(this, WhiteLabelMainActivity.class).putExtras(getIntent()));
            finish();
        }
    }

    /**
     * Shows that the content could not be loaded.
     */
    public void onSearchFailed() {
        hideProgress();
        errorView.setText(R.string.EE_GENERAL_FAILURE_MESSAGE);
        errorView.setVisibility(View.VISIBLE);
    }
}
