/*
 * Wraps one Offer, LoyaltyScheme or Site behind a single interface so lists and screens can treat
 * them alike. wrap is the gatekeeper: it unwraps nested wrappers and rejects other types. Each
 * getter then checks the item's kind and casts it to read the matching field, falling back to null
 * or to an empty list. getNearest combines these getters with LocationUtils to pick the sites
 * closest to a point, and isSame, matches and hasSameKey compare wrappers by keys and transaction
 * ids rather than by reference.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;

import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Site;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import offers.OfferExtensions;

public final class ResourceItem implements Serializable { //wrapper container for resources, offer, loyalty cards, ...

    public final Object item;
    public Site site;

    public ResourceItem(Object item) {
        this.item = item;
    }

    /**
     * Builds a new wrapper around the same item through wrap, so the copy starts with site unset
     * even if the original had one; a null argument gives null.
     */
    public static ResourceItem copyOf(ResourceItem resourceItem) {
        if (resourceItem != null) {
           return wrap(resourceItem.item);
        }
        return null;
    }

    /**
     * Returns a copy with site set, leaving the given wrapper untouched; null in gives null out.
     */
    public static ResourceItem withSite(ResourceItem resourceItem, Site site) {
        ResourceItem copy = copyOf(resourceItem);
        if (copy != null) {
            copy.site = site;
        }
        return copy;
    }

    /**
     * Returns null, after logging, for null or for any item that is not an Offer, LoyaltyScheme or
     * Site, subclasses included via isAssignableFrom. A ResourceItem passed in is unwrapped
     * recursively, so wrapping a wrapper of an Offer yields one wrapper whose item is the Offer
     * itself.
     */
    public static ResourceItem wrap(Object item) {
        if (item != null) {
            if (item instanceof ResourceItem) {
                return wrap(((ResourceItem) item).item);
            }
            if (Offer.class.isAssignableFrom(item.getClass())) {
                return new ResourceItem(item);
            } else if (LoyaltyScheme.class.isAssignableFrom(item.getClass())) {
                return new ResourceItem(item);
            } else if (Site.class.isAssignableFrom(item.getClass())) {
                return new ResourceItem(item);
            } else {
                timber.log.Timber.e("Cannot create displayable from class:" + item + " not implemented?");
            }
        } else {
            timber.log.Timber.e("Cannot create resource displayable for null item!");
        }
        return null;
    }

    public String getCode() {
        String code = null;
        if (isOffer()) {
            code = ((Offer) item).getCode();
        } else if (isLoyaltyScheme()) {
            if (((LoyaltyScheme) item).getLoyaltyPoints() != null) {
                code = ((LoyaltyScheme) item).getLoyaltyPoints().getTransactionId();
            }
        }
        return code;
    }

    public String getImageUrl() {
        String url = null;
        if (isOffer()) {
            url = ((Offer) item).getImageUri();
        }
        if (isLoyaltyScheme()) {
            url = ((LoyaltyScheme) item).getCardImageUrl();
        } else if (isSite()) {
            url = getSite().getImageUrl();
        }
        return url;
    }

    public String getName() {
        if (isOffer()) {
            return ((Offer) item).getName();
        } else if (isLoyaltyScheme()) {
            return ((LoyaltyScheme) item).getName();
        } else if (isSite()) {
            return getSite().getName();
        }
        return null;
    }

    public String getKey() {
        if (isOffer()) {
            return ((Offer) item).getOfferKey();
        } else if (isLoyaltyScheme()) {
            return ((LoyaltyScheme) item).getLoyaltySchemeKey();
        } else if (isSite()) {
            return getSite().getSiteKey();
        }
        timber.log.Timber.e("unhandled object type: " + item.getClass() + " cannot return key, might cause errors");
        return null;
    }

    public Location getLocation() {
        if (isOffer()) {
            return ((Offer) item).getLocation();
        } else if (isLoyaltyScheme()) {
            return ((LoyaltyScheme) item).getLocation();
        } else if (isSite()) {
            return getSite().getLocation();
        }
        return null;
    }

    /**
     * Offers and loyalty schemes return their own location lists and a site gives a one-element
     * list of its location; any null result becomes an empty list, so callers can iterate without
     * a null check.
     */
    public List<Location> getLocations() {
        List<Location> locations = null;
        if (isOffer()) {
            locations = ((Offer) item).getLocations();
        } else if (isLoyaltyScheme()) {
            locations = ((LoyaltyScheme) item).getLocations();
        } else if (isSite()) {
            Location location = getLocation();
            if (location != null) {
                locations = Collections.singletonList(location);
            }
        }
        if (locations == null) {
            locations = Collections.emptyList();
        }
        return locations;
    }

    /**
     * Returns up to maxResults site wrappers nearest to source, chosen one of three ways. An offer
     * or loyalty scheme with no site groups draws from all the given sites. An item with groups
     * but no locations yields just its own site. Otherwise only the given sites whose coordinates
     * exactly match one of the item's locations are used.
     */
    public List<ResourceItem> getNearest(int maxResults, List<Site> sites, Location source) {
        List<ResourceItem> result = new ArrayList<>(maxResults);
        // Stays false for a Site item, so a site never takes the first branch.
        boolean withoutSiteGroups = false;
        if (isLoyaltyScheme()) {
            withoutSiteGroups = (((LoyaltyScheme) item).getSiteGroups() == null
                    || ((LoyaltyScheme) item).getSiteGroups().size() == 0);
        } else if (isOffer()) {
            withoutSiteGroups = (((Offer) item).getSiteGroups() == null
                    || ((Offer) item).getSiteGroups().size() == 0);
        }

        // without site groups the nearest of the given sites are taken
        if (withoutSiteGroups) {
            List<ResourceItem> nearbySites = new ArrayList<>(); for (Site site : sites) nearbySites.add(ResourceItem.wrap(site));
            LocationUtils.sortByDistance(nearbySites, source);
            // Copies at most maxResults of the sorted sites; with maxResults 3 and 2 sites,
            // indexes 0 and 1 are added and the loop breaks at 2.
            for (int i = 0; i < maxResults; i++) {
                if (i >= nearbySites.size()) {
                    break;
                }
                result.add(nearbySites.get(i));
            }
            // With no given sites, the item's own site, if any, is the fallback result.
            if (result.isEmpty() && getSite() != null) {
                result.add(ResourceItem.wrap(getSite()));
            }

        } else if (getLocations().isEmpty() && getSite() != null) {
            result.add(ResourceItem.wrap(getSite()));
        } else {
            // Indexes each given site by a latitude,longitude text key; a later site at identical
            // coordinates overwrites an earlier one.
            HashMap<String, ResourceItem> sitesByLocation = new HashMap<>();
            for (Site site : sites) {
                ResourceItem displayable = ResourceItem.wrap(site);
                if (displayable != null) {
                    for (Location l : displayable.getLocations()) {
                        // Uses the default string form of each double, e.g. 51.5 and -0.12 give
                        // "51.5,-0.12", so only exactly equal coordinates match.
                        String key = String.format("%s,%s", l.getLatitude(), l.getLongitude());
                        sitesByLocation.put(key, displayable);
                    }
                }
            }

            List<ResourceItem> displayables = new ArrayList<>();
            for (Location location : this.getLocations()) {
                String key = String.format("%s,%s", location.getLatitude(), location.getLongitude());
                ResourceItem displayable = sitesByLocation.get(key);
                if (displayable != null) {
                    // The map holds site wrappers, so getSite returns the Site itself and a fresh
                    // wrapper of it is added.
                    displayables.add(ResourceItem.wrap(displayable.getSite()));
                }
            }
            LocationUtils.sortByDistance(displayables, source);
            // subList keeps the first maxResults entries after sorting by distance; a smaller list
            // is taken whole.
            if (displayables.size() > maxResults) {
                result.addAll(displayables.subList(0, maxResults));
            } else {
                result.addAll(displayables);
            }
        }
        return result;
    }

    public Site getSite() {
        if (isOffer()) {
            return ((Offer) item).getSite();
        } else if (isLoyaltyScheme()) {
            return ((LoyaltyScheme) item).getSite();
        } else if (isSite()) {
            return (Site) item;
        }
        return null;
    }

    public boolean isAdvert() {
        if (isOffer()) {
            return ((Offer) item).getAdvert();
        }
        return false;
    }

    public boolean isOffer() {
        return item != null && Offer.class.isAssignableFrom(item.getClass());
    }

    public boolean isLoyaltyScheme() {
        return item != null && LoyaltyScheme.class.isAssignableFrom(item.getClass());
    }

    public boolean isSite() {
        return item != null && Site.class.isAssignableFrom(item.getClass());
    }

    /**
     * Two offers match by transaction id when both have one, or by offer key when neither has one;
     * with only one transaction id they never match. A match is then narrowed to equal site keys
     * when both offers have a site. Loyalty schemes compare by scheme key and sites by site key,
     * and wrappers of different kinds are never the same.
     */
    public boolean isSame(ResourceItem displayable) {
    //compare in the detail, not by reference
    boolean result = false;
        if (this.isOffer() && displayable.isOffer()) {
            Offer offerA = (Offer) this.item;
            Offer offerB = (Offer) displayable.item;
            if (offerA != null && offerB != null) {
                String txId1 = offerA.getTransactionId();
                String txId2 = offerB.getTransactionId();
                if (txId1 != null && txId2 != null) {
                    result = txId1.equals(txId2);
                } else if (txId1 == null && txId2 == null) {
                    result = offerA.getOfferKey().equals(offerB.getOfferKey());
                }
                if (result) { //check the site
                    if (offerA.getSite() != null && offerB.getSite() != null) {
                        result = offerA.getSite().getSiteKey().equals(offerB.getSite().getSiteKey());
                    }
                }
                timber.log.Timber.d("Comparing:" + offerA.getName() + " vs " + offerB.getName() + " result:" + result);
            }

        } else if (this.isLoyaltyScheme() && displayable.isLoyaltyScheme()) {
            LoyaltyScheme a = (LoyaltyScheme) this.item;
            LoyaltyScheme b = (LoyaltyScheme) displayable.item;
            if (a != null && b != null) {
                result = a.getLoyaltySchemeKey().equals(b.getLoyaltySchemeKey());
            }
        } else if (this.isSite() && displayable.isSite()) {
            Site a = this.getSite();
            Site b = displayable.getSite();
            result = a.getSiteKey().equals(b.getSiteKey());
        }
        timber.log.Timber.d("isSame: " + this + " other:" + displayable + " res:" + result);
    return result;
    }

    /**
     * Looser than isSame for offers: transaction ids decide only when both exist, otherwise offer
     * keys are compared, and sites are ignored. E.g. two offers with the same key, only one of
     * which has a transaction id, match here but not in isSame. Other kinds defer to isSame.
     */
    public boolean matches(ResourceItem item) {
        boolean found = false;
        if (this.isOffer() && item.isOffer()) {
            Offer offerA = (Offer) this.item;
            Offer offerB = (Offer) item.item;
            if (offerA.getTransactionId() != null && offerB.getTransactionId() != null) {
                found = offerA.getTransactionId().equals(offerB.getTransactionId());
            } else {
                found = offerA.getOfferKey().equals(offerB.getOfferKey());
            }
        } else {
            found = isSame(item);
        }
        return found;
    }

    /**
     * Unlike isSame it does not check kinds, only the key strings from getKey.
     */
    public boolean hasSameKey(ResourceItem displayable) {
        return getKey().equals(displayable.getKey());
    }

    /**
     * An offer's saved state comes from OfferExtensions; a loyalty scheme counts as saved when it
     * has loyalty points; a site is never saved.
     */
    public boolean isSaved() {
        if (isOffer()) {
            return OfferExtensions.isSaved((Offer) item);
        } else if (isLoyaltyScheme()) {
            return ((LoyaltyScheme) item).getLoyaltyPoints() != null;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        if (isOffer()) {
            buffer.append("Displayable Offer: [");
            Offer offer = (Offer) item;
            buffer.append("name: ")
                    .append(offer.getName())
                    .append("transId: ")
                    .append(offer.getTransactionId())
                    .append(" key: ")
                    .append(offer.getOfferKey())
                    .append(" status: ")
                    .append(offer.getStatus());
        } else if (isLoyaltyScheme()) {
            LoyaltyScheme scheme = (LoyaltyScheme) item;
            buffer.append("Displayable LoyaltyScheme: [");
            buffer.append("name: ")
                    .append(scheme.getName());
        } else if (isSite()) {
            Site site = getSite();
            buffer.append("Displayable Site: [");
            buffer.append("name: ")
                    .append(site.getName());
        }

        buffer.append(" saved: ").append(isSaved());
        buffer.append("]");
        return buffer.toString();
    }
}
