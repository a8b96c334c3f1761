/*
 * Implements Offer by handing every call to the Offer given at construction and returning that
 * call's result unchanged. The wrapper itself adds no state and no logic. Every overriding getter
 * is final, so a subclass can add members but cannot change what these getters return.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;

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

/**
 *
 * Wraps an offer, delegating every call to it.
 *
 */
public class OfferWrapper implements Offer {

  /**
   * Set once in the constructor and read by every getter.
   */
  public final Offer offer;

  /**
   * The argument is not checked, so with a null offer, every getter throws a NullPointerException
   * on its first call.
   */
  public OfferWrapper(final Offer offer) {
    this.offer = offer;
  }

  @Override
  public final String getName() {
    return offer.getName();
  }

  @Override
  public final String getCode() {
    return offer.getCode();
  }

  @Override
  public final String getDescription() {
    return offer.getDescription();
  }

  @Override
  public final OfferAvailabilities getAvailability() {
    return offer.getAvailability();
  }

  @Override
  public final boolean isGiftCard() {
    return offer.isGiftCard();
  }

  @Override
  public final boolean getVerificationRequired() {
    return offer.getVerificationRequired();
  }

  @Override
  public final boolean getAdvert() {
    return offer.getAdvert();
  }

  /**
   * Returns the wrapped offer's own list object, because the wrapper makes no copy; changing the
   * list changes what the offer reports.
   */
  @Override
  public final List<String> getSiteGroups() {
    return offer.getSiteGroups();
  }

  @Override
  public final String getImageUri() {
    return offer.getImageUri();
  }

  @Override
  public final Rating getOfferRating() {
    return offer.getOfferRating();
  }

  @Override
  public final Location getLocation() {
    return offer.getLocation();
  }

  @Override
  public final List<Location> getLocations() {
    return offer.getLocations();
  }

  @Override
  public final Site getSite() {
    return offer.getSite();
  }

  @Override
  public final boolean isRewardOffer() {
    return offer.isRewardOffer();
  }

  @Override
  public final String getOfferKey() {
    return offer.getOfferKey();
  }

  @Override
  public final Double getBalance() {
    return offer.getBalance();
  }

  @Override
  public final String getCurrencyCode() {
    return offer.getCurrencyCode();
  }

  /**
   * The map is handed back as it is, so any change to it is seen by the wrapped offer.
   */
  @Override
  public final Map<String, Blackout> getBlackouts() {
    return offer.getBlackouts();
  }

  @Override
  public final String getPassbookUrl() {
    return offer.getPassbookUrl();
  }

  @Override
  public final OfferStatus getStatus() {
    return offer.getStatus();
  }

  @Override
  public final Double getAmount() {
    return offer.getAmount();
  }

  @Override
  public final Date getStart() {
    return offer.getStart();
  }

  @Override
  public final Date getEnd() {
    return offer.getEnd();
  }

  @Override
  public final Date getCreatedOn() {
    return offer.getCreatedOn();
  }

  @Override
  public final Date getPublishedOn() {
    return offer.getPublishedOn();
  }

  @Override
  public final List<Tag> getTags() {
    return offer.getTags();
  }

  @Override
  public final String getTimeZone() {
    return offer.getTimeZone();
  }

  @Override
  public final TermsAndConditions getTermsAndConditions() {
    return offer.getTermsAndConditions();
  }

  @Override
  public final boolean isMultiple() {
    return offer.isMultiple();
  }

  @Override
  public final boolean isWithdrawn() {
    return offer.isWithdrawn();
  }

  /**
   * Like every getter here, the result is exactly what the wrapped offer returns, null included.
   */
  @Override
  public final String getTransactionId() {
    return offer.getTransactionId();
  }
}
