package app.offers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that animates the card on release and then hides it and calls the primary button action.
 */
public final class TouchDismissListener implements View.OnTouchListener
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
    public TouchDismissListener(final NotificationCardFragment dialog)
    {
        host = dialog;
    }

    /**
     * Animate the card and then dismiss it when the touch is released.
     *
     * @param v The view activated.
     * @param event The event for the view.
     * @return True.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        // Only a release starts the animation. Down and move events are consumed with no effect.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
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
                    // If the container is null, only the hiding is skipped and the helpers still
                    // run.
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
                        // The primary action runs last, after the card is hidden and the animation
                        // helper is told.
                        host.resultListener.onConfirm();
                    }
                }
            });
        }
        // Returning true for every event consumes the whole gesture, so the view's own click
        // handling never runs.
        return true;
    }
}
