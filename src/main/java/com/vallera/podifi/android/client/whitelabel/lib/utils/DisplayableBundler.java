/*
 * toBundle flattens a ResourceItem into a root Bundle of prdb.* entries, each a tree of nested
 * bundles keyed by short prefixed names. fromBundle reverses it: the nested bundler classes mostly
 * wrap each nested bundle in a Bundled* view, so values are read when a getter is called, not up
 * front. Lists of objects are stored as numbered sibling keys such as o.tag0 and o.tag1. Readers
 * count up from 0 until a key is missing, so writers number them without gaps and store null
 * objects as null entries, which keeps the key present.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.podifi.android.lib.resource.core.Transaction;
import com.vallera.podifi.android.sdk.model.Address;
import com.vallera.podifi.android.sdk.model.Attributes;
import com.vallera.podifi.android.sdk.model.Blackout;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.OfferAvailabilities;
import com.vallera.podifi.android.sdk.model.OfferAvailability;
import com.vallera.podifi.android.sdk.model.OpeningHour;
import com.vallera.podifi.android.sdk.model.OpeningHours;
import com.vallera.podifi.android.sdk.model.RewardEvent;
import com.vallera.podifi.android.sdk.model.RewardOffer;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.SiteGroup;
import com.vallera.podifi.android.sdk.model.Tag;
import com.vallera.podifi.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Converts a ResourceItem to a nested Bundle and back. toBundle writes string keys and the Bundled*
 * classes read the same keys. If a key is renamed on one side but not the other, the value
 * silently reads back as null, 0 or false.
 */
public final class DisplayableBundler
{
    /**
     * Null-tolerant factory: a null Bundle gives a null address instead of a wrapper, so callers
     * can pass getBundle results straight through. BundledSite.getAddress relies on this for a
     * missing or null s.address entry.
     */
    public static final class AddressBundler
    {
        public final Address address;

        public AddressBundler(final Bundle address)
        {
            if (address != null)
            {
                this.address = new BundledAddress(address);
            } else
            {
                this.address = null;
            }
        }
    }

    /**
     * Reads a site's opening hours from a Bundle holding one list of bundles per day, and through
     * the static toBundleList builds those lists for toBundle. The anonymous OpeningHours keeps no
     * copies: each getter reads the bundle again through readOpeningHours, so each call returns a
     * new list built from the bundle's current contents.
     */
    public static final class OpeningHoursBundler
    {
        public final OpeningHours openingHours;
        /**
         * Kept because the anonymous OpeningHours reads its day lists from it through
         * readOpeningHours after construction.
         */
        public final Bundle bundle;

        public OpeningHoursBundler(final Bundle bundle)
        {
            this.bundle = bundle;

            if (this.bundle != null)
            {
                this.openingHours = new OpeningHours() {
                    @Override
                    public List<OpeningHour> getMonday()
                    {
                        return readOpeningHours("ot.mon");
                    }

                    @Override
                    public List<OpeningHour> getTuesday()
                    {
                        return readOpeningHours("ot.tue");
                    }

                    @Override
                    public List<OpeningHour> getWednesday()
                    {
                        return readOpeningHours("ot.wed");
                    }

                    @Override
                    public List<OpeningHour> getThursday()
                    {
                        return readOpeningHours("ot.thu");
                    }

                    @Override
                    public List<OpeningHour> getFriday()
                    {
                        return readOpeningHours("ot.fri");
                    }

                    @Override
                    public List<OpeningHour> getSaturday()
                    {
                        return readOpeningHours("ot.sat");
                    }

                    @Override
                    public List<OpeningHour> getSunday()
                    {
                        return readOpeningHours("ot.sun");
                    }

                    @Override
                    public List<OpeningHour> getBankHolidays()
                    {
                        return readOpeningHours("ot.ban");
                    }
                };
            } else
            {
                this.openingHours = null;
            }
        }

        private List<OpeningHour> readOpeningHours(final String openHoursKey)
        {
            // A missing day key gives null here, and the method then returns an empty list rather
            // than null. toBundle stores null for a day whose source list was null, so such a day
            // also comes back empty; for example, a null Monday reads back as an empty Monday
            // list.
            final List<Bundle> list = bundle.getParcelableArrayList(openHoursKey);

            List<OpeningHour> value = new ArrayList<OpeningHour>();
            if (list != null)
            {
                for (Bundle item : list)
                {
                    // Null entries stay null so positions match the stored list.
                    value.add(item != null ? new OpeningHourBundle(item) : null);
                }
            }
            return value;
        }

        /**
         * Converts one day's hours to bundles carrying d.open, d.close and d.day strings. A null
         * list gives null, and a null entry becomes a null bundle at the same index, so [h1, null]
         * becomes [bundle, null]. Static because toBundle calls it without a bundler instance.
         */
        public static ArrayList<Bundle> toBundleList(final List<? extends OpeningHour> openingHours)
        {
            ArrayList<Bundle> bundledList = null;
            if (openingHours != null)
            {
                bundledList = new ArrayList<Bundle>();
                for (OpeningHour openingHour : openingHours)
                {
                    Bundle value = null;
                    if (openingHour != null)
                    {
                        value = new Bundle();
                        value.putString("d.open", openingHour.getStartTime());
                        value.putString("d.close", openingHour.getEndTime());
                        value.putString("d.day", openingHour.getDay());
                    }
                    bundledList.add(value);
                }
            }
            return bundledList;
        }
    }

    /**
     * Null in, null out, like the other single-object bundlers; used by BundledSite.getAttributes
     * on the nested s.attributes bundle.
     */
    public static final class AttributesBundler
    {
        public final Attributes attributes;

        public AttributesBundler(final Bundle attributes)
        {
            if (attributes != null)
            {
                this.attributes = new BundledAttributes(attributes);
            } else
            {
                this.attributes = null;
            }
        }
    }

    /**
     * Wraps a site bundle in BundledSite. It serves prdb.displaySite and prdb.site in fromBundle
     * and the nested o.site and ls.site bundles in BundledOffer and BundledLoyaltyScheme. The
     * bundle field keeps the source, and site is null when the source is null.
     */
    public static final class SiteBundler
    {
        public final Site site;
        public final Bundle bundle;

        public SiteBundler(final Bundle bundle)
        {
            this.bundle = bundle;
            if (bundle != null)
            {
                site = new BundledSite(bundle);
            } else
            {
                this.site = null;
            }
        }
    }

    /**
     * Rebuilds an Offer from its o.* bundle. Blackouts and tags are decoded once, here, into a map
     * and a list handed to BundledOffer; every other field stays in the bundle and is read by
     * BundledOffer on demand. A null bundle gives a null offer.
     */
    public static final class OfferBundler
    {
        public final Offer offer;
        public final Bundle bundle;

        public OfferBundler(final Bundle offerBundle)
        {
            bundle = offerBundle;
            if (bundle != null)
            {
                // Blackouts were written as o.blackouts0, o.blackouts1 and so on, each nested
                // bundle carrying its map key as b.key. The loop stops at the first missing index,
                // so entries at 0, 1 and 2 give three map entries, while a gap at 1 would hide the
                // one at 2. A null nested bundle adds a null value under a null key, and two
                // bundles with the same b.key keep only the later one.
                Map<String, Blackout> blackouts = new HashMap<String, Blackout>();
                int currentIndex = 0;
                while (offerBundle.containsKey("o.blackouts" + currentIndex))
                {
                    Bundle blackoutBundle = offerBundle.getBundle("o.blackouts" + currentIndex);
                    String key = blackoutBundle != null ? blackoutBundle.getString("b.key") : null;
                    BlackoutBundle blackout = blackoutBundle != null ? new BlackoutBundle(blackoutBundle) : null;
                    blackouts.put(key, blackout);
                    currentIndex++;
                }

                // Tags use the same numbering under o.tag but form a list, so order and null
                // entries survive: o.tag0 holding A, o.tag1 holding null and o.tag2 holding B read
                // as three entries in that order, each non-null one wrapped in TagBundle.
                List<Tag> tags = new ArrayList<Tag>();
                currentIndex = 0;

                while (offerBundle.containsKey("o.tag" + currentIndex))
                {
                    Bundle tagBundle = offerBundle.getBundle("o.tag" + currentIndex);
                    // Every tag step is logged at info level, including the raw nested bundle.
                    Timber.i("Tag bundler bundle :" + tagBundle);
                    TagBundle tag = null;
                    if (tagBundle != null)
                    {
                        Timber.i("Tag bundler bundle creating new tag");
                        tag = new TagBundle(tagBundle);
                    }
                    Timber.i("Tag bundler DONE");
                    tags.add(tag);
                    currentIndex++;
                }

                offer = new BundledOffer(offerBundle, blackouts, tags);
            } else
            {
                offer = null;
            }
        }
    }

