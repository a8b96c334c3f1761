// Stands in for the vendor SDK (not available): model type ConsumerVerification.
package com.vallera.podifi.android.sdk.model;

/**
 * What a consumer verifies: an email address or a phone number.
 */
public final class ConsumerVerification {

    private final String email;
    private final String phoneNumber;
    private final String countryCode;

    private ConsumerVerification(final String email, final String phoneNumber, final String countryCode) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    /**
     * @param email the email address to verify
     * @return a verification by email
     */
    public static ConsumerVerification usingEmail(final String email) {
        return new ConsumerVerification(email, null, null);
    }

    /**
     * @param phoneNumber the phone number to verify
     * @param countryCode its country code
     * @return a verification by text message
     */
    public static ConsumerVerification usingPhoneNumber(final String phoneNumber, final String countryCode) {
        return new ConsumerVerification(null, phoneNumber, countryCode);
    }

    /** @return the email address, null for a phone verification */
    public String getEmail() {
        return email;
    }

    /** @return the phone number, null for an email verification */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** @return the phone number's country code */
    public String getCountryCode() {
        return countryCode;
    }
}
