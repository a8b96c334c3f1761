package app.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.model.SelectList;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.FieldValidator;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ForwardOrigin;
import com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ModelParsers;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.VerifyClickListener;
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listeners.ActionListener;
import selection.ListItem;

/**
 * The register and edit profile screen. Editing, it also verifies the email or phone number, logs
 * out and deletes the account.
 */
public class FormFragment extends BaseFragment {

    /**
     * True while the form must not be dismissed.
     */
    public boolean dismissBlocked;

    /**
     * @param blocked true while the form must not be dismissed
     */
    public void setDismissBlocked(final boolean blocked) {
        dismissBlocked = blocked;
    }

    /**
     * Argument: true to edit the profile of the consumer logged in, false to register.
     */
    public static final String ARGUMENT_EDIT_USER_PROFILE = "edit_user_profile";

    /**
     * True while a form session is open: set when a form is created, cleared by resetSession.
     */
    public static boolean initFlag;

    /**
     * True once the password field has been edited.
     */
    public boolean passwordEdited;
    /**
     * What the form remembers of its edits.
     */
    public final FormState formState = new FormState();
    /**
     * False once the consumer has logged out here.
     */
    public boolean enabled = true;
    /**
     * True when the form edits the profile of the consumer logged in, false when it registers.
     */
    public boolean editing;
    /**
     * The form's fields: email, password (registering only), names, phone number, select list and favourite site.
     */
    public EditText emailText;
    public EditText passwordText;
    public EditText firstNameText;
    public EditText lastNameText;
    public EditText phoneText;
    public TextView selectText;
    public TextView siteText;
    /**
     * The form's arguments; "site" holds the key of the favourite site chosen.
     */
    public Bundle arguments;
    public final State state = new State();
    /**
     * The callback of each select field's list dialog, by the dialog's label.
     */
    public final Map<String, ListSelectionCallback> listDialogCallbacks = new HashMap<>();
    /**
     * The validators of the required fields.
     */
    public final List<FieldValidator> validators = new ArrayList<>();
    /**
     * Leaves the form, on the back button.
     */
    public final DialogHelper backButtonHelper = () -> getCallback().onRegisterCancelClicked();
    /**
     * Registers or saves the profile, on the save button.
     */
    public final DialogHelper updateButtonHelper = this::save;
    /**
     * Logs out once the host has had the logout confirmed.
     */
    public final ActionCallback logoutCallback = this::logout;
    /**
     * Deletes the account once the host has had the deletion confirmed.
     */
    public final ActionCallback deleteAccountCallback = () -> new ConsumerDeletionListener(this).onPositiveClick();
    /**
     * Receives the result of the account's deletion.
     */
    public final MessageListener deleteConsumerCallback = new DeleteConsumerResultCallback(this, this);
    /**
     * Receives the result of the email verification in progress, null when none is.
     */
    public MessageListener verifyListener;
    /**
     * The hero image the form was opened from, null when it was not.
     */
    public HeroData heroData;

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onRegisterConfirmConsumerDeviceNotAllowed();

        void onRegisterPreLogout(ActionCallback logoutCallback);

        void onRegisterPrivacyPolicyClicked();

        void onRegisterTermsAndConditionsClicked();

        void onRegisterUpdateComplete();

        void onRegisterCancelClicked();

        void onRegisterLogoutComplete();

        void onRegisterComplete();

        void onRegisterUpdateContinueWithHero(String heroImageUrl, ForwardOrigin forwardOrigin);

        void onRegisterFacebookLoginComplete();

        void onRegisterDeleteAccountClicked(ActionCallback actionCallback);

