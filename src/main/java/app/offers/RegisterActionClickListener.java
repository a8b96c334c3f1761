package app.offers;

import android.view.View;

/**
 * A shared click listener for the form fragment's buttons, chosen by action.
 */
public final class RegisterActionClickListener implements View.OnClickListener
{
    /**
     * 0 = back button dismissal.
     * Other values = delete account.
     */
    public final int action;

    /**
     * The fragment owning this event.
     */
    public final FormFragment fragment;

    /**
     * Construct a new listener.
     *
     * @param owner The fragment to handle the listener.
     * @param actionType The action to perform.
     */
    public RegisterActionClickListener(final FormFragment owner, final int actionType)
    {
        action = actionType;
        fragment = owner;
    }

    /**
     * Perform the action.
     *
     * @param v The button pressed.
     */
    @Override
    public final void onClick(final View v)
    {
        // Every action other than 0 deletes the account, so a new action value needs its own case
        // or it will fall into deletion.
        switch (action)
        {
            case 0:
                // backButtonHelper must be set when the action is 0.
                fragment.backButtonHelper.onDismiss();
                break;
            default:
                fragment.getCallback().onRegisterDeleteAccountClicked(fragment.deleteAccountCallback);
                break;
        }
    }
}
