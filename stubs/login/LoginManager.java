// Stands in for Facebook login's LoginManager (its SDK needs the Facebook app or a browser login
// and can't run here): it asks for the account in a dialog, as the login page does, and answers
// the callback with that account's access token (which carries the account's email to the
// server), or with a cancel.
package login;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

import auth.LoginResult;

/**
 * Logs in with Facebook.
 */
public final class LoginManager {

    private LoginManager() {
    }

    /**
     * Asks which Facebook account logs in. Continue with an account answers
     * {@link LoginCallback#onSuccess} with that account's token (the same for each login of the
     * account), Continue with none answers {@link LoginCallback#onFailure}, and Cancel or closing
     * the dialog answers {@link LoginCallback#onCancel}.
     *
     * @param context the context to show the dialog in
     * @param callback told how the login went
     */
    public static void logIn(final Context context, final LoginCallback callback) {
        final EditText account = new EditText(context);
        account.setHint("Email or phone number");
        new AlertDialog.Builder(context).setTitle("Log in with Facebook").setView(account)
                .setPositiveButton("Continue", (dialog, which) -> {
                    final String name = account.getText().toString().trim().toLowerCase(Locale.ROOT);
                    if (name.isEmpty()) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess(new LoginResult(UUID.nameUUIDFromBytes(("facebook:" + name).getBytes(StandardCharsets.UTF_8))
                                + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8))));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