    /**
     * Rebuilds a LoyaltyScheme from its ls.* bundle, decoding the numbered tags, site groups and
     * reward tiers into lists up front. The second argument is an optional separate balance
     * bundle, passed through unchanged, that BundledLoyaltyScheme.getLoyaltyPoints prefers over
     * the nested ls.loyaltyPoints entry; fromBundle passes null.
     */
    public static final class LoyaltySchemeBundler
    {
        public final LoyaltyScheme loyaltyScheme;
        public final Bundle bundle;

        public LoyaltySchemeBundler(final Bundle loyaltySchemeBundle, final Bundle loyatlySchemePointsBundle)
        {
            bundle = loyaltySchemeBundle;
            if (bundle != null)
            {
                List<Tag> tags = new ArrayList<Tag>();
                int currentIndex = 0;

                // Each of the three loops counts up from 0 and stops at the first missing key,
                // mirroring the counters toBundle uses when writing ls.tag, ls.siteGroup and
                // ls.rewardTier. Null entries are kept as null so list positions are preserved;
                // for example, two stored tiers with the first null give a two-element list
                // starting with null.
                while (loyaltySchemeBundle.containsKey("ls.tag" + currentIndex))
                {
                    Bundle tagBundle = loyaltySchemeBundle.getBundle("ls.tag" + currentIndex);
                    Timber.i("Tag bundler bundle :" + tagBundle);
                    TagBundle tag = null;
                    if (tagBundle != null)
                    {
                        Timber.i("Tag bundler bundle creating new tag");
                        tag = new TagBundle(tagBundle);
                    }
                    Timber.i("Tag bundler DONE");
                    tags.add(tag);
                    currentIndex++;
                }

                List<SiteGroup> siteGroups = new ArrayList<SiteGroup>();
                currentIndex = 0;

                while (loyaltySchemeBundle.containsKey("ls.siteGroup" + currentIndex))
                {
                    Bundle siteGroupBundle = loyaltySchemeBundle.getBundle("ls.siteGroup" + currentIndex);
                    // A non-null site group bundle is wrapped in SiteGroupBundle; toBundle writes
                    // only its sg.key into it.
                    SiteGroup siteGroup = siteGroupBundle != null ? new SiteGroupBundle(siteGroupBundle) : null;
                    siteGroups.add(siteGroup);
                    currentIndex++;
                }

                List<RewardTier> rewardTiers = new ArrayList<RewardTier>();
                currentIndex = 0;

                while (loyaltySchemeBundle.containsKey("ls.rewardTier" + currentIndex))
                {
                    Bundle rewardTierBundle = loyaltySchemeBundle.getBundle("ls.rewardTier" + currentIndex);
                    // Each tier bundle also carries its events as rwt.rewardEvent entries numbered
                    // from 0 by toBundle; RewardTierBundle receives the whole tier bundle.
                    RewardTier rewardTier = rewardTierBundle != null ? new RewardTierBundle(rewardTierBundle) : null;
                    rewardTiers.add(rewardTier);
                    currentIndex++;
                }

                loyaltyScheme = new BundledLoyaltyScheme(loyaltySchemeBundle, tags, siteGroups, rewardTiers, loyatlySchemePointsBundle);
            } else
            {
                loyaltyScheme = null;
            }
        }
    }

    /**
     * Rebuilds a balance from lb.* entries. Stamp collections are decoded up front from
     * lb.collection0, lb.collection1 and so on, stopping at the first missing index, with null
     * entries kept. The transaction id, points total and passbook URL stay in the bundle for
     * BundledLoyaltySchemeBalance to read. A null bundle gives a null balance.
     */
    public static final class LoyaltySchemeBalanceBundler
    {
        public final LoyaltySchemeBalance balance;
        public final Bundle bundle;

        public LoyaltySchemeBalanceBundler(final Bundle balanceBundle)
        {
            bundle = balanceBundle;
            if (bundle != null)
            {
                // Logs the whole balance bundle at info level on every construction.
                Timber.i("Scheme balance init bundle is:" + bundle);
                List<LoyaltySchemeBalanceStampCollection> stampCollection = new ArrayList<LoyaltySchemeBalanceStampCollection>();
                int currentIndex = 0;

                while (balanceBundle.containsKey("lb.collection" + currentIndex))
                {
                    Bundle collectionBundle = balanceBundle.getBundle("lb.collection" + currentIndex);
                    LoyaltySchemeBalanceStampCollection collection = collectionBundle != null ? new StampCollectionBundle(collectionBundle) : null;
                    stampCollection.add(collection);
                    currentIndex++;
                }

                balance = new BundledLoyaltySchemeBalance(balanceBundle, stampCollection);
            } else
            {
                balance = null;
            }
        }
    }

    /**
     * Wraps one availability slot bundle, giving null for a null bundle; fromBundleList relies on
     * that to keep null slots as null list entries.
     */
    public static final class OfferAvailabilityBundler
    {
        public final OfferAvailability offerAvailability;

        public OfferAvailabilityBundler(final Bundle offerAvailabilityBundle)
        {
            Timber.i("Tag bundler bundle :" + offerAvailabilityBundle);
            if (offerAvailabilityBundle != null)
            {
                Timber.i("Tag bundler bundle creating new tag");
                offerAvailability = new BundledOfferAvailability(offerAvailabilityBundle);
            } else
            {
                this.offerAvailability = null;
            }
            Timber.i("Tag bundler DONE");
        }
    }

    /**
     * Converts an offer's weekly availability in both directions: the Bundle constructor reads
     * per-day lists under o.mon to o.sun, and the OfferAvailabilities constructor writes them.
     * Both directions cover seven days and have no bank holiday entry, unlike opening hours. The
     * day keys live inside the nested o.availabilities bundle, so they never clash with the
     * offer's own o.* keys.
     */
    public static final class OfferAvailabilitiesBundler
    {
        public final OfferAvailabilities offerAvailabilities;
        /**
         * Set from the argument in the reading constructor and built in the writing constructor.
         * toBundle stores it under o.availabilities, and it is null when there was no
         * availability.
         */
        public final Bundle bundle;

        public OfferAvailabilitiesBundler(final Bundle offerAvailabilitiesBundle)
        {
            bundle = offerAvailabilitiesBundle;
            // The reading constructor logs its input and completion at info level.
            Timber.i("Offeravailabilities bundler bundle :" + bundle);
            if (bundle != null)
            {
                Timber.i("Offeravailabilities bundler bundle creating new tag");
                // Each getter reads and converts its day's list on every call, so the result is a
                // new list each time and reflects the bundle's current contents.
                offerAvailabilities = new OfferAvailabilities() {
                    @Override
                    public List<OfferAvailability> getMonday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.mon"));
                    }

                    @Override
                    public List<OfferAvailability> getTuesday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.tue"));
                    }

                    @Override
                    public List<OfferAvailability> getWednesday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.wed"));
                    }

                    @Override
                    public List<OfferAvailability> getThursday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.thu"));
                    }

