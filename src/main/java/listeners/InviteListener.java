/*
 * Routes a search-result message by kind: kind 0 hands it to the application, and any other kind
 * rebuilds the invite list of an RFP fragment. For the fragment, the list always holds two leading
 * sections without an invite, followed by one section per invite. It is pushed both to the
 * fragment and into the adapter's own list.
 */
package listeners;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.Invite;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import app.offers.RfpFragment;

import timber.log.Timber;

/**
 * Listener for search results, for the application or the invites screen
 */
public final class InviteListener implements MessageListener {

    // =============================================================================================
    // === Fields
    // =============================================================================================
    public final Object target;
    /**
     * Selects the branch in onMessage: 0 for the application, anything else for the fragment.
     */
    public final int kind;

    // =============================================================================================
    // === Constructors
    // =============================================================================================
    public InviteListener(Object object, int kind) {
        this.target = object;
        this.kind = kind;
    }

    // =============================================================================================
    // === Methods
    // =============================================================================================
    @Override
    public final void onMessage(Object object) {
        switch (kind) {
            case 0:
                WhiteLabelApplication app = (WhiteLabelApplication) target;
                SearchResultMessage searchResultMessage = (SearchResultMessage) object;
                Objects.requireNonNull(app);
                Timber.d("Got search result:" + searchResultMessage.getType());
                // Every result type is passed on, not just success; only the type is logged.
                app.handleSearchResult(searchResultMessage, false);
                break;
            default:
                RfpFragment rfpFragment = (RfpFragment) target;
                SearchResultMessage inviteSearchResult = (SearchResultMessage) object;
                // Progress is hidden before the result is inspected.
                rfpFragment.hideProgress();
                List<Invite> invites = null;
                // A missing result leaves invites null, which yields only the two leading
                // sections.
                if (inviteSearchResult.getResult() != null) {
                    invites = inviteSearchResult.getResult().getInvites();
                }

                ArrayList<RfpFragment.Section> sections = new ArrayList<>();
                sections.add(new RfpFragment.Section(1, null));
                sections.add(new RfpFragment.Section(2, null));
                if (invites != null) {
                    for (Invite invite : invites) {
                        // For example, three invites produce five sections: kinds 1 and 2, then
                        // three of kind 3.
                        sections.add(new RfpFragment.Section(3, invite));
                    }
                }

                rfpFragment.setSections(sections);
                RfpFragment.SectionAdapter adapter = rfpFragment.adapter;
                if (adapter != null) {
                    // The adapter's list is cleared and refilled in place rather than replaced,
                    // and the change is announced on the main thread; a null adapter skips this
                    // step.
                    adapter.sections.clear();
                    adapter.sections.addAll(sections);
                    Timber.d("Local sections updated");
                    ThreadUtils.runOnMainThread(adapter::notifyDataSetChanged);
                }
                break;
        }
    }
}
