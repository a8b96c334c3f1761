/*
 * Shows a card that rises from below with a title, a content text and either one button or a left
 * and right pair, over a backdrop that can dismiss it when touched. Callers fill a Bundle through
 * putArguments and add the dialog type and button-text keys themselves. onCreate copies the
 * arguments into fields, and onViewCreated binds them to the inflated layout and starts the
 * slide-in once the container has been measured. animateOut slides the card back to that same
 * start position, and the listener passed to it decides what follows. isDismissBlocked reports the
 * cancellable flag through DismissControl.
 */
package app.offers;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnimationHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.BundleUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogResultListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;

import androidx.core.content.ContextCompat;

/**
 * Class for showing a text card with one or two buttons. Call static method animateOut(...) to animate it out of view.
 */
public class NotificationCardFragment extends Fragment implements DismissControl {

    /**
     * Every key is prefixed with the class's canonical name, which keeps these entries distinct
     * from other keys in a shared argument Bundle.
     */
    public static final String ARG_TITLE = NotificationCardFragment.class.getCanonicalName() + ".title";
    public static final String ARG_CONTENT = NotificationCardFragment.class.getCanonicalName() + ".content";
    public static final String ARG_SINGLE_BUTTON_TEXT = NotificationCardFragment.class.getCanonicalName() + ".singleButtonText";
    public static final String ARG_LEFT_BUTTON_TEXT = NotificationCardFragment.class.getCanonicalName() + ".leftButtonText";
    public static final String ARG_RIGHT_BUTTON_TEXT = NotificationCardFragment.class.getCanonicalName() + ".rightButtonText";
    public static final String ARG_DIALOG_TYPE = NotificationCardFragment.class.getCanonicalName() + ".dialogType";
    public static final String ARG_IS_CANCELLABLE = NotificationCardFragment.class.getCanonicalName() + ".isCancellable";
    public static final String ARG_OUTER_CONTAINER_HEIGHT = NotificationCardFragment.class.getCanonicalName() + ".outerContainerHeight";
    public static final String ARG_FRAGMENT_TAG = NotificationCardFragment.class.getCanonicalName() + ".fragmentTag";
    public static final String ARG_BACKDROP_COLOUR = NotificationCardFragment.class.getCanonicalName() + ".backdropColour";
    public static final String ARG_IDENTIFIER = NotificationCardFragment.class.getCanonicalName() + ".identifier";
    public DialogHelper dialogHelper;
    public AnimationHelper animationHelper;
    public DialogResultListener resultListener;

    /**
     * Title text
     */
    public String title;
    /**
     * Content text
     */
    @NonNull
    public String content;
    public String singleButtonText;
    public String leftButtonText;
    public String rightButtonText;
    /**
     * Defaults to true both here and in onCreate, so a card is cancellable unless its arguments
     * say otherwise; the flag decides both the backdrop touch listener and isDismissBlocked.
     */
    public boolean cancellable = true;
    public DialogType dialogType;
    public String fragmentTag;
    public int backdropColor;
    public String identifier;
    /**
     * Button layout of the notification card
     */
    public enum DialogType {
        SINGLE_CHOICE,
        MULTIPLE_CHOICE
    }

    /**
     * Measured height of the dialog container, filled in by the task posted in onViewCreated; it
     * stays 0 until that task runs.
     */
    public int cardHeight;
    /**
     * Taken from the arguments and used in the y value where the card starts its slide-in and
     * where animateOut ends.
     */
    public int outerContainerHeight;
    /**
     * Set in onViewCreated and nulled in onDestroyView; animateOut and ShowViewAnimatorListener
     * both read it.
     */
    public FrameLayout dialogContainer;
    public TextView contentView;

    /**
     * Convenience method for factory-like creation of arguments
     *
     * @param outArguments         input bundle
     * @param title                Title string
     * @param content              Content string
     * @param isCancellable        Is cancellable
     * @param outerContainerHeight Outer container height to use
     * @param fragmentTag          The fragment tag
     * @param backdropColour       the colour to use for when the notification is shown
     * @param identifier           the identifier
     */
    public static void putArguments(final Bundle outArguments, final String title, final String content, final boolean isCancellable, final int outerContainerHeight, final String fragmentTag, final int backdropColour, final String identifier) {
        // Writes only the common keys, not ARG_DIALOG_TYPE or the button-text keys. If the caller
        // does not add those to the same Bundle, onCreate treats the card as multiple choice with
        // empty button labels.
        outArguments.putString(ARG_TITLE, title);
        outArguments.putString(ARG_CONTENT, content);
        outArguments.putBoolean(ARG_IS_CANCELLABLE, isCancellable);
        outArguments.putInt(ARG_OUTER_CONTAINER_HEIGHT, outerContainerHeight);
        outArguments.putString(ARG_FRAGMENT_TAG, fragmentTag);
        outArguments.putInt(ARG_BACKDROP_COLOUR, backdropColour);
        outArguments.putString(ARG_IDENTIFIER, identifier);
    }