                    @Override
                    public List<OfferAvailability> getFriday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.fri"));
                    }

                    @Override
                    public List<OfferAvailability> getSaturday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.sat"));
                    }

                    @Override
                    public List<OfferAvailability> getSunday()
                    {
                        return fromBundleList(bundle.getParcelableArrayList("o.sun"));
                    }
                };
            } else
            {
                this.offerAvailabilities = null;
            }
            Timber.i("Offeravailabilities bundler DONE");
        }

        /**
         * Writing direction: a null availability leaves bundle null, which toBundle still stores
         * under o.availabilities; reading that back gives null availabilities.
         */
        public OfferAvailabilitiesBundler(final OfferAvailabilities offerAvailabilities)
        {
            this.offerAvailabilities = offerAvailabilities;
            if (this.offerAvailabilities != null)
            {
                bundle = new Bundle();
                bundle.putParcelableArrayList("o.mon", toBundleList(offerAvailabilities.getMonday()));
                bundle.putParcelableArrayList("o.tue", toBundleList(offerAvailabilities.getTuesday()));
                bundle.putParcelableArrayList("o.wed", toBundleList(offerAvailabilities.getWednesday()));
                bundle.putParcelableArrayList("o.thu", toBundleList(offerAvailabilities.getThursday()));
                bundle.putParcelableArrayList("o.fri", toBundleList(offerAvailabilities.getFriday()));
                bundle.putParcelableArrayList("o.sat", toBundleList(offerAvailabilities.getSaturday()));
                bundle.putParcelableArrayList("o.sun", toBundleList(offerAvailabilities.getSunday()));
            } else
            {
                bundle = null;
            }
        }

        /**
         * Each slot becomes a bundle with oa.starttime, oa.endtime and the day under oa.key, the
         * keys BundledOfferAvailability reads. A null slot becomes a null entry at the same index,
         * so three slots with the middle one null give three entries with a null in the middle.
         */
        public ArrayList<Bundle> toBundleList(final List<OfferAvailability> offerAvailabilities)
        {
            ArrayList<Bundle> bundledList = new ArrayList<Bundle>();
            for (OfferAvailability offerAvailability : offerAvailabilities)
            {
                Bundle value = null;
                if (offerAvailability != null)
                {
                    value = new Bundle();
                    value.putString("oa.starttime", offerAvailability.getStartTime());
                    value.putString("oa.endtime", offerAvailability.getEndTime());
                    value.putString("oa.key", offerAvailability.getDay());
                }
                bundledList.add(value);
            }
            return bundledList;
        }

        /**
         * Reverses toBundleList: each entry goes through OfferAvailabilityBundler, so a null entry
         * yields a null slot and a list of two bundles yields two slots in the same order.
         */
        private List<OfferAvailability> fromBundleList(final ArrayList<Bundle> offerAvailabilities)
        {
            List<OfferAvailability> availabilities = new ArrayList<OfferAvailability>();
            for (Bundle offerAvailability : offerAvailabilities)
            {
                availabilities.add(new OfferAvailabilityBundler(offerAvailability).offerAvailability);
            }
            return availabilities;
        }
    }

    /**
     * Null-tolerant wrapper used for both o.terms and ls.termsAndConditions.
     */
    public static final class TermsAndConditionsBundler
    {
        public final TermsAndConditions termsAndConditions;
        public final Bundle bundle;

        public TermsAndConditionsBundler(final Bundle bundle)
        {
            this.bundle = bundle;
            if (this.bundle != null)
            {
                this.termsAndConditions = new BundledTermsAndConditions(bundle);
            } else
            {
                this.termsAndConditions = null;
            }
        }
    }

    /**
     * Wraps a rwde.* bundle in BundledRewardEvent, or gives null for a null bundle.
     */
    public static final class RewardEventBundler
    {
        public final RewardEvent rewardEvent;

        public RewardEventBundler(final Bundle bundle)
        {
            if (bundle != null)
            {
                rewardEvent = new BundledRewardEvent(bundle);
            } else
            {
                rewardEvent = null;
            }
        }
    }

    /**
     * Used by BundledRewardEvent.getRewardOffer on the nested rwde.rewardOffer bundle; null in,
     * null out.
     */
    public static final class RewardOfferBundler
    {
        public final RewardOffer rewardOffer;

        public RewardOfferBundler(final Bundle bundle)
        {
            if (bundle != null)
            {
                rewardOffer = new BundledRewardOffer(bundle);
            } else
            {
                rewardOffer = null;
            }
        }
    }

    /**
     * Serialises a ResourceItem. A null displayable gives null. The result always has
     * prdb.displaySite, possibly null. It also has at most one of prdb.site, prdb.offer or
     * prdb.scheme, chosen by isSite, isOffer and isLoyaltyScheme tested in that order.
     */
    public static Bundle toBundle(final ResourceItem displayable)
    {
        Bundle bundle = null;
        if (displayable != null)
        {
            // The root holds only prdb.* keys; every entity below is a separate nested Bundle, so
            // its short keys cannot collide with another entity's.
            bundle = new Bundle();
            Bundle siteBundle;
            // The display site comes from displayable.site, independent of the item, and
            // fromBundle reattaches it with ResourceItem.withSite. The same site layout is written
            // four more times below, for the item site, the offer site, the scheme site and each
            // stamp collection site. Every copy must keep writing the keys BundledSite reads, or
            // the renamed value reads back as null, 0 or false.
            if (displayable.site != null)
            {
                Site site = displayable.site;
                siteBundle = new Bundle();

                final Address address = site.getAddress();
                Bundle addressBundle;
                if (address != null)
                {
                    addressBundle = new Bundle();
                    addressBundle.putString("a.l1", address.getAddressLineOne());
                    addressBundle.putString("a.l2", address.getAddressLineTwo());
                    addressBundle.putString("a.city", address.getCity());
                    // Coordinates are primitive doubles, so both are always written whenever the
                    // address exists.
                    addressBundle.putDouble("a.lat", address.getLatitude());
                    addressBundle.putDouble("a.lon", address.getLongitude());
                    addressBundle.putString("a.postCode", address.getPostCode());
                } else
                    addressBundle = null;

                // putBundle with null still creates the key, so s.address is always present.
                // AddressBundler then turns a null value into a null Address.
                siteBundle.putBundle("s.address", addressBundle);
                siteBundle.putString("s.desc", site.getDescription());
                siteBundle.putString("s.imageurl", site.getImageUrl());
                siteBundle.putString("s.name", site.getName());

                final OpeningHours hours = site.getOpeningHours();
                Bundle openingHoursBundle;
                if (hours != null)
                {
                    openingHoursBundle = new Bundle();
                    // Each day's list goes through OpeningHoursBundler.toBundleList; a null day
                    // stores a null list, which readOpeningHours later reads back as an empty
                    // list.
                    openingHoursBundle.putParcelableArrayList("ot.mon", OpeningHoursBundler.toBundleList(hours.getMonday()));
                    openingHoursBundle.putParcelableArrayList("ot.tue", OpeningHoursBundler.toBundleList(hours.getTuesday()));
                    openingHoursBundle.putParcelableArrayList("ot.wed", OpeningHoursBundler.toBundleList(hours.getWednesday()));
                    openingHoursBundle.putParcelableArrayList("ot.thu", OpeningHoursBundler.toBundleList(hours.getThursday()));
                    openingHoursBundle.putParcelableArrayList("ot.fri", OpeningHoursBundler.toBundleList(hours.getFriday()));
                    openingHoursBundle.putParcelableArrayList("ot.sat", OpeningHoursBundler.toBundleList(hours.getSaturday()));
                    openingHoursBundle.putParcelableArrayList("ot.sun", OpeningHoursBundler.toBundleList(hours.getSunday()));
                    openingHoursBundle.putParcelableArrayList("ot.ban", OpeningHoursBundler.toBundleList(hours.getBankHolidays()));
                } else
                {
                    openingHoursBundle = null;
                }
                siteBundle.putBundle("s.ohours", openingHoursBundle);
                // s.sg is written only for a non-null list and copied into an ArrayList because
                // putStringArrayList takes that type. BundledSite reads an absent s.sg as an empty
                // list, so a null list round-trips as empty.
                if (site.getSiteGroupKeys() != null)
                    siteBundle.putStringArrayList("s.sg", new ArrayList<String>(site.getSiteGroupKeys()));
                siteBundle.putString("s.tel", site.getContactPhone());
                siteBundle.putString("s.accountkey", site.getAccountKey());
                siteBundle.putString("s.email", site.getContactEmail());
                siteBundle.putString("s.contactname", site.getContactName());
                siteBundle.putString("s.openingdetails", site.getOpeningDetails());
                siteBundle.putString("s.sitekey", site.getSiteKey());
                // Location is Parcelable, so it is stored as is; a null location stores a null
                // entry that getParcelable returns as null.
                siteBundle.putParcelable("s.location", site.getLocation());
                if (site.getPods() != null)
                    siteBundle.putStringArrayList("s.pods", new ArrayList<String>(site.getPods()));
                siteBundle.putBoolean("s.hidden", site.isHidden());
                siteBundle.putString("s.locationRadius", site.getLocationRadius());
                final Attributes attrs = site.getAttributes();
                Bundle attributes;
                if (attrs != null)
                {
                    attributes = new Bundle();
                    attributes.putString("at.website", attrs.getWebsiteURL());
                    attributes.putString("at.booking", attrs.getBookingURL());
                    attributes.putString("at.takeaway", attrs.getTakeawayURL());
                    attributes.putString("at.events", attrs.getEventsURL());
                    attributes.putString("at.image360", attrs.getImage360URL());
                } else
                    attributes = null;

                siteBundle.putBundle("s.attributes", attributes);
            } else
            {
                siteBundle = null;
            }
            // Written even when null, so containsKey is true in fromBundle; SiteBundler then
            // yields a null site, and fromBundle does not attach it.
            bundle.putBundle("prdb.displaySite", siteBundle);

            if (displayable.isSite())
            {
                final Site site = (Site)displayable.item;
                Bundle siteBundle2 = null;
                // A null site still produces a prdb.site entry holding null, which fromBundle
                // turns into a null item.
                if (site != null)
                {
                    siteBundle2 = new Bundle();

                    // Second copy of the site layout, for the item itself; BundledSite reads it
                    // back through the SiteBundler built on prdb.site.
                    final Address address = site.getAddress();
                    Bundle addressBundle;
                    if (address != null)
                    {
                        addressBundle = new Bundle();
                        addressBundle.putString("a.l1", address.getAddressLineOne());
                        addressBundle.putString("a.l2", address.getAddressLineTwo());
                        addressBundle.putString("a.city", address.getCity());
                        addressBundle.putDouble("a.lat", address.getLatitude());
                        addressBundle.putDouble("a.lon", address.getLongitude());
                        addressBundle.putString("a.postCode", address.getPostCode());
                    } else
                        addressBundle = null;

                    siteBundle2.putBundle("s.address", addressBundle);
                    siteBundle2.putString("s.desc", site.getDescription());
                    siteBundle2.putString("s.imageurl", site.getImageUrl());
                    siteBundle2.putString("s.name", site.getName());

                    final OpeningHours hours = site.getOpeningHours();
                    Bundle openingHoursBundle;
                    if (hours != null)
                    {
                        openingHoursBundle = new Bundle();
                        openingHoursBundle.putParcelableArrayList("ot.mon", OpeningHoursBundler.toBundleList(hours.getMonday()));
                        openingHoursBundle.putParcelableArrayList("ot.tue", OpeningHoursBundler.toBundleList(hours.getTuesday()));
                        openingHoursBundle.putParcelableArrayList("ot.wed", OpeningHoursBundler.toBundleList(hours.getWednesday()));
                        openingHoursBundle.putParcelableArrayList("ot.thu", OpeningHoursBundler.toBundleList(hours.getThursday()));
                        openingHoursBundle.putParcelableArrayList("ot.fri", OpeningHoursBundler.toBundleList(hours.getFriday()));
                        openingHoursBundle.putParcelableArrayList("ot.sat", OpeningHoursBundler.toBundleList(hours.getSaturday()));
                        openingHoursBundle.putParcelableArrayList("ot.sun", OpeningHoursBundler.toBundleList(hours.getSunday()));
                        openingHoursBundle.putParcelableArrayList("ot.ban", OpeningHoursBundler.toBundleList(hours.getBankHolidays()));
                    } else
                    {
                        openingHoursBundle = null;
                    }
                    siteBundle2.putBundle("s.ohours", openingHoursBundle);
                    if (site.getSiteGroupKeys() != null)
                        siteBundle2.putStringArrayList("s.sg", new ArrayList<String>(site.getSiteGroupKeys()));
                    siteBundle2.putString("s.tel", site.getContactPhone());
                    siteBundle2.putString("s.accountkey", site.getAccountKey());
                    siteBundle2.putString("s.email", site.getContactEmail());
                    siteBundle2.putString("s.contactname", site.getContactName());
                    siteBundle2.putString("s.openingdetails", site.getOpeningDetails());
                    siteBundle2.putString("s.sitekey", site.getSiteKey());
                    siteBundle2.putParcelable("s.location", site.getLocation());
                    if (site.getPods() != null)
                        siteBundle2.putStringArrayList("s.pods", new ArrayList<String>(site.getPods()));
                    siteBundle2.putBoolean("s.hidden", site.isHidden());
                    siteBundle2.putString("s.locationRadius", site.getLocationRadius());
                    final Attributes attrs = site.getAttributes();
                    final Bundle attributes;
                    if (attrs != null)
                    {
                        attributes = new Bundle();
                        attributes.putString("at.website", attrs.getWebsiteURL());
                        attributes.putString("at.booking", attrs.getBookingURL());
                        attributes.putString("at.takeaway", attrs.getTakeawayURL());
                        attributes.putString("at.events", attrs.getEventsURL());
                        attributes.putString("at.image360", attrs.getImage360URL());
                    } else
                        attributes = null;

                    siteBundle2.putBundle("s.attributes", attributes);
                }
                bundle.putBundle("prdb.site", siteBundle2);
            } else if (displayable.isOffer())
            {
                final Offer offer = (Offer)displayable.item;
                Bundle offerBundle = null;
                if (offer != null)
                {
                    offerBundle = new Bundle();
                    // o.amount is written only for a non-null amount; putDouble unboxes the
                    // Double.
                    if (offer.getAmount() != null)
                    {
                        offerBundle.putDouble("o.amount", offer.getAmount());
                    }
                    Bundle backoutBundle;
                    int blackoutIndex = 0;
                    // Blackouts are numbered in the map's iteration order, and the map key travels
                    // inside each entry as b.key so OfferBundler can rebuild the map. A null
                    // blackout stores a null bundle, which keeps its index but loses its key.
                    for (Map.Entry<String,Blackout> blackoutEntry : offer.getBlackouts().entrySet())
                    {
                        String key = blackoutEntry.getKey();
                        Blackout blackout = blackoutEntry.getValue();
                        if (blackout != null)
                        {
                            backoutBundle = new Bundle();
                            backoutBundle.putString("b.key", key);
                            backoutBundle.putString("b.day", blackout.getDay());
                            backoutBundle.putString("b.start", blackout.getStartTime());
                            backoutBundle.putString("b.end", blackout.getEndTime());
                        } else
                        {
                            backoutBundle = null;
                        }
                        offerBundle.putBundle("o.blackouts" + blackoutIndex, backoutBundle);
                        blackoutIndex++;
                    }

                    // Tags are numbered from 0 in list order. Null tags are stored as null bundles
                    // so indices stay contiguous and OfferBundler's counting loop reaches every
                    // entry.
                    if (offer.getTags() != null)
                    {
                        Bundle tagBundle;
                        int tagIndex = 0;
                        for (Tag tag : offer.getTags())
                        {
                            if (tag != null)
                            {
                                tagBundle = new Bundle();
                                tagBundle.putString("t.name", tag.getName());
                                tagBundle.putString("t.key", tag.getTagKey());
                            } else
                                tagBundle = null;

                            offerBundle.putBundle("o.tag" + tagIndex, tagBundle);
                            tagIndex++;
                        }
                    }

                    // Third copy of the site layout, nested under o.site so BundledOffer.getSite
                    // can rewrap it.
                    Site site = offer.getSite();
                    Bundle siteBundle3;
                    if (site != null)
                    {
                        siteBundle3 = new Bundle();
                        final Address address = site.getAddress();
                        Bundle addressBundle;
                        if (address != null)
                        {
                            addressBundle = new Bundle();
                            addressBundle.putString("a.l1", address.getAddressLineOne());
                            addressBundle.putString("a.l2", address.getAddressLineTwo());
                            addressBundle.putString("a.city", address.getCity());
                            addressBundle.putDouble("a.lat", address.getLatitude());
                            addressBundle.putDouble("a.lon", address.getLongitude());
                            addressBundle.putString("a.postCode", address.getPostCode());
                        }
                        else addressBundle = null;
                        siteBundle3.putBundle("s.address", addressBundle);
                        siteBundle3.putString("s.desc", site.getDescription());
                        siteBundle3.putString("s.imageurl", site.getImageUrl());
                        siteBundle3.putString("s.name", site.getName());
                        final OpeningHours hours = site.getOpeningHours();
                        Bundle openingHoursBundle;
                        if (hours != null)
                        {
                            openingHoursBundle = new Bundle();
                            openingHoursBundle.putParcelableArrayList("ot.mon", OpeningHoursBundler.toBundleList(hours.getMonday()));
                            openingHoursBundle.putParcelableArrayList("ot.tue", OpeningHoursBundler.toBundleList(hours.getTuesday()));
                            openingHoursBundle.putParcelableArrayList("ot.wed", OpeningHoursBundler.toBundleList(hours.getWednesday()));
                            openingHoursBundle.putParcelableArrayList("ot.thu", OpeningHoursBundler.toBundleList(hours.getThursday()));
                            openingHoursBundle.putParcelableArrayList("ot.fri", OpeningHoursBundler.toBundleList(hours.getFriday()));
                            openingHoursBundle.putParcelableArrayList("ot.sat", OpeningHoursBundler.toBundleList(hours.getSaturday()));
                            openingHoursBundle.putParcelableArrayList("ot.sun", OpeningHoursBundler.toBundleList(hours.getSunday()));
                            openingHoursBundle.putParcelableArrayList("ot.ban", OpeningHoursBundler.toBundleList(hours.getBankHolidays()));
                        } else
                        {
                            openingHoursBundle = null;
                        }
                        siteBundle3.putBundle("s.ohours", openingHoursBundle);
                        if (site.getSiteGroupKeys() != null)
                            siteBundle3.putStringArrayList("s.sg", new ArrayList<String>(site.getSiteGroupKeys()));
                        siteBundle3.putString("s.tel", site.getContactPhone());
                        siteBundle3.putString("s.accountkey", site.getAccountKey());
                        siteBundle3.putString("s.email", site.getContactEmail());
                        siteBundle3.putString("s.contactname", site.getContactName());
                        siteBundle3.putString("s.openingdetails", site.getOpeningDetails());
                        siteBundle3.putString("s.sitekey", site.getSiteKey());
                        siteBundle3.putParcelable("s.location", site.getLocation());
                        if (site.getPods() != null)
                            siteBundle3.putStringArrayList("s.pods", new ArrayList<String>(site.getPods()));
                        siteBundle3.putBoolean("s.hidden", site.isHidden());
                        siteBundle3.putString("s.locationRadius", site.getLocationRadius());
                        final Attributes attrs = site.getAttributes();
                        final Bundle attributes;
                        if (attrs != null)
                        {
                            attributes = new Bundle();
                            attributes.putString("at.website", attrs.getWebsiteURL());
                            attributes.putString("at.booking", attrs.getBookingURL());
                            attributes.putString("at.takeaway", attrs.getTakeawayURL());
                            attributes.putString("at.events", attrs.getEventsURL());
                            attributes.putString("at.image360", attrs.getImage360URL());
                        } else
                            attributes  = null;

                        siteBundle3.putBundle("s.attributes", attributes);
                    } else
                        siteBundle3 = null;

                    offerBundle.putBundle("o.site", siteBundle3);
                    offerBundle.putString("o.description", offer.getDescription());
                    // Dates are stored as epoch milliseconds and only when non-null; the readers
                    // use containsKey to tell absence from a zero timestamp. For example, an end
                    // 1500 ms after the epoch is stored as 1500 and read back as new Date(1500).
                    if (offer.getEnd() != null)
                        offerBundle.putLong("o.end", offer.getEnd().getTime());
                    if (offer.getCreatedOn() != null)
                        offerBundle.putLong("o.created", offer.getCreatedOn().getTime());
                    offerBundle.putString("o.imageUrl", offer.getImageUri());
                    offerBundle.putString("o.name", offer.getName());
                    offerBundle.putString("o.offerKey", offer.getOfferKey());
                    // Enums travel as name() strings, null when unset; BundledOffer turns them
                    // back with valueOf.
                    offerBundle.putString("o.offerRating", (offer.getOfferRating() != null) ? offer.getOfferRating().name() : null);
                    offerBundle.putStringArrayList("o.siteGroups", new ArrayList<String>(offer.getSiteGroups()));
                    if (offer.getStart() != null)
                        offerBundle.putLong("o.start", offer.getStart().getTime());
                    offerBundle.putString("o.status", (offer.getStatus() != null ? offer.getStatus().name() : null));
                    final TermsAndConditions conditions = offer.getTermsAndConditions();
                    Bundle termsAndConditionsBundle;
                    if (conditions != null)
                    {
                        termsAndConditionsBundle = new Bundle();
                        termsAndConditionsBundle.putString("tc.tc", conditions.getTermsAndConditionsKey());
                        termsAndConditionsBundle.putString("tc.name", conditions.getName());
                        termsAndConditionsBundle.putString("tc.details", conditions.getDetails());
                        termsAndConditionsBundle.putString("tc.account", conditions.getAccountKey());
                    } else
                    {
                        termsAndConditionsBundle = null;
                    }
                    // Stored even when null, so BundledOffer.getTermsAndConditions gets a null
                    // bundle and returns null terms.
                    offerBundle.putBundle("o.terms", termsAndConditionsBundle);

                    offerBundle.putString("o.timezone", offer.getTimeZone());
                    offerBundle.putString("o.transactionId", offer.getTransactionId());
                    // Booleans are primitives and always written; on the reading side a missing
                    // flag would be false.
                    offerBundle.putBoolean("o.isMultiple", offer.isMultiple());
                    offerBundle.putBoolean("o.isWithdrawn", offer.isWithdrawn());
                    offerBundle.putParcelable("o.location", offer.getLocation());
                    // A null location list is replaced by an empty ArrayList, so readers of a
                    // bundle from here always get a list.
                    offerBundle.putParcelableArrayList("o.locations",
                            offer.getLocations() != null ? new ArrayList<Location>(offer.getLocations()) : new ArrayList<Location>());
                    // The writing constructor of OfferAvailabilitiesBundler builds the nested
                    // day-list bundle, or leaves it null when the offer has no availability.
                    offerBundle.putBundle("o.availabilities", new OfferAvailabilitiesBundler(offer.getAvailability()).bundle);
                    offerBundle.putString("o.code", offer.getCode());
                    offerBundle.putBoolean("o.rewardOffer", offer.isRewardOffer());
                    if (offer.getPublishedOn() != null)
                    {
                        offerBundle.putLong("o.publishedOn", offer.getPublishedOn().getTime());
                    }
                    offerBundle.putBoolean("o.verificationRequired", offer.getVerificationRequired());
                    offerBundle.putBoolean("o.advert", offer.getAdvert());
                    offerBundle.putBoolean("o.giftVoucher", offer.isGiftCard());
                    // Currency code and balance are written only when non-null. The o.currenctCode
                    // key must match the one BundledOffer reads.
                    if (offer.getCurrencyCode() != null)
                    {
                        offerBundle.putString("o.currenctCode", offer.getCurrencyCode());
                    }
                    if (offer.getBalance() != null)
                    {
                        offerBundle.putDouble("o.balance", offer.getBalance());
                    }
                }
                if (offer.getPassbookUrl() != null)
                {
                    offerBundle.putString("o.passbookUrl", offer.getPassbookUrl());
                }
                bundle.putBundle("prdb.offer", offerBundle);
            } else if (displayable.isLoyaltyScheme())
            {
                // Writes the scheme's ls.* entries; reading goes through LoyaltySchemeBundler,
                // which rebuilds tags, site groups and reward tiers from their numbered keys.
                Bundle loyaltySchemeBundle = null;
                final LoyaltyScheme loyaltyScheme = (LoyaltyScheme)displayable.item;
                if (loyaltyScheme != null)
                {
                    loyaltySchemeBundle = new Bundle();

                    final TermsAndConditions conditions = loyaltyScheme.getTermsAndConditions();
                    Bundle termsAndConditionsBundle;
                    if (conditions != null)
                    {
                        termsAndConditionsBundle = new Bundle();
                        termsAndConditionsBundle.putString("tc.tc", conditions.getTermsAndConditionsKey());
                        termsAndConditionsBundle.putString("tc.name", conditions.getName());
                        termsAndConditionsBundle.putString("tc.details", conditions.getDetails());
                        termsAndConditionsBundle.putString("tc.account", conditions.getAccountKey());
                    } else
                    {
                        termsAndConditionsBundle = null;
                    }
                    // A null bundle stored here makes BundledLoyaltyScheme.getTermsAndConditions
                    // return null.
                    loyaltySchemeBundle.putBundle("ls.termsAndConditions", termsAndConditionsBundle);

                    // Tags are numbered ls.tag0, ls.tag1 and so on, with null tags kept as null
                    // bundles, matching LoyaltySchemeBundler's counting loop.
                    Bundle tagBundle;
                    if (loyaltyScheme.getTags() != null)
                    {
                        int tagIndex = 0;
                        for (Tag tag : loyaltyScheme.getTags())
                        {
                            if (tag != null)
                            {
                                tagBundle = new Bundle();
                                tagBundle.putString("t.name", tag.getName());
                                tagBundle.putString("t.key", tag.getTagKey());
                            } else
                                tagBundle = null;

                            loyaltySchemeBundle.putBundle("ls.tag" + tagIndex, tagBundle);
                            tagIndex++;
                        }
                    }

                    // Written only when set, so absence reads back as a null date.
                    if (loyaltyScheme.getStateChangedOn() != null)
                    {
                        loyaltySchemeBundle.putLong("ls.stateChangedOn", loyaltyScheme.getStateChangedOn().getTime());
                    }
                    // The state name or null; BundledLoyaltyScheme.getState catches the failing
                    // valueOf on null and returns null.
                    loyaltySchemeBundle.putString("ls.schemeState", loyaltyScheme.getState() != null ? loyaltyScheme.getState().name() : null);
                    loyaltySchemeBundle.putString("ls.stampImageUrl", loyaltyScheme.getStampImageUrl());

                    // Only each site group's key is stored, as sg.key in ls.siteGroup0,
                    // ls.siteGroup1 and so on, with null groups kept as null bundles.
                    Bundle siteGroupBundle;
                    if (loyaltyScheme.getSiteGroups() != null)
                    {
                        int siteGroupIndex = 0;
                        for (SiteGroup sitegroup : loyaltyScheme.getSiteGroups())
                        {
                            if (sitegroup != null)
                            {
                                siteGroupBundle = new Bundle();
                                siteGroupBundle.putString("sg.key", sitegroup.getSiteGroupKey());
                            } else
                                siteGroupBundle = null;

                            loyaltySchemeBundle.putBundle("ls.siteGroup" + siteGroupIndex, siteGroupBundle);
                            siteGroupIndex++;
                        }
                    }

                    // Fourth copy of the site layout, stored under ls.site for
                    // BundledLoyaltyScheme.getSite.
                    Site site = loyaltyScheme.getSite();
                    Bundle siteBundle4;
                    if (site != null)
                    {
                        siteBundle4 = new Bundle();
                        final Address address = site.getAddress();
                        Bundle addressBundle;
                        if (address != null)
                        {
                            addressBundle = new Bundle();
                            addressBundle.putString("a.l1", address.getAddressLineOne());
                            addressBundle.putString("a.l2", address.getAddressLineTwo());
                            addressBundle.putString("a.city", address.getCity());
                            addressBundle.putDouble("a.lat", address.getLatitude());
                            addressBundle.putDouble("a.lon", address.getLongitude());
                            addressBundle.putString("a.postCode", address.getPostCode());
                        }
                        else addressBundle = null;
                        siteBundle4.putBundle("s.address", addressBundle);
                        siteBundle4.putString("s.desc", site.getDescription());
                        siteBundle4.putString("s.imageurl", site.getImageUrl());
                        siteBundle4.putString("s.name", site.getName());
                        final OpeningHours hours = site.getOpeningHours();
                        Bundle openingHoursBundle;
                        if (hours != null)
                        {
                            openingHoursBundle = new Bundle();
                            openingHoursBundle.putParcelableArrayList("ot.mon", OpeningHoursBundler.toBundleList(hours.getMonday()));
                            openingHoursBundle.putParcelableArrayList("ot.tue", OpeningHoursBundler.toBundleList(hours.getTuesday()));
                            openingHoursBundle.putParcelableArrayList("ot.wed", OpeningHoursBundler.toBundleList(hours.getWednesday()));
                            openingHoursBundle.putParcelableArrayList("ot.thu", OpeningHoursBundler.toBundleList(hours.getThursday()));
                            openingHoursBundle.putParcelableArrayList("ot.fri", OpeningHoursBundler.toBundleList(hours.getFriday()));
                            openingHoursBundle.putParcelableArrayList("ot.sat", OpeningHoursBundler.toBundleList(hours.getSaturday()));
                            openingHoursBundle.putParcelableArrayList("ot.sun", OpeningHoursBundler.toBundleList(hours.getSunday()));
                            openingHoursBundle.putParcelableArrayList("ot.ban", OpeningHoursBundler.toBundleList(hours.getBankHolidays()));
                        } else
                        {
                            openingHoursBundle = null;
                        }
                        siteBundle4.putBundle("s.ohours", openingHoursBundle);
                        if (site.getSiteGroupKeys() != null)
                            siteBundle4.putStringArrayList("s.sg", new ArrayList<String>(site.getSiteGroupKeys()));
                        siteBundle4.putString("s.tel", site.getContactPhone());
                        siteBundle4.putString("s.accountkey", site.getAccountKey());
                        siteBundle4.putString("s.email", site.getContactEmail());
                        siteBundle4.putString("s.contactname", site.getContactName());
                        siteBundle4.putString("s.openingdetails", site.getOpeningDetails());
                        siteBundle4.putString("s.sitekey", site.getSiteKey());
                        siteBundle4.putParcelable("s.location", site.getLocation());
                        if (site.getPods() != null)
                            siteBundle4.putStringArrayList("s.pods", new ArrayList<String>(site.getPods()));
                        siteBundle4.putBoolean("s.hidden", site.isHidden());
                        siteBundle4.putString("s.locationRadius", site.getLocationRadius());
                        final Attributes attrs = site.getAttributes();
                        final Bundle attributes;
                        if (attrs != null)
                        {
                            attributes = new Bundle();
                            attributes.putString("at.website", attrs.getWebsiteURL());
                            attributes.putString("at.booking", attrs.getBookingURL());
                            attributes.putString("at.takeaway", attrs.getTakeawayURL());
                            attributes.putString("at.events", attrs.getEventsURL());
                            attributes.putString("at.image360", attrs.getImage360URL());
                        } else
                            attributes  = null;

                        siteBundle4.putBundle("s.attributes", attributes);
                    } else
                        siteBundle4 = null;

                    loyaltySchemeBundle.putBundle("ls.site", siteBundle4);

                    // Each tier becomes ls.rewardTierN holding its point value, type name, key,
                    // name and auto-trigger flag. Its events are numbered rwt.rewardEvent0 upward
                    // by their position in getRewardEvents. A null tier or event is stored as null
                    // at its index, so the numbering has no gaps; for example, tiers [t1, null]
                    // become ls.rewardTier0 with data and ls.rewardTier1 holding null.
                    Bundle rewardTierBundle;
                    if (loyaltyScheme.getRewardTiers() != null)
                    {
                        int rewardTierIndex = 0;
                        for (RewardTier rewardTier : loyaltyScheme.getRewardTiers())
                        {
                            if (rewardTier != null)
                            {
                                rewardTierBundle = new Bundle();
                                rewardTierBundle.putInt("rwt.pointValue", rewardTier.getPointValue());
                                rewardTierBundle.putString("rwt.type", (rewardTier.getType() != null) ? rewardTier.getType().name() : null);
                                rewardTierBundle.putString("rwt.rewardTierKey", rewardTier.getRewardTierKey());
                                rewardTierBundle.putString("rwt.name", rewardTier.getName());
                                rewardTierBundle.putBoolean("rwt.autoTrigger", rewardTier.isAutoTrigger());
                                Bundle rewardEventBundle;
                                final List<RewardEvent> rewardEvents = rewardTier.getRewardEvents();
                                for (int i = 0; i < rewardEvents.size(); i++)
                                {
                                    final RewardEvent event = rewardEvents.get(i);
                                    if (event != null)
                                    {
                                        rewardEventBundle = new Bundle();
                                        rewardEventBundle.putString("rwde.rewardEventKey", event.getRewardEventKey());
                                        rewardEventBundle.putString("rwde.type", (event.getType() != null) ? event.getType().name() : null);
                                        rewardEventBundle.putString("rwde.screen", event.getScreen());
                                        rewardEventBundle.putString("rwde.name", event.getName());
                                        // The reward offer nests one more level under
                                        // rwde.rewardOffer; BundledRewardEvent rewraps it with
                                        // RewardOfferBundler.
                                        final RewardOffer rewardOffer = event.getRewardOffer();
                                        Bundle rewardOfferBundle;
                                        if (rewardOffer != null)
                                        {
                                            rewardOfferBundle = new Bundle();
                                            rewardOfferBundle.putString("rof.name", rewardOffer.getName());
                                            rewardOfferBundle.putString("rof.rewardOfferKey", rewardOffer.getRewardOfferKey());
                                            rewardOfferBundle.putString("rof.stampImageUrl", rewardOffer.getStampImageUrl());
                                        } else
                                        {
                                            rewardOfferBundle = null;
                                        }
                                        rewardEventBundle.putBundle("rwde.rewardOffer", rewardOfferBundle);
                                        rewardEventBundle.putString("rwde.message", event.getMessage());
                                    } else
                                        rewardEventBundle = null;

                                    rewardTierBundle.putBundle("rwt.rewardEvent" + i, rewardEventBundle);
                                }
                            } else
                                rewardTierBundle = null;

                            loyaltySchemeBundle.putBundle("ls.rewardTier" + rewardTierIndex, rewardTierBundle);
                            rewardTierIndex++;
                        }
                    }

                    loyaltySchemeBundle.putString("ls.name", loyaltyScheme.getName());
                    loyaltySchemeBundle.putString("ls.loyaltySchemeKey", loyaltyScheme.getLoyaltySchemeKey());
                    loyaltySchemeBundle.putParcelable("ls.location", loyaltyScheme.getLocation());
                    // As with offers, a null location list becomes an empty list.
                    loyaltySchemeBundle.putParcelableArrayList("ls.locations",
                            loyaltyScheme.getLocations() != null ? new ArrayList<Location>(loyaltyScheme.getLocations())
                                    : new ArrayList<Location>());
                    loyaltySchemeBundle.putString("ls.description", loyaltyScheme.getDescription());
                    // Collection type name or null; BundledLoyaltyScheme.getCollectionType logs
                    // and returns null for a null name.
                    loyaltySchemeBundle.putString("ls.collectionType", loyaltyScheme.getCollectionType() != null ?
                            loyaltyScheme.getCollectionType().name() : null);
                    loyaltySchemeBundle.putString("ls.closedMessage", loyaltyScheme.getClosedMessage());
                    loyaltySchemeBundle.putString("ls.cardImageUrl", loyaltyScheme.getCardImageUrl());
                    loyaltySchemeBundle.putString("ls.accountName", loyaltyScheme.getAccountName());
                    // The balance goes into the nested ls.loyaltyPoints bundle, which
                    // BundledLoyaltyScheme.getLoyaltyPoints reads when no separate balance bundle
                    // was supplied. When there is no balance the key is not written at all, and
                    // the reader returns null.
                    if (loyaltyScheme.getLoyaltyPoints() != null)
                    {
                        final LoyaltySchemeBalance balance = loyaltyScheme.getLoyaltyPoints();
                        Bundle balanceBundle;
                        if (balance != null)
                        {
                            balanceBundle = new Bundle();
                            balanceBundle.putString("lb.transactionId", balance.getTransactionId());
                            if (balance.getStampCollection() != null)
                            {
                                int k = 0;
                                // Stamp collections are numbered lb.collection0 upward with the
                                // counter k, nulls kept, matching LoyaltySchemeBalanceBundler's
                                // counting loop. Each collection carries its collected flag, stamp
                                // number and an optional site under lsc.site.
                                for (LoyaltySchemeBalanceStampCollection collection : balance.getStampCollection())
                                {
                                    Bundle bundledstampCollection;
                                    if (collection != null)
                                    {
                                        bundledstampCollection = new Bundle();
                                        bundledstampCollection.putBoolean("lsc.collected", collection.isCollected());
                                        bundledstampCollection.putInt("lsc.stamp", collection.getStamp());

                                        // Fifth copy of the site layout, nested under each stamp
                                        // collection.
                                        Site collectionSite = collection.getSite();
                                        Bundle siteBundle5;
                                        if (collectionSite != null)
                                        {
                                            siteBundle5 = new Bundle();
                                            final Address address = collectionSite.getAddress();
                                            Bundle addressBundle;
                                            if (address != null)
                                            {
                                                addressBundle = new Bundle();
                                                addressBundle.putString("a.l1", address.getAddressLineOne());
                                                addressBundle.putString("a.l2", address.getAddressLineTwo());
                                                addressBundle.putString("a.city", address.getCity());
                                                addressBundle.putDouble("a.lat", address.getLatitude());
                                                addressBundle.putDouble("a.lon", address.getLongitude());
                                                addressBundle.putString("a.postCode", address.getPostCode());
                                            }
                                            else addressBundle = null;
                                            siteBundle5.putBundle("s.address", addressBundle);
                                            siteBundle5.putString("s.desc", collectionSite.getDescription());
                                            siteBundle5.putString("s.imageurl", collectionSite.getImageUrl());
                                            siteBundle5.putString("s.name", collectionSite.getName());
                                            final OpeningHours hours = collectionSite.getOpeningHours();
                                            Bundle openingHoursBundle;
                                            if (hours != null)
                                            {
                                                openingHoursBundle = new Bundle();
                                                openingHoursBundle.putParcelableArrayList("ot.mon", OpeningHoursBundler.toBundleList(hours.getMonday()));
                                                openingHoursBundle.putParcelableArrayList("ot.tue", OpeningHoursBundler.toBundleList(hours.getTuesday()));
                                                openingHoursBundle.putParcelableArrayList("ot.wed", OpeningHoursBundler.toBundleList(hours.getWednesday()));
                                                openingHoursBundle.putParcelableArrayList("ot.thu", OpeningHoursBundler.toBundleList(hours.getThursday()));
                                                openingHoursBundle.putParcelableArrayList("ot.fri", OpeningHoursBundler.toBundleList(hours.getFriday()));
                                                openingHoursBundle.putParcelableArrayList("ot.sat", OpeningHoursBundler.toBundleList(hours.getSaturday()));
                                                openingHoursBundle.putParcelableArrayList("ot.sun", OpeningHoursBundler.toBundleList(hours.getSunday()));
                                                openingHoursBundle.putParcelableArrayList("ot.ban", OpeningHoursBundler.toBundleList(hours.getBankHolidays()));
                                            } else
                                            {
                                                openingHoursBundle = null;
                                            }
                                            siteBundle5.putBundle("s.ohours", openingHoursBundle);
                                            if (collectionSite.getSiteGroupKeys() != null)
                                                siteBundle5.putStringArrayList("s.sg", new ArrayList<String>(collectionSite.getSiteGroupKeys()));
                                            siteBundle5.putString("s.tel", collectionSite.getContactPhone());
                                            siteBundle5.putString("s.accountkey", collectionSite.getAccountKey());
                                            siteBundle5.putString("s.email", collectionSite.getContactEmail());
                                            siteBundle5.putString("s.contactname", collectionSite.getContactName());
                                            siteBundle5.putString("s.openingdetails", collectionSite.getOpeningDetails());
                                            siteBundle5.putString("s.sitekey", collectionSite.getSiteKey());
                                            siteBundle5.putParcelable("s.location", collectionSite.getLocation());
                                            if (collectionSite.getPods() != null)
                                                siteBundle5.putStringArrayList("s.pods", new ArrayList<String>(collectionSite.getPods()));
                                            siteBundle5.putBoolean("s.hidden", collectionSite.isHidden());
                                            siteBundle5.putString("s.locationRadius", collectionSite.getLocationRadius());

                                            final Attributes attrs = collectionSite.getAttributes();
                                            final Bundle attributes;
                                            if (attrs != null)
                                            {
                                                attributes = new Bundle();
                                                attributes.putString("at.website", attrs.getWebsiteURL());
                                                attributes.putString("at.booking", attrs.getBookingURL());
                                                attributes.putString("at.takeaway", attrs.getTakeawayURL());
                                                attributes.putString("at.events", attrs.getEventsURL());
                                                attributes.putString("at.image360", attrs.getImage360URL());
                                            } else
                                                attributes = null;

                                            siteBundle5.putBundle("s.attributes", attributes);
                                        } else
                                            siteBundle5 = null;

                                        bundledstampCollection.putBundle("lsc.site", siteBundle5);

                                    } else
                                        bundledstampCollection = null;
                                    balanceBundle.putBundle("lb.collection" + k, bundledstampCollection);
                                    k++;
                                }
                            }
                            // The points total is a primitive int and is always written when a
                            // balance exists.
                            balanceBundle.putInt("lb.pointsTotal", balance.getPointsTotal());
                            balanceBundle.putString("lb.passbookUrl", balance.getPassbookUrl());
                        } else
                            balanceBundle = null;

                        loyaltySchemeBundle.putBundle("ls.loyaltyPoints", balanceBundle);
                    }
                    // stampsPerRow is a primitive and always written; a bundle without it would
                    // read 0.
                    loyaltySchemeBundle.putInt("ls.stampsPerRow", loyaltyScheme.getStampsPerRow());
                    loyaltyScheme.getAccountName();
                    if (loyaltyScheme.getEnd() != null)
                    {
                        loyaltySchemeBundle.putLong("ls.end", loyaltyScheme.getEnd().getTime());
                    }
                    if (loyaltyScheme.getExpiryDate() != null)
                    {
                        loyaltySchemeBundle.putLong("ls.expiryDate", loyaltyScheme.getExpiryDate().getTime());
                    }

                    // Always written, which BundledLoyaltyScheme.getType relies on because it does
                    // not catch a failing valueOf.
                    loyaltySchemeBundle.putString("ls.type", loyaltyScheme.getType().name());
                    // The history is written only when non-empty, as one ArrayList of bundles
                    // under a single key rather than numbered siblings.
                    // BundledLoyaltyScheme.getTransactionHistory returns an empty list when the
                    // key is absent. Each transaction's date is stored as milliseconds in tr.date.
                    if (loyaltyScheme.getTransactionHistory() != null && !loyaltyScheme.getTransactionHistory().isEmpty())
                    {
                        ArrayList<Bundle> bundleList = new ArrayList<Bundle>();
                        for (Transaction transaction : loyaltyScheme.getTransactionHistory())
                        {
                            Bundle tranbundle;
                            if (transaction != null)
                            {
                                tranbundle = new Bundle();
                                tranbundle.putString("tr.key", transaction.getKey());
                                tranbundle.putInt("tr.value", transaction.getValue());
                                tranbundle.putLong("tr.date", transaction.getTransactionDate().getTime());
                                tranbundle.putString("tr.site", transaction.getSite());
                            } else
                            {
                                tranbundle = null;
                            }
                            bundleList.add(tranbundle);
                        }
                        loyaltySchemeBundle.putParcelableArrayList("ls.transactions", bundleList);
                    }
                }
                // Stored even for a null scheme, so fromBundle takes the prdb.scheme branch and
                // gets a null loyalty scheme.
                bundle.putBundle("prdb.scheme", loyaltySchemeBundle);
            }
        } else
        {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Rebuilds a ResourceItem from a bundle made by toBundle. The display site comes from
     * prdb.displaySite. The item comes from the first present key among prdb.site, prdb.offer,
     * prdb.scheme and prdb.schemeBalance, tested in that order, and is null when none is present.
     * The item is passed to ResourceItem.wrap, and the display site, when non-null, is attached
     * with ResourceItem.withSite. A null bundle gives null.
     */
    public static ResourceItem fromBundle(final Bundle bundle)
    {
        ResourceItem displayable = null;
        if (bundle != null)
        {
            // Logs the entire root bundle, including nested bundles, at info level on every call.
            Timber.i("Displayable bundler bundle:" + bundle);
            final SiteBundler siteDisplay;
            // containsKey is true even for a stored null; SiteBundler then gives a null site, and
            // the check below skips withSite.
            if (bundle.containsKey("prdb.displaySite"))
            {
                siteDisplay = new SiteBundler(bundle.getBundle("prdb.displaySite"));
            } else
                siteDisplay = null;

            Object item = null;
            if (bundle.containsKey("prdb.site"))
            {
                SiteBundler siteBundler = new SiteBundler(bundle.getBundle("prdb.site"));
                item = siteBundler.site;
            } else if (bundle.containsKey("prdb.offer"))
            {
                OfferBundler offerBundler = new OfferBundler(bundle.getBundle("prdb.offer"));
                item = offerBundler.offer;
            } else if (bundle.containsKey("prdb.scheme"))
            {
                // No separate balance bundle is passed, so getLoyaltyPoints on the result falls
                // back to the nested ls.loyaltyPoints entry.
                LoyaltySchemeBundler schemeBundler = new LoyaltySchemeBundler(bundle.getBundle("prdb.scheme"), null);
                item = schemeBundler.loyaltyScheme;
            } else if (bundle.containsKey("prdb.schemeBalance"))
            {
                // A prdb.schemeBalance entry is turned straight into a LoyaltySchemeBalance item.
                LoyaltySchemeBalanceBundler balanceBundler = new LoyaltySchemeBalanceBundler(bundle.getBundle("prdb.schemeBalance"));
                item = balanceBundler.balance;
            }
            displayable = ResourceItem.wrap(item);
            if (siteDisplay != null && siteDisplay.site != null)
            {
                displayable = ResourceItem.withSite(displayable, siteDisplay.site);
            }
        }
        return displayable;
    }
}
