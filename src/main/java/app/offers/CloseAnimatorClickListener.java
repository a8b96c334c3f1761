package app.offers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Click listener that animates the card and then hides it and calls the primary button action.
 */
public final class CloseAnimatorClickListener implements View.OnClickListener
{
    /**
     * The fragment that owns the card.
     */
    public final NotificationCardFragment host;

    /**
     * Create a new listener.
     *
     * @param dialog The dialog to hide.
     */
    public CloseAnimatorClickListener(final NotificationCardFragment dialog)
    {
        host = dialog;
    }

    /**
     * Animate the card and then dismiss it.
     *
     * @param v The view clicked.
     */
    @Override
    public final void onClick(final View v)
    {
        // Hiding and the primary action wait for the end of the animation, so the card stays
        // visible while it animates.
        NotificationCardFragment.animateOut(host, new AnimatorListenerAdapter()
        {
            /**
             * Hide the container and notify the helpers when the animation is done.
             *
             * @param animation The animation that has finished.
             */
            @Override
            public final void onAnimationEnd(final Animator animation)
            {
                super.onAnimationEnd(animation);
                // If the container is null, only the hiding is skipped and the helpers still run.
                if (host.dialogContainer != null)
                {
                    host.dialogContainer.setVisibility(View.INVISIBLE);
                }

                if (host.animationHelper != null)
                {
                    host.animationHelper.onDismiss(host.fragmentTag);
                }

                if (host.resultListener != null)
                {
                    // The primary button action runs last, after the card is hidden and the
                    // animation helper is told.
                    host.resultListener.onConfirm();
                }
            }
        });
    }
}
