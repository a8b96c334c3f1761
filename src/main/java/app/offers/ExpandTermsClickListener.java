/*
 * Expands an offer's terms card on a SettingsFragment the first time it is tapped. The card shows
 * the full terms text with no line limit and the fragment's termsExpanded flag is set. The more
 * button is then hidden, the layout and buttons are refreshed, and the click listener is removed
 * from the card's holder view.
 */
package app.offers;

import android.view.View;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceCard;
import com.vallera.podifi.android.sdk.model.Offer;

import java.util.Objects;

public final class ExpandTermsClickListener implements View.OnClickListener {
    public final SettingsFragment.CardHolder parentHolder;
    public final SettingsFragment fragment;
    public final ResourceCard resourceView;
    public final Offer offer;

    public ExpandTermsClickListener(SettingsFragment.CardHolder cardHolder, SettingsFragment settingsFragment, ResourceCard resourceCard, Offer offer) {
        this.parentHolder = cardHolder;
        this.fragment = settingsFragment;
        this.resourceView = resourceCard;
        this.offer = offer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws NullPointerException when the listener was built with a null holder.
        Objects.requireNonNull(parentHolder);
        // The shared flag makes expansion one-way: once set, later taps change nothing.
        if (!fragment.termsExpanded) {
            // Integer.MAX_VALUE lifts the line limit so the whole terms text fits.
            resourceView.setMaxLines(Integer.MAX_VALUE);
            resourceView.setText(offer.getTermsAndConditions().getDetails());
            fragment.termsExpanded = true;
            // The "more" button goes away because nothing is left to expand.
            fragment.rootView.findViewById(R.id.card_resource_more_button).setVisibility(View.GONE);
            fragment.updateCardLayout();
            fragment.updateButtons();
            // Clearing the holder view's listener stops further taps from reaching the card.
            resourceView.holder.view.setOnClickListener(null);
        }
    }
}
