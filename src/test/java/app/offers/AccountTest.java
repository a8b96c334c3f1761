package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.Consumer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import fragments.HomeFragment;
import signin.GoogleAccountPicker;

/**
 * The account jobs, driven from the home's "My account" against the SDK stand-in: sign in, register and
 * edit the profile, verify, log out and delete the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private WhiteLabelMainActivity main;

    @Before
    public void startOnTheWelcomeScreen() {
        main = AppStart.startMainScreen();
        openAccount();
        AppStart.waitFor(() -> screen(SignInFragment.class));
    }

    @Test
    public void registeredConsumerSignsInAndAWrongPasswordFails() {
        main.app.sdk.registerConsumer(message -> { }, new Consumer.Builder().setUserName("ann@example.com").setEmail("ann@example.com").build(), "secret");
        main.app.sdk.logout(message -> { });
        signIn("ann@example.com", "wrong");
        AppStart.waitFor(() -> toast(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS));
        signIn("ann@example.com", "secret");
        assertEquals("ann@example.com", AppStart.waitFor(() -> screen(FormFragment.class)).emailText.getText().toString());
        backToTheHome();
        // Signed in, the account entry shows the profile.
        openAccount();
        assertEquals("ann@example.com", AppStart.waitFor(() -> screen(FormFragment.class)).emailText.getText().toString());
    }

    @Test
    public void facebookAccountSignsInAndACancelFails() {
        main.findViewById(R.id.sign_in_facebook_button).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(toast(R.string.EE_LOGIN_REGISTER_FAILED));
        main.findViewById(R.id.sign_in_facebook_button).performClick();
        dialogInput().setText("bob@example.com");
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("bob@example.com", AppStart.waitFor(() -> screen(FormFragment.class)).emailText.getText().toString());
        assertTrue(main.app.getConsumer().getUserName().startsWith("facebook:"));
        verifyEmail("bob@example.com");
    }

    @Test
    public void googleAccountSignsIn() {
        main.findViewById(R.id.sign_in_google_button).performClick();
        final ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(22532, signIn.requestCode);
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleAccountPicker.pick("carl@example.com"));
        assertEquals("carl@example.com", AppStart.waitFor(() -> screen(FormFragment.class)).emailText.getText().toString());
        assertTrue(main.app.getConsumer().getUserName().startsWith("google:"));
        verifyEmail("carl@example.com");
    }

    @Test
    public void emptyRequiredFieldIsRefusedAndTheProfileSaves() {
        main.findViewById(R.id.sign_in_register_button).performClick();
        final FormFragment register = AppStart.waitFor(() -> screen(FormFragment.class));
        main.findViewById(R.id.form_save_button).performClick();
        assertEquals(main.getString(R.string.EE_REGISTER_FIELD_REQUIRED), register.firstNameText.getError().toString());
        register.emailText.setText("dan@example.com");
        register.passwordText.setText("secret");
        register.firstNameText.setText("Dan");
        register.selectText.performClick();
        AppStart.waitFor(() -> dialogShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppStart.waitFor(() -> "SUV".contentEquals(register.selectText.getText()) ? Boolean.TRUE : null);
        register.siteText.performClick();
        final AlertDialog sites = AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        shadowOf(sites.getListView()).performItemClick(1);
        assertEquals(main.app.contentCache.getFilteredSites().get(0).getName(), register.siteText.getText().toString());
        main.findViewById(R.id.form_save_button).performClick();
        final FormFragment profile = AppStart.waitFor(() -> screen(FormFragment.class) != register ? screen(FormFragment.class) : null);
        profile.firstNameText.setText("Daniel");
        main.findViewById(R.id.form_save_button).performClick();
        AppStart.waitFor(() -> toast(R.string.EE_UPDATED_USER_SUCCESS_MESSAGE));
        assertEquals("Daniel", main.app.getConsumer().getFirstName());
        logOut();
        signIn("dan@example.com", "secret");
        final FormFragment signedIn = AppStart.waitFor(() -> screen(FormFragment.class));
        assertEquals("SUV", signedIn.selectText.getText().toString());
        assertEquals(main.app.contentCache.getFilteredSites().get(0).getName(), signedIn.siteText.getText().toString());
    }

    @Test
    public void changedEmailSignsIn() {
        signInAsNewConsumer();
        screen(FormFragment.class).emailText.setText("eve@example.org");
        main.findViewById(R.id.form_save_button).performClick();
        AppStart.waitFor(() -> toast(R.string.EE_UPDATED_USER_SUCCESS_MESSAGE));
        logOut();
        signIn("eve@example.org", "secret");
        assertEquals("eve@example.org", AppStart.waitFor(() -> screen(FormFragment.class)).emailText.getText().toString());
    }

    @Test
    public void verificationIsSentAndKeptBySave() {
        signInAsNewConsumer();
        verifyEmail("eve@example.org");
        main.findViewById(R.id.form_save_button).performClick();
        AppStart.waitFor(() -> toast(R.string.EE_UPDATED_USER_SUCCESS_MESSAGE));
        assertTrue(main.app.getConsumer().getEmailVerified());
    }

    @Test
    public void logoutEndsTheSession() {
        // The profile after a registration takes the place of the sign-in screen and the form.
        signInAsNewConsumer();
        backToTheHome();
        openAccount();
        AppStart.waitFor(() -> screen(FormFragment.class));
        logOut();
        assertNull(main.app.getConsumer());
        backToTheHome();
    }

    @Test
    public void deleteEndsTheSession() {
        signInAsNewConsumer();
        main.findViewById(R.id.form_delete_button).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        AppStart.waitFor(() -> toast(R.string.EE_DELETE_ACCOUNT_SUCCESS));
        signIn("eve@example.com", "secret");
        AppStart.waitFor(() -> toast(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS));
    }

    private void openAccount() {
        ((View) AppStart.waitFor(() -> AppStart.find(main.findViewById(R.id.fragment_heroimages_menu), "My account")).getParent()).performClick();
    }

    /**
     * Presses Back and checks that the home shows alone.
     */
    private void backToTheHome() {
        main.getOnBackPressedDispatcher().onBackPressed();
        AppStart.waitFor(() -> screen(HomeFragment.class));
        assertEquals(1, main.<ViewGroup>findViewById(R.id.fragment_container).getChildCount());
    }

    private void signInAsNewConsumer() {
        main.findViewById(R.id.sign_in_register_button).performClick();
        final FormFragment register = AppStart.waitFor(() -> screen(FormFragment.class));
        register.emailText.setText("eve@example.com");
        register.passwordText.setText("secret");
        register.firstNameText.setText("Eve");
        main.findViewById(R.id.form_save_button).performClick();
        AppStart.waitFor(() -> screen(FormFragment.class) != register ? screen(FormFragment.class) : null);
    }

    private void signIn(final String email, final String password) {
        final SignInFragment signIn = AppStart.waitFor(() -> screen(SignInFragment.class));
        signIn.emailText.setText(email);
        signIn.passwordEditor.editText.setText(password);
        signIn.signInButton.performClick();
    }

    private void logOut() {
        main.findViewById(R.id.form_logout_button).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        AppStart.waitFor(() -> screen(SignInFragment.class));
    }

    private void verifyEmail(final String email) {
        main.findViewById(R.id.form_verify_email_button).performClick();
        AppStart.waitFor(() -> dialogShowing());
        dialogInput().setText(email);
        button(DialogInterface.BUTTON_POSITIVE);
        AppStart.waitFor(() -> toast(R.string.EE_VERIFY_SENT));
        assertTrue(main.app.getConsumer().getEmailVerified());
    }

    private EditText dialogInput() {
        return (EditText) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private <T> T screen(final Class<T> type) {
        final Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return type.isInstance(fragment) && ((androidx.fragment.app.Fragment) fragment).getView() != null ? type.cast(fragment) : null;
    }

    private Boolean toast(final int text) {
        return main.getString(text).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null;
    }

    private void button(final int which) {
        AppStart.waitFor(() -> dialogShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    private Boolean dialogShowing() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing() ? Boolean.TRUE : null;
    }
}
