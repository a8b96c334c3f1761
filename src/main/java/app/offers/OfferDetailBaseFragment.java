/*
 * Shared base for fragments that save offers and loyalty schemes through the SDK and handle offer
 * deletion results. issueItem starts an issue request and guards it with the issueInProgress flag.
 * Three FragmentMessageListener callbacks built in onCreate receive the results, update the
 * content cache, badge count, options menu and analytics, and notify subclasses through
 * onItemAdded, onItemRemoved and onRequestDone. onCreate must run before issueItem, because the
 * callbacks passed to the SDK are created there.
 */
package app.offers;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.DeleteOfferMessage;
import com.vallera.podifi.android.sdk.message.IssueLoyaltySchemeMessage;
import com.vallera.podifi.android.sdk.message.IssueOfferMessage;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;

import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public abstract class OfferDetailBaseFragment extends BaseFragment {
    /**
     * Set while an issue request is pending. It is cleared by every result callback, by the
     * login-required exits, by a null item or one not issued, and on resume.
     */
    public boolean issueInProgress;
    /**
     * These callbacks are null until onCreate builds them. issueItem passes the first two to the
     * SDK, and deleteOfferCallback handles DeleteOfferMessage results.
     */
    public FragmentMessageListener issueLoyaltyCallback;
    public FragmentMessageListener issueOfferCallback;
    public FragmentMessageListener deleteOfferCallback;

    /**
     * Called after a successful issue, with the wrapped item, once my stuff holds it and the
     * options menu has been invalidated.
     */
    public abstract void onItemAdded(ResourceItem displayable);

    /**
     * Called after a successful offer deletion, once the stored my stuff list no longer holds the
     * item, and before the badge count drops.
     */
    public abstract void onItemRemoved(ResourceItem displayable);

    public void onItemSelected(ResourceItem displayable) {
    }

    /**
     * Called when the answer to an issue or delete request has come, before progress is hidden.
     */
    public void onRequestDone() {
    }

    /**
     * Runs before the login check, so subclasses see every offer or unsaved loyalty scheme about
     * to be issued, even when login then turns out to be needed.
     */
    public void onBeforeIssue(ResourceItem displayable) {
    }

    /**
     * Starts at most one issue request at a time. An offer is always sent, a loyalty scheme only
     * when not yet saved, and anything else, including null, clears the flag at once. Without a
     * consumer the login dialog is shown instead of a request.
     */
    public final void issueItem(ResourceItem displayable) {
        Timber.d("Executing issue for item: %s", displayable);
        // Logged before the in-progress check, so every call counts, including a null item or one
        // refused because a request is pending.
        getApp().analytics.logEvent(AnalyticsTracker.Event.RESOURCE_SAVE, displayable);
        // A pending request makes the call a no-op. The flag is set before any other step, so a
        // call re-entering from onBeforeIssue is refused too.
        if (!this.issueInProgress) {
            this.issueInProgress = true;
            if (displayable != null) {
                if (displayable.isOffer()) {
                    Offer offer = (Offer) displayable.item;
                    onBeforeIssue(ResourceItem.wrap(offer));
                    // No request is sent without a logged-in consumer. The flag is cleared so an
                    // attempt after login can go ahead.
                    if (getApp().getConsumer() == null) {
                        this.issueInProgress = false;
                        showLoginRequired(ResourceItem.wrap(offer));
                        return;
                    }
                    // Progress stays shown until issueOfferCallback hides it.
                    showProgress();
                    getSdk().issueOffer(this.issueOfferCallback, offer);
                } else if (displayable.isLoyaltyScheme() && !displayable.isSaved()) {
                    LoyaltyScheme loyaltyScheme = (LoyaltyScheme) displayable.item;
                    onBeforeIssue(ResourceItem.wrap(loyaltyScheme));
                    if (getApp().getConsumer() == null) {
                        this.issueInProgress = false;
                        showLoginRequired(ResourceItem.wrap(loyaltyScheme));
                        return;
                    }
                    if (!displayable.isSaved()) {
                        showProgress();
                        getSdk().issueLoyaltyScheme(this.issueLoyaltyCallback, loyaltyScheme);
                    }
                } else {
                    // Nothing is issued for a saved loyalty scheme or another item.
                    this.issueInProgress = false;
                }
            } else {
                this.issueInProgress = false;
            }
        }
    }

    /**
     * The host must be a WhiteLabelMainActivity, because the cast throws otherwise. The item is
     * not used here, but overrides receive it.
     */
    public void showLoginRequired(ResourceItem displayable) {
        ((WhiteLabelMainActivity) this.activity).mainScreen.showNotLoggedInDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every fragment starts with no pending request.
        this.issueInProgress = false;
        // Unlike the offer issue and delete handlers, this loyalty result handler does not call
        // onRequestDone.
        this.issueLoyaltyCallback = new FragmentMessageListener(this) {
            @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
            public final void handleMessage(Object obj) {
                IssueLoyaltySchemeMessage issueLoyaltySchemeMessage = (IssueLoyaltySchemeMessage) obj;
                Timber.d("Opt in result:" + issueLoyaltySchemeMessage.getType());
                OfferDetailBaseFragment.this.hideProgress();
                // Cleared for every result type, so after a failure the user can try again.
                OfferDetailBaseFragment.this.issueInProgress = false;
                switch (issueLoyaltySchemeMessage.getType()) {
                    case FAILED:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED, issueLoyaltySchemeMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case SUCCESS:
                        // On success, the scheme is added to my stuff, the options menu is
                        // rebuilt, subclasses are told, and the badge rises by one when badges are
                        // enabled. Haptic feedback is then given and RESOURCE_SAVED is logged.
                        ThreadUtils.showMessage(R.string.EE_OFFER_DETAIL_ISSUE_SUCCESS, OfferDetailBaseFragment.this.getContext());
                        OfferDetailBaseFragment.this.getApp().contentCache.addMyStuff(ResourceItem.wrap(issueLoyaltySchemeMessage.getLoyaltyScheme()));
                        ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).supportInvalidateOptionsMenu();
                        ResourceItem addedItem = ResourceItem.wrap(issueLoyaltySchemeMessage.getLoyaltyScheme());
                        OfferDetailBaseFragment.this.onItemAdded(addedItem);
                        if (OfferDetailBaseFragment.this.getApp().contentCache.getConfigurationOrDefault().isBadgeEnabled()) {
                            OfferDetailBaseFragment.this.getApp().updateBadgeCount(1);
                        }
                        ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).getContentView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        OfferDetailBaseFragment.this.getApp().analytics.logEvent(AnalyticsTracker.Event.RESOURCE_SAVED, addedItem);
                        return;
                    case FAILED_ALREADY_EXISTS:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_ALREADY_EXISTS, issueLoyaltySchemeMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case FAILED_NO_CONNECTION:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NO_CONNECTION, issueLoyaltySchemeMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    // Any other result type only hides progress and clears the flag, with no
                    // message.
                    default:
                        return;
                }
            }
        };
        this.issueOfferCallback = new FragmentMessageListener(this) {
            @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
            public final void handleMessage(Object obj) {
                IssueOfferMessage issueOfferMessage = (IssueOfferMessage) obj;
                Timber.d("Issue result:" + issueOfferMessage.getType());
                OfferDetailBaseFragment.this.onRequestDone();
                OfferDetailBaseFragment.this.hideProgress();
                OfferDetailBaseFragment.this.issueInProgress = false;
                // Offer results have more failure types than loyalty results.
                // FAILED_ALREADY_ISSUED shows the same already-exists string as the loyalty case.
                switch (issueOfferMessage.getType()) {
                    case FAILED:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED, issueOfferMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case SUCCESS:
                        ThreadUtils.showMessage(R.string.EE_OFFER_DETAIL_ISSUE_SUCCESS, OfferDetailBaseFragment.this.getContext());
                        OfferDetailBaseFragment.this.getApp().contentCache.addMyStuff(ResourceItem.wrap(issueOfferMessage.getOffer()));
                        ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).supportInvalidateOptionsMenu();
                        ResourceItem addedItem = ResourceItem.wrap(issueOfferMessage.getOffer());
                        OfferDetailBaseFragment.this.onItemAdded(addedItem);
                        if (OfferDetailBaseFragment.this.getApp().contentCache.getConfigurationOrDefault().isBadgeEnabled()) {
                            OfferDetailBaseFragment.this.getApp().updateBadgeCount(1);
                        }
                        ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).getContentView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        OfferDetailBaseFragment.this.getApp().analytics.logEvent(AnalyticsTracker.Event.RESOURCE_SAVED, addedItem);
                        return;
                    case FAILED_UNAUTHORIZED:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_UNAUTHORIZED, issueOfferMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case FAILED_NOT_FOUND:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NOT_FOUND, issueOfferMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case FAILED_ALREADY_ISSUED:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_ALREADY_EXISTS, issueOfferMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    case FAILED_NO_CONNECTION:
                        ThreadUtils.showError(R.string.EE_OFFER_DETAIL_ISSUE_FAILED_NO_CONNECTION, issueOfferMessage, OfferDetailBaseFragment.this.getContext());
                        return;
                    default:
                        return;
                }
            }
        };
        this.deleteOfferCallback = new FragmentMessageListener(this) {
            @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
            public final void handleMessage(Object obj) {
                DeleteOfferMessage deleteOfferMessage = (DeleteOfferMessage) obj;
                OfferDetailBaseFragment.this.onRequestDone();
                Timber.d("Delete result:" + deleteOfferMessage.getType());
                // Only SUCCESS changes my stuff, the menu, the badge and analytics. The two
                // failure types below just show a message.
                if (deleteOfferMessage.getType() == DeleteOfferMessage.Type.SUCCESS) {
                    ResourceItem offerToRemove = ResourceItem.wrap(deleteOfferMessage.getOffer());
                    ThreadUtils.showMessage(R.string.EE_OFFER_DETAIL_DELETE_SUCCESS, OfferDetailBaseFragment.this.getContext());
                    ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).supportInvalidateOptionsMenu();
                    ContentCache contentCache = OfferDetailBaseFragment.this.getApp().contentCache;
                    // The cache is locked while its my stuff list is copied, edited and stored, so
                    // these steps run as one for any other code that synchronizes on the cache.
                    synchronized (contentCache) {
                        Timber.d("Trying to remove mystuff item: " + offerToRemove);
                        // The removal is done on a new ArrayList, whose contents then replace the
                        // list stored under "list.mystuff". Only the first item isSame to the
                        // deleted offer is dropped. Example: three items with one match are stored
                        // as two, and with no match all three are stored again.
                        ArrayList arrayList = new ArrayList(contentCache.getMyStuff());
                        Timber.d("After removing mystuff size:" + arrayList.size());
                        Iterator it = arrayList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                ResourceItem displayable = (ResourceItem) it.next();
                                boolean isSame = displayable.isSame(offerToRemove);
                                Timber.d("Comparison: " + displayable + " isSame:" + isSame);
                                if (isSame) {
                                    it.remove();
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        Timber.d("After removing mystuff size:" + arrayList.size());
                        contentCache.storeList("list.mystuff", arrayList);
                    }
                    OfferDetailBaseFragment.this.onItemRemoved(offerToRemove);
                    // The badge drops by one when enabled, matching the rise of one on a
                    // successful issue.
                    if (OfferDetailBaseFragment.this.getApp().contentCache.getConfigurationOrDefault().isBadgeEnabled()) {
                        OfferDetailBaseFragment.this.getApp().updateBadgeCount(-1);
                    }
                    OfferDetailBaseFragment.this.getApp().analytics.logEvent(AnalyticsTracker.Event.RESOURCE_DELETED, offerToRemove);
                    ((WhiteLabelMainActivity) OfferDetailBaseFragment.this.activity).getContentView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                } else if (deleteOfferMessage.getType() == DeleteOfferMessage.Type.FAILED_NO_CONNECTION) {
                    ThreadUtils.showMessage(R.string.EE_OFFER_DETAIL_DELETE_FAILED_NO_CONNECTION, OfferDetailBaseFragment.this.getContext());
                } else if (deleteOfferMessage.getType() == DeleteOfferMessage.Type.FAILED) {
                    ThreadUtils.showMessage(R.string.EE_OFFER_DETAIL_DELETE_FAILED, OfferDetailBaseFragment.this.getContext());
                }
                // Progress is hidden and the flag cleared after every delete result. Types other
                // than the three checked above show no message.
                OfferDetailBaseFragment.this.hideProgress();
                OfferDetailBaseFragment.this.issueInProgress = false;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume so a request left pending while the fragment was away cannot keep
        // issueItem refusing new calls.
        this.issueInProgress = false;
    }
}
