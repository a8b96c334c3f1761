package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.model.Consumer;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listing.MainScreenView;
import app.offers.BaseFragment;
import timber.log.Timber;

/**
 * Runs work on a background thread or the main thread, and shows toasts, snackbars, messages and
 * errors on the main thread.
 */
public final class ThreadUtils {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Follows the snackbars shown, whose showing and dismissal SnackbarLogger logs.
     */
    public static final SnackbarTracker SNACKBAR_TRACKER = new SnackbarTracker();

    private ThreadUtils() {
    }

    /**
     * Runs the task off the main thread: at once when called off it (from an SDK answer, say), so
     * that the task is done before the caller goes on, as the list models expect of the cache's
     * notifications; else on a background thread.
     * @param task work to run.
     */
    public static void runInBackground(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BACKGROUND.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs the task on a background thread.
     * @param task work to run.
     */
    public static void execute(final Runnable task) {
        runInBackground(task);
    }

    /**
     * Runs the task now when called on the main thread, otherwise posts it to the main thread.
     * @param task work to run.
     */
    public static void runOnMainThread(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Same as runOnMainThread.
     * @param task work to run.
     */
    public static void runOnUiThread(final Runnable task) {
        runOnMainThread(task);
    }

    /**
     * Shows a short toast on the main thread; nothing is shown without a context.
     * @param text text to show.
     * @param context context to show it in.
     */
    public static void showToast(final String text, final Context context) {
        if (context != null) {
            runOnMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Shows a snackbar with one action on the main thread.
     * @param text text to show.
     * @param view view to find the snackbar's parent from.
     * @param duration a Snackbar length, e.g. Snackbar.LENGTH_LONG.
     * @param actionText text of the action button.
     * @param action run when the action button is clicked.
     */
    public static void showSnackbar(final String text, final View view, final int duration,
                                    final String actionText, final Runnable action) {
        runOnMainThread(() -> Snackbar.make(view, text, duration)
                .setAction(actionText, v -> action.run())
                .addCallback(new SnackbarLogger(SNACKBAR_TRACKER))
                .show());
    }

    /**
     * Shows the text as a message.
     * @param text text to show.
     * @param context context to show it in.
     */
    public static void showMessage(final String text, final Context context) {
        showToast(text, context);
    }

    /**
     * Shows the string resource as a message.
     * @param resId string resource id.
     * @param context context to show it in.
     */
    public static void showMessage(final int resId, final Context context) {
        if (context != null) {
            showMessage(context.getString(resId), context);
        }
    }

    /**
     * Shows the string resource as a message and logs the result message that led to it.
     * @param resId string resource id.
     * @param message the result message, logged only.
     * @param context context to show it in.
     */
    public static void showMessage(final int resId, final Object message, final Context context) {
        Timber.d("Showing message for: %s", message);
        showMessage(resId, context);
    }

    /**
     * Shows the string resource as an error, for longer than a message.
     * @param resId string resource id.
     * @param context context to show it in.
     */
    public static void showError(final int resId, final Context context) {
        if (context != null) {
            final String text = context.getString(resId);
            runOnMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Shows the string resource as an error and logs the result message that led to it.
     * @param resId string resource id.
     * @param message the result message, logged only.
     * @param context context to show it in.
     */
    public static void showError(final int resId, final Object message, final Context context) {
        Timber.w("Showing error for: %s", message);
        showError(resId, context);
    }

    /**
     * Tells the main screen that an offer is being saved, so that its menu shows the wallet anew.
     * @param activity the main screen, null when it is gone.
     * @param app the application.
     */
    public static void notifyOfferSaved(final WhiteLabelMainActivity activity, final WhiteLabelApplication app) {
        if (activity != null) {
            runOnMainThread(activity::supportInvalidateOptionsMenu);
        }
    }

    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     * @param activity the activity.
     */
    public static void hideKeyboard(final Activity activity) {
        final View focus = activity.getCurrentFocus();
        if (focus != null) {
            final InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard.
     * @param activity the activity.
     */
    public static void dismissKeyboard(final Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * @param context context to read the platform dimension from.
     * @return the status bar height in pixels, 0 when the platform does not say.
     */
    public static int getStatusBarHeight(final Context context) {
        final int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Gives the app the first chance at a link tapped in a web view: http and https links are left
     * to the web view, any other scheme (tel:, mailto:, market:, ...) is opened by the app that
     * handles it.
     * @param webView the web view the link was tapped in.
     * @param uri the link.
     * @return true when the link was handled here and the web view must not load it.
     */
    public static boolean shouldOverrideUrl(final WebView webView, final Uri uri) {
        final String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(webView.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        webView.getContext().startActivity(intent);
        return true;
    }

    /**
     * Asks for the email address or phone number to verify, filled in with the consumer's, and
     * sends the verification on OK; without a consumer, tells that a login is needed.
     * @param isEmail true to verify the email address, false the phone number.
     * @param screen the main screen.
     * @param app the application, whose consumer is verified.
     * @param fragment the screen that asks.
     * @param sdk the SDK client that verifies.
     * @param listener receives the verification result.
     */
    public static void startVerification(final boolean isEmail, final MainScreenView screen, final WhiteLabelApplication app,
                                         final BaseFragment fragment, final PodifiSdk sdk, final MessageListener listener) {
        final Consumer consumer = app.getConsumer();
        if (consumer == null) {
            screen.showNotLoggedInDialog();
            return;
        }
        final EditText input = new EditText(fragment.activity);
        input.setText(isEmail ? consumer.getEmail() : consumer.getPhoneNumber());
        new AlertDialog.Builder(fragment.activity).setTitle(isEmail ? R.string.EE_REGISTER_VERIFY_EMAIL : R.string.EE_REGISTER_VERIFY_PHONE)
                .setView(input).setNegativeButton(R.string.EE_DIALOG_CLOSE, null)
                .setPositiveButton(R.string.EE_ACTION_TITLE_OK, new VerifyClickListener(fragment, input, isEmail, consumer,
                        sdk, listener, app, Locale.getDefault().getCountry()))
                .show();
    }
}
