package app.offers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Click listener that animates the card and then hides it and calls the dialog helper.
 */
public final class DismissAnimatorClickListener implements View.OnClickListener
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
    public DismissAnimatorClickListener(final NotificationCardFragment dialog)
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
        // Hiding and notifying wait for the end of the animation, so the card stays visible while
        // it animates.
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
                // dialogContainer is used here without a null check, so it must be set before the
                // click.
                host.dialogContainer.setVisibility(View.INVISIBLE);

                if (host.animationHelper != null)
                {
                    host.animationHelper.onDismiss(host.fragmentTag);
                }

                // Dismissal goes to the dialog helper, not the result listener used by the close
                // listeners.
                if (host.dialogHelper != null)
                {
                    host.dialogHelper.onDismiss();
                }
            }
        });
    }
}
