// Stands in for the vendor SDK (not available): model type Offer.
package com.vallera.podifi.android.sdk.model;

import android.location.Location;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An offer of a site, as listed or as issued to the consumer's wallet.
 */
public interface Offer {

    /** @return the offer key */
    String getOfferKey();
    /** @return the name */
    String getName();
    /** @return the description */
    String getDescription();
    /** @return the site of the offer */
    Site getSite();
    /** @return the redemption code */
    String getCode();
    /** @return the keys of the site groups the offer is valid in */
    List<String> getSiteGroups();
    /** @return the start of validity */
    Date getStart();
    /** @return the end of validity */
    Date getEnd();
    /** @return the amount */
    Double getAmount();
    /** @return the image link */
    String getImageUri();
    /** @return whether the offer was withdrawn */
    boolean isWithdrawn();
    /** @return the terms and conditions */
    TermsAndConditions getTermsAndConditions();
    /** @return whether the offer can be issued more than once */
    boolean isMultiple();
    /** @return the rating */
    Rating getOfferRating();
    /** @return the time zone of the dates */
    String getTimeZone();
    /** @return the location */
    Location getLocation();
    /** @return every location the offer is valid at */
    List<Location> getLocations();
    /** @return when the offer can be used */
    OfferAvailabilities getAvailability();
    /** @return whether the offer is a loyalty reward */
    boolean isRewardOffer();
    /** @return when the offer was published */
    Date getPublishedOn();
    /** @return whether the consumer must be verified to use it */
    boolean getVerificationRequired();
    /** @return whether the offer is only an advert */
    boolean getAdvert();
    /** @return the currency code of amount and balance */
    String getCurrencyCode();
    /** @return the remaining balance */
    Double getBalance();
    /** @return the status */
    OfferStatus getStatus();
    /** @return the wallet transaction id, null when not issued */
    String getTransactionId();
    /** @return whether the offer is a gift card */
    boolean isGiftCard();
    /** @return the passbook link */
    String getPassbookUrl();
    /** @return when the offer was created */
    Date getCreatedOn();
    /** @return the blackout periods by key */
    Map<String, Blackout> getBlackouts();
    /** @return the tags */
    List<Tag> getTags();
}
