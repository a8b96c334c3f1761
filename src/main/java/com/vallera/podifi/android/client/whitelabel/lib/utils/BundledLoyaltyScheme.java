/*
 * Presents a LoyaltyScheme backed by the ls.* entries that DisplayableBundler.toBundle writes.
 * Scalar values are read from the bundle on every call. Tags, site groups and reward tiers arrive
 * as lists already decoded by DisplayableBundler.LoyaltySchemeBundler from numbered entries. The
 * site, terms and balance are rebuilt through the matching DisplayableBundler wrappers on each
 * call, so repeated calls return new objects. Enum values are stored as constant names and turned
 * back with valueOf.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.podifi.android.lib.resource.core.Transaction;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeState;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.SiteGroup;
import com.vallera.podifi.android.sdk.model.Tag;
import com.vallera.podifi.android.sdk.model.TermsAndConditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public final class BundledLoyaltyScheme implements LoyaltyScheme
{
    /**
     * Source of every ls.* value; entries are looked up at call time, so later changes to this
     * same Bundle show through the getters.
     */
    private final Bundle bundle;
    private final List<Tag> tags;
    private final List<SiteGroup> siteGroups;
    private final List<RewardTier> rewardTiers;
    /**
     * Optional separate balance bundle that getLoyaltyPoints prefers over the nested
     * ls.loyaltyPoints entry; fromBundle passes null here.
     */
    private final Bundle loyaltyPointsBundle;

    public BundledLoyaltyScheme(final Bundle bundle, final List<Tag> tags, final List<SiteGroup> siteGroups,
            final List<RewardTier> rewardTiers, final Bundle loyaltyPointsBundle)
    {
        this.bundle = bundle;
        this.tags = tags;
        this.siteGroups = siteGroups;
        this.rewardTiers = rewardTiers;
        this.loyaltyPointsBundle = loyaltyPointsBundle;
    }

    @Override
    public List<Tag> getTags()
    {
        return tags;
    }

    @Override
    public String getName()
    {
        return bundle.getString("ls.name");
    }

    @Override
    public String getLoyaltySchemeKey()
    {
        return bundle.getString("ls.loyaltySchemeKey");
    }

    @Override
    public Location getLocation()
    {
        return bundle.getParcelable("ls.location");
    }

    @Override
    public List<Location> getLocations()
    {
        return bundle.getParcelableArrayList("ls.locations");
    }

    @Override
    public String getDescription()
    {
        return bundle.getString("ls.description");
    }

    @Override
    public LoyaltySchemeCollectionType getCollectionType()
    {
        // toBundle stores the constant's name, or null when there was no type. valueOf throws
        // NullPointerException on a null name and IllegalArgumentException on an unknown one; both
        // are caught, logged and turned into a null result.
        final String ctype = bundle.getString("ls.collectionType");
        LoyaltySchemeCollectionType type = null;
        try
        {
            type = LoyaltySchemeCollectionType.valueOf(ctype);
        } catch (Exception e)
        {
            Timber.e(e, "Could not unbundle collection type" );
        }
        return type;
    }

    @Override
    public String getClosedMessage()
    {
        return bundle.getString("ls.closedMessage");
    }

    @Override
    public String getCardImageUrl()
    {
        return bundle.getString("ls.cardImageUrl");
    }

    @Override
    public String getAccountName()
    {
        return bundle.getString("ls.accountName");
    }

    @Override
    public LoyaltySchemeBalance getLoyaltyPoints()
    {
        // The explicit loyaltyPointsBundle wins; otherwise the nested ls.loyaltyPoints bundle is
        // used, and with neither the result is null. If ls.loyaltyPoints is present but holds
        // null, getBundle returns null and LoyaltySchemeBalanceBundler yields a null balance.
        return loyaltyPointsBundle != null ? new DisplayableBundler.LoyaltySchemeBalanceBundler(loyaltyPointsBundle).balance :
                bundle.containsKey("ls.loyaltyPoints") ? new DisplayableBundler.LoyaltySchemeBalanceBundler(bundle.getBundle("ls.loyaltyPoints")).balance : null;
    }

    @Override
    public int getStampsPerRow()
    {
        return bundle.getInt("ls.stampsPerRow");
    }

    @Override
    public Date getEnd()
    {
        Date end = null;
        // toBundle writes ls.end, as epoch milliseconds, only for a non-null end, so absence means
        // null; without this check getLong would give 0 and a Date at the epoch. The same holds
        // for ls.expiryDate and ls.stateChangedOn below.
        if (bundle.containsKey("ls.end"))
        {
            end = new Date(bundle.getLong("ls.end"));
        }
        return end;
    }

    @Override
    public Date getExpiryDate()
    {
        Date expiryDate = null;
        if (bundle.containsKey("ls.expiryDate"))
        {
            expiryDate = new Date(bundle.getLong("ls.expiryDate"));
        }
        return expiryDate;
    }

    @Override
    public LoyaltyScheme.Type getType()
    {
        // Unlike getCollectionType and getState, a failing valueOf is not caught here; toBundle
        // always writes ls.type, so bundles it produced carry a name.
        return LoyaltyScheme.Type.valueOf(bundle.getString("ls.type"));
    }

    @Override
    public List<Transaction> getTransactionHistory()
    {
        // toBundle writes ls.transactions only for a non-empty history, so a null or an empty
        // history both read back as an empty list. Entries keep their order, and a null entry
        // stays null at its position. A missing or null tr.key becomes the empty string through
        // the default argument, and a missing tr.date or tr.value reads as 0.
        if (bundle.containsKey("ls.transactions"))
        {
            List<Transaction> transactions = new ArrayList<Transaction>();
            ArrayList<Bundle> bundledTransactions = bundle.getParcelableArrayList("ls.transactions");
            for (Bundle tbundle : bundledTransactions)
            {
                Transaction tr;
                if (tbundle != null)
                {
                    tr = new Transaction(tbundle.getString("tr.key", ""), new Date(tbundle.getLong("tr.date")), tbundle.getInt("tr.value"), tbundle.getString("tr.site"));
                } else
                    tr = null;
                transactions.add(tr);
            }
            return transactions;
        } else
            return Collections.emptyList();
    }

    @Override
    public List<SiteGroup> getSiteGroups()
    {
        return siteGroups;
    }

    @Override
    public Site getSite()
    {
        return new DisplayableBundler.SiteBundler(bundle.getBundle("ls.site")).site;
    }

    @Override
    public List<RewardTier> getRewardTiers()
    {
        return rewardTiers;
    }

    @Override
    public String getStampImageUrl()
    {
        return bundle.getString("ls.stampImageUrl");
    }

    @Override
    public LoyaltySchemeState getState()
    {
        // Same name-or-null convention as the collection type: a null or unknown name is logged
        // and gives null.
        final String state = bundle.getString("ls.schemeState");
        LoyaltySchemeState schemeState = null;
        try
        {
            schemeState = LoyaltySchemeState.valueOf(state);
        } catch (Exception e)
        {
            Timber.e(e, "Exception when creating loyalty state");
        }

        return schemeState;
    }

    @Override
    public Date getStateChangedOn()
    {
        Date stateChangedOn = null;
        if (bundle.containsKey("ls.stateChangedOn"))
        {
            stateChangedOn = new Date(bundle.getLong("ls.stateChangedOn"));
        }
        return stateChangedOn;
    }

    @Override
    public TermsAndConditions getTermsAndConditions()
    {
        return new DisplayableBundler.TermsAndConditionsBundler(bundle.getBundle("ls.termsAndConditions")).termsAndConditions;
    }
}
