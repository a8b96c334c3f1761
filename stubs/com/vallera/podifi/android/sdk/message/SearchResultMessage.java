// Stands in for the vendor SDK (not available): the answer to a search or an invite.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Invite;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a search or an invite.
 */
public final class SearchResultMessage extends SdkMessage<SearchResultMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final Search search;
    private final Result result;

    /**
     * @param type the outcome
     * @param search the search, null for an invite
     * @param result the content found, null on failure
     */
    public SearchResultMessage(final Type type, final Search search, final Result result) {
        super(type);
        this.search = search;
        this.result = result;
    }

    /** @return the search, null for an invite */
    public Search getSearch() {
        return search;
    }

    /** @return the content found, null on failure */
    public Result getResult() {
        return result;
    }

    /**
     * The content found, by kind; a kind not asked for is empty.
     */
    public static final class Result {

        private final List<Site> sites;
        private final List<Object> nearby;
        private final List<Tag> tags;
        private final List<HeroImage> heroImages;
        private final List<HeroImage> menuImages;
        private final List<Object> wallet;
        private final List<Invite> invites;

        /**
         * @param sites the sites
         * @param nearby the offers and loyalty schemes near the location
         * @param tags the tags
         * @param heroImages the hero images
         * @param menuImages the menu images
         * @param wallet the offers and loyalty schemes of the consumer's wallet
         * @param invites the consumer's invites
         */
        public Result(final List<Site> sites, final List<Object> nearby, final List<Tag> tags,
                final List<HeroImage> heroImages, final List<HeroImage> menuImages,
                final List<Object> wallet, final List<Invite> invites) {
            this.sites = Collections.unmodifiableList(sites);
            this.nearby = Collections.unmodifiableList(nearby);
            this.tags = Collections.unmodifiableList(tags);
            this.heroImages = Collections.unmodifiableList(heroImages);
            this.menuImages = Collections.unmodifiableList(menuImages);
            this.wallet = Collections.unmodifiableList(wallet);
            this.invites = Collections.unmodifiableList(invites);
        }

        /** @return the sites */
        public List<Site> getSites() {
            return sites;
        }

        /** @return the offers and loyalty schemes near the location */
        public List<Object> getNearby() {
            return nearby;
        }

        /** @return the tags */
        public List<Tag> getTags() {
            return tags;
        }

        /** @return the hero images */
        public List<HeroImage> getHeroImages() {
            return heroImages;
        }

        /** @return the menu images */
        public List<HeroImage> getMenuImages() {
            return menuImages;
        }

        /** @return the offers and loyalty schemes of the consumer's wallet */
        public List<Object> getWallet() {
            return wallet;
        }

        /** @return the consumer's invites */
        public List<Invite> getInvites() {
            return invites;
        }
    }
}
