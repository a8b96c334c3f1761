/*
 * Makes the notification card's container visible as its slide-in animation starts, so the card
 * first appears at its lowered start position.
 */
package app.offers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    public final NotificationCardFragment fragment;

    public ShowViewAnimatorListener(NotificationCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The view may have been destroyed before the animation starts, which leaves this field
        // null.
        if (fragment.dialogContainer != null) {
            fragment.dialogContainer.setVisibility(View.VISIBLE);
        }
    }
}
