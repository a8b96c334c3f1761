// Stands in for the vendor SDK (not available): model type TermsAndConditions.
package com.vallera.podifi.android.sdk.model;

/**
 * Terms and conditions of an offer or a loyalty scheme.
 */
public interface TermsAndConditions {

    /** @return the key */
    String getTermsAndConditionsKey();
    /** @return the name */
    String getName();
    /** @return the text */
    String getDetails();
    /** @return the merchant account key */
    String getAccountKey();
}