    /**
     * Animate out notification card so it hides.
     *
     * @param notificationFragment fragment
     * @param animatorListener     Listener
     */
    public static void animateOut(final NotificationCardFragment notificationFragment, final AnimatorListenerAdapter animatorListener) {
        // The end y is a quarter of the card height past the outer container height. With
        // cardHeight 400 and outerContainerHeight 1000, 400 / 4 = 100, so the card moves to y 1100
        // over 300 ms. Integer division drops the remainder, so a height of 402 also gives 100.
        final int quarterCardHeight = notificationFragment.cardHeight / 4;
        final int finalPosition = quarterCardHeight + notificationFragment.outerContainerHeight;
        // The fragment's view must still exist, because dialogContainer is null after
        // onDestroyView. If this runs before the measuring task, cardHeight is 0 and the end y is
        // just outerContainerHeight.
        notificationFragment.dialogContainer.animate().y(finalPosition).setDuration(300).setInterpolator(new DecelerateInterpolator(1.0F)).setListener(animatorListener);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = BundleUtils.orEmpty(getArguments());
        title = args.getString(ARG_TITLE, "");
        content = args.getString(ARG_CONTENT, "");
        // Null when the key is absent; null is not SINGLE_CHOICE, so it takes the multiple-choice
        // branch here and in onViewCreated.
        dialogType = (DialogType) args.getSerializable(ARG_DIALOG_TYPE);
        cancellable = args.getBoolean(ARG_IS_CANCELLABLE, true);
        if (dialogType == DialogType.SINGLE_CHOICE) {
            singleButtonText = args.getString(ARG_SINGLE_BUTTON_TEXT, "");
        } else {
            leftButtonText = args.getString(ARG_LEFT_BUTTON_TEXT, "");
            rightButtonText = args.getString(ARG_RIGHT_BUTTON_TEXT, "");
        }
        outerContainerHeight = args.getInt(ARG_OUTER_CONTAINER_HEIGHT, 0);
        fragmentTag = args.getString(ARG_FRAGMENT_TAG, "");
        // This defaults to 0 when absent. It is passed with the context to ContextCompat.getColor in
        // onViewCreated.
        backdropColor = args.getInt(ARG_BACKDROP_COLOUR);
        // No default is given, so identifier stays null when the key is missing.
        identifier = args.getString(ARG_IDENTIFIER);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_card_lower, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held; later readers of these fields have
        // to expect null.
        dialogContainer = null;
        contentView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final WhiteLabelApplication app = AppVersionUtils.getWhiteLabelApplicationFromContext(getContext());
        final View fragmentView = getView();
        // This runs only when accessibility is enabled and the view exists to post on. It is
        // delayed by one second, and announces the content.
        if (app != null && fragmentView != null && app.accessibilityManager.isEnabled()) {
            fragmentView.postDelayed(() -> fragmentView.announceForAccessibility(content), 1000L);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTextView = view.findViewById(R.id.notification_card_lower_title_textview);
        // An empty title hides its TextView with GONE, so the layout reserves no space for it.
        if (StringUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        contentView = view.findViewById(R.id.notification_card_lower_content_textview);
        if (StringUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }

        dialogContainer = view.findViewById(R.id.lower_card_dialog_container);
        // Posted to the container, so the task runs on a later main-thread turn, not inside
        // onViewCreated. The card rises from where animateOut takes it away to its laid-out place.
        dialogContainer.post(() -> {
            // Read inside the posted task because the height is only known once layout has
            // measured the container.
            cardHeight = dialogContainer.getHeight();
            // setY stores the offset as translationY relative to the laid-out top, so animating
            // translationY to 0 ends exactly at the laid-out position. With cardHeight 400 and
            // outerContainerHeight 1000 the start y is 1100.
            dialogContainer.setY(cardHeight / 4 + outerContainerHeight);
            dialogContainer.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator(1.0F))
                    .setListener(new ShowViewAnimatorListener(this));
        });

        FrameLayout backdrop = view.findViewById(R.id.lower_card_dialog_backdrop);

        if (backdrop != null) {
            // The backdrop is kept out of accessibility focus, while the buttons below are marked
            // important, so screen readers reach the card's controls.
            backdrop.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            final Context context = getActivity();
            if (context != null) {
                backdrop.setBackgroundColor(ContextCompat.getColor(context, backdropColor));
            }

            // A card that is not cancellable gets no touch listener on its backdrop, so touching
            // outside the card does nothing.
            if (cancellable) {
                backdrop.setOnTouchListener(new TouchDismissListener(this));
            }
        }

        // Only the chosen branch makes its buttons visible and clickable; the other set keeps
        // whatever visibility the layout gives it.
        if (dialogType == DialogType.SINGLE_CHOICE) {
            Button singleButton = view.findViewById(R.id.notification_card_lower_single_button);
            singleButton.setText(singleButtonText);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setOnClickListener(new DismissAnimatorClickListener(this));
            singleButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            singleButton.setClickable(true);
        } else {
            //multiple choice
            LinearLayout mcButtons = view.findViewById(R.id.notification_card_multi_buttons_layout);
            mcButtons.setVisibility(View.VISIBLE);
            Button leftButton = view.findViewById(R.id.notification_card_lower_left_button);
            leftButton.setText(leftButtonText);
            // Each button gets its own listener class, so the two choices are handled by separate
            // code.
            leftButton.setOnClickListener(new CloseAnimatorClickListener(this));
            Button rightButton = view.findViewById(R.id.notification_card_lower_right_button);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new CloseAnimatorAltClickListener(this));
            leftButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            leftButton.setClickable(true);
            rightButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            rightButton.setClickable(true);
        }
    }

    @Override
    public final boolean isDismissBlocked() {
        // True blocks dismissal, which is the reverse of the cancellable flag.
        return !cancellable;
    }
}