        void onRegisterFacebookLoginSuccess(Consumer consumer, String token);
    }

    /**
     * What the form remembers of its edits.
     */
    public static final class FormState {
        public boolean passwordChanged;

        /**
         * @param changed true once the password field has been edited
         */
        public void setPasswordChanged(final boolean changed) {
            passwordChanged = changed;
        }
    }

    /**
     * Whether the form is in front.
     */
    public static final class State {
        public boolean active;
    }

    /**
     * Writes the entries chosen in a select field's list dialog into its label.
     */
    public class ListSelectionCallback {
        public final TextView label;
        public final SelectList selectList;

        /**
         * @param label the select field's label
         * @param selectList the select field
         */
        public ListSelectionCallback(final TextView label, final SelectList selectList) {
            this.label = label;
            this.selectList = selectList;
        }

        /**
         * @param items the entries chosen; the "none" entry clears the field
         */
        public void onItemsSelected(final List<ListItem> items) {
            final List<String> texts = new ArrayList<>();
            for (final ListItem item : items) {
                if (!item.getText().equals(getString(R.string.EE_REGISTER_NONE))) {
                    texts.add(item.getText());
                }
            }
            label.setText(String.join(", ", texts));
        }
    }

    /**
     * Shows the favourite site chosen and keeps its key in the arguments.
     *
     * @param fragment the form
     * @param site the site, null for none
     */
    public static void setSelectedSite(final FormFragment fragment, final Site site) {
        if (site == null) {
            fragment.arguments.remove("site");
            fragment.siteText.setText(null);
        } else {
            fragment.arguments.putString("site", site.getSiteKey());
            fragment.siteText.setText(site.getName());
        }
    }

    /**
     * A hero image and where it was shown.
     */
    public static final class HeroData {
        public String hero;
        public ForwardOrigin forwardOrigin;
    }

    /**
     * Closes the form session.
     */
    public static void resetSession() {
        initFlag = false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFlag = true;
        arguments = getArguments() != null ? getArguments() : new Bundle();
        editing = arguments.getBoolean(ARGUMENT_EDIT_USER_PROFILE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailText = view.findViewById(R.id.form_email);
        passwordText = view.findViewById(R.id.form_password);
        firstNameText = view.findViewById(R.id.form_first_name);
        lastNameText = view.findViewById(R.id.form_last_name);
        phoneText = view.findViewById(R.id.form_phone);
        selectText = view.findViewById(R.id.form_select);
        siteText = view.findViewById(R.id.form_favourite_site);
        final SelectList selectList = ModelParsers.parseSelectList(
                (String) getApp().contentCache.getConfigurationOrDefault().data.getValue("registerSelectList"));
        if (selectList != null) {
            selectText.setHint(selectList.getLabel());
            selectText.setOnClickListener(new ListDialogClickListener(this, selectList, selectText, selectList.getLabel(), false));
        } else {
            selectText.setVisibility(View.GONE);
        }
        siteText.setOnClickListener(new ClickRefreshListener(this, getApp(), false));
        validators.add(new NotBlankValidator(emailText));
        validators.add(new NotBlankValidator(firstNameText));
        passwordText.setOnFocusChangeListener(new FocusChangeListener(this));
        view.findViewById(R.id.form_save_button).setOnClickListener(new RegisterUpdateClickListener(this, 1));
        view.findViewById(R.id.form_back_button).setOnClickListener(new RegisterActionClickListener(this, 0));
        if (editing) {
            showConsumer(getApp().getConsumer());
            passwordText.setVisibility(View.GONE);
            view.findViewById(R.id.form_verify_email_button).setOnClickListener(button -> showVerifyDialog(true));
            view.findViewById(R.id.form_verify_phone_button).setOnClickListener(button -> showVerifyDialog(false));
            view.findViewById(R.id.form_logout_button).setOnClickListener(new RegisterUpdateClickListener(this, 2));
            view.findViewById(R.id.form_delete_button).setOnClickListener(new RegisterActionClickListener(this, 1));
        } else {
            validators.add(new NotBlankValidator(passwordText));
            view.findViewById(R.id.form_account_actions).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        state.active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        state.active = false;
    }

    /**
     * Passes the entries chosen in a select field's list dialog to the field's callback.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final ListSelectionCallback callback = resultCode == Activity.RESULT_OK ? listDialogCallbacks.get(data.getStringExtra("dialog_label")) : null;
        if (callback != null) {
            callback.onItemsSelected(data.<ListItem>getParcelableArrayListExtra("list_contents_selected"));
        }
    }

    /**
     * Fills the form with the consumer's profile.
     *
     * @param consumer the consumer, as the SDK holds them
     */
    public void showConsumer(final Consumer consumer) {
        emailText.setText(consumer.getEmail());
        firstNameText.setText(consumer.getFirstName());
        lastNameText.setText(consumer.getLastName());
        phoneText.setText(consumer.getPhoneNumber());
        selectText.setText(consumer.getSelectListValue());
        setSelectedSite(this, getApp().contentCache.findSiteByKey(consumer.getFavoriteSiteKey()));
    }

    /**
     * Offers the sites of the content, and none, as the favourite site.
     */
    public void showSiteDialog() {
        SiteSelectionDialog.newInstance(getApp().contentCache.getFilteredSites(), new SiteSelectionCallback(this))
                .show(getParentFragmentManager(), "SiteSelectionDialog");
    }

    /**
     * @return the activity as the host of the screens
     */
    public ActivityHost getActivityHost() {
        return (ActivityHost) activity;
    }

    /**
     * Registers the consumer, or saves the profile being edited, once every required field is
     * filled in; otherwise the fields refused are marked.
     */
    public void save() {
        boolean valid = true;
        for (final FieldValidator validator : validators) {
            valid &= validator.validate();
        }
        if (!valid) {
            return;
        }
        hideKeyboard();
        final String email = emailText.getText().toString().trim();
        final Consumer current = getApp().getConsumer();
        final Consumer.Builder consumer = editing ? new Consumer.Builder(current) : new Consumer.Builder();
        // The user name follows the new email only while it equals the old email, as in VerifyClickListener.
        if (!editing || current.getEmail().equals(current.getUserName())) {
            consumer.setUserName(email);
        }
        consumer.setEmail(email).setFirstName(firstNameText.getText().toString().trim())
                .setLastName(lastNameText.getText().toString().trim()).setPhoneNumber(phoneText.getText().toString().trim())
                .setSelectListValue(selectText.getText().toString()).setFavoriteSiteKey(arguments.getString("site"));
        if (editing) {
            getSdk().updateConsumer(new ActionListener(getApp(), 0), consumer.build());
        } else {
            showProgress();
            getSdk().registerConsumer(new FragmentMessageListener<LoginConsumerMessage>(this) {
                @Override
                public void handleMessage(final LoginConsumerMessage message) {
                    hideProgress();
                    if (message.getType() == LoginConsumerMessage.Type.SUCCESS) {
                        getCallback().onRegisterComplete();
                    } else {
                        ThreadUtils.showMessage(message.getType() == LoginConsumerMessage.Type.FAILED_NO_CONNECTION
                                ? R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION : R.string.EE_LOGIN_REGISTER_FAILED, message, getContext());
                    }
                }
            }, consumer.build(), passwordText.getText().toString());
        }
    }

    /**
     * Logs the consumer out.
     */
    public void logout() {
        showProgress();
        getSdk().logout(new LogoutMessageHandler(this, this));
    }

    /**
     * Asks for the email address or phone number to verify, filled in with the consumer's, and
     * sends the verification on OK.
     *
     * @param isEmail true to verify the email address, false the phone number
     */
    public void showVerifyDialog(final boolean isEmail) {
        final Consumer consumer = getApp().getConsumer();
        final EditText input = new EditText(activity);
        input.setText(isEmail ? consumer.getEmail() : consumer.getPhoneNumber());
        final MessageListener listener;
        if (isEmail) {
            verifyListener = new VerifyConsumerListener(this);
            listener = verifyListener;
        } else {
            listener = new ProgressMessageListener(this);
        }
        new AlertDialog.Builder(activity).setTitle(isEmail ? R.string.EE_REGISTER_VERIFY_EMAIL : R.string.EE_REGISTER_VERIFY_PHONE)
                .setView(input).setNegativeButton(R.string.EE_DIALOG_CLOSE, null)
                .setPositiveButton(R.string.EE_ACTION_TITLE_OK, new VerifyClickListener(this, input, isEmail, consumer,
                        getSdk(), listener, getApp(), Locale.getDefault().getCountry()))
                .show();
    }

    /**
     * Tells the consumer whether the verification was sent; once it was, the form shows the
     * consumer as the SDK answered.
     *
     * @param message the verification result
     */
    public void onVerifyConsumerMessage(final VerifyConsumerMessage message) {
        if (message.getType() == VerifyConsumerMessage.Type.SUCCESS) {
            ThreadUtils.showMessage(R.string.EE_VERIFY_SENT, getContext());
            showConsumer(getApp().getConsumer());
        } else {
            ThreadUtils.showError(R.string.EE_VERIFY_FAILED, message, getContext());
        }
    }
}
