/*
 * Presents an Offer backed by the o.* entries of a Bundle produced by DisplayableBundler.toBundle.
 * Most getters read one entry on each call. Dates are kept as epoch milliseconds and enums as
 * constant names. Nested site, terms and availability bundles are rewrapped through
 * DisplayableBundler helpers, which give null for an absent nested bundle. Blackouts and tags are
 * decoded once by DisplayableBundler.OfferBundler from the numbered o.blackouts and o.tag entries
 * and passed in.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Blackout;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.OfferAvailabilities;
import com.vallera.podifi.android.sdk.model.OfferStatus;
import com.vallera.podifi.android.sdk.model.Rating;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;
import com.vallera.podifi.android.sdk.model.TermsAndConditions;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class BundledOffer implements Offer
{
    private final Bundle bundle;
    /**
     * Keyed by the b.key string each blackout bundle carried. A null blackout comes back as a null
     * value under a null key, since its key was stored only inside the nested bundle.
     */
    private final Map<String, Blackout> blackouts;
    private final List<Tag> tags;

    public BundledOffer(final Bundle bundle, final Map<String, Blackout> blackouts, final List<Tag> tags)
    {
        this.bundle = bundle;
        this.blackouts = blackouts;
        this.tags = tags;
    }

    @Override
    public String getOfferKey()
    {
        return bundle.getString("o.offerKey");
    }

    @Override
    public String getName()
    {
        return bundle.getString("o.name");
    }

    @Override
    public String getDescription()
    {
        return bundle.getString("o.description");
    }

    @Override
    public Site getSite()
    {
        return new DisplayableBundler.SiteBundler(bundle.getBundle("o.site")).site;
    }

    @Override
    public String getCode()
    {
        return bundle.getString("o.code");
    }

    /**
     * Site group keys as a string list; toBundle copies the source list into an ArrayList before
     * storing it.
     */
    @Override
    public List<String> getSiteGroups()
    {
        return bundle.getStringArrayList("o.siteGroups");
    }

    @Override
    public Date getStart()
    {
        Date start = null;
        // toBundle writes o.start only for a non-null start; the containsKey check keeps a missing
        // value as null instead of a zero timestamp. getEnd and getCreatedOn follow the same rule.
        if (bundle.containsKey("o.start"))
        {
            start = new Date(bundle.getLong("o.start"));
        }
        return start;
    }

    @Override
    public Date getEnd()
    {
        Date end = null;
        if (bundle.containsKey("o.end"))
        {
            end = new Date(bundle.getLong("o.end"));
        }
        return end;
    }

    @Override
    public Double getAmount()
    {
        return bundle.getDouble("o.amount");
    }

    @Override
    public String getImageUri()
    {
        return bundle.getString("o.imageUrl");
    }

    @Override
    public boolean isWithdrawn()
    {
        return bundle.getBoolean("o.isWithdrawn");
    }

    @Override
    public TermsAndConditions getTermsAndConditions()
    {
        return new DisplayableBundler.TermsAndConditionsBundler(bundle.getBundle("o.terms")).termsAndConditions;
    }

    @Override
    public boolean isMultiple()
    {
        return bundle.getBoolean("o.isMultiple");
    }

    @Override
    public Rating getOfferRating()
    {
        final String rating = bundle.getString("o.offerRating");
        // toBundle writes the Rating name or null. A missing or null entry gives null, but a name
        // that is not a Rating constant makes valueOf throw IllegalArgumentException, which is not
        // caught here.
        return rating != null ? Rating.valueOf(rating) : null;
    }

    @Override
    public String getTimeZone()
    {
        return bundle.getString("o.timezone");
    }

    @Override
    public Location getLocation()
    {
        return bundle.getParcelable("o.location");
    }

    @Override
    public List<Location> getLocations()
    {
        // toBundle always writes a list here, empty when the source had none, so bundles it made
        // never give null.
        return bundle.getParcelableArrayList("o.locations");
    }

    @Override
    public OfferAvailabilities getAvailability()
    {
        // The nested o.availabilities bundle holds per-day lists under o.mon to o.sun. When
        // toBundle had no availability it stored null under this key, and the bundler then yields
        // null.
        return new DisplayableBundler.OfferAvailabilitiesBundler(bundle.getBundle("o.availabilities")).offerAvailabilities;
    }

    @Override
    public boolean isRewardOffer()
    {
        return bundle.getBoolean("o.rewardOffer");
    }

    @Override
    public Date getPublishedOn()
    {
        return new Date(bundle.getLong("o.publishedOn"));
    }

    @Override
    public boolean getVerificationRequired()
    {
        return bundle.getBoolean("o.verificationRequired");
    }

    @Override
    public boolean getAdvert()
    {
        return bundle.getBoolean("o.advert");
    }

    @Override
    public String getCurrencyCode()
    {
        // The o.currenctCode key must stay identical to the one toBundle writes, or the code
        // silently reads as null.
        return bundle.getString("o.currenctCode");
    }

    @Override
    public Double getBalance()
    {
        return bundle.getDouble("o.balance");
    }

    @Override
    public OfferStatus getStatus()
    {
        // Same name-or-null convention as getOfferRating.
        final String status = bundle.getString("o.status");

        return status != null ? OfferStatus.valueOf(status) : null;
    }

    @Override
    public String getTransactionId()
    {
        return bundle.getString("o.transactionId");
    }

    @Override
    public boolean isGiftCard()
    {
        return bundle.getBoolean("o.giftVoucher");
    }

    @Override
    public String getPassbookUrl()
    {
        return bundle.getString("o.passbookUrl");
    }

    @Override

    public Date getCreatedOn()
    {
        Date createdOn = null;
        if (bundle.containsKey("o.created"))
        {
            createdOn = new Date(bundle.getLong("o.created"));
        }
        return createdOn;
    }

    @Override
    public Map<String, Blackout> getBlackouts()
    {
        return blackouts;
    }

    @Override
    public List<Tag> getTags()
    {
        return tags;
    }
}
