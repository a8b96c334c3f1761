package app.offers;

import android.view.View;

/**
 * A shared click listener for the form fragment's buttons, chosen by action.
 */
public final class RegisterUpdateClickListener implements View.OnClickListener
{
    /**
     * 0 = continue with hero
     * 1 = update button dismissal
     * Other values = pre logout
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
    public RegisterUpdateClickListener(final FormFragment owner, final int actionType)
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
        // Any value other than 0 or 1 triggers pre logout, so a new action needs its own case.
        switch (action)
        {
            // heroData must be set for action 0. Its hero and forward origin are passed to the
            // callback as they are.
            case 0:
                fragment.getCallback().onRegisterUpdateContinueWithHero(fragment.heroData.hero, fragment.heroData.forwardOrigin);
                break;
            case 1:
                fragment.updateButtonHelper.onDismiss();
                break;
            default:
                fragment.getCallback().onRegisterPreLogout(fragment.logoutCallback);
                break;
        }
    }
}
