// Stands in for the vendor SDK (not available): model type Consumer.
package com.vallera.podifi.android.sdk.model;

/**
 * A registered consumer's profile. Built with {@link Builder}; the verified flags are set by the
 * server.
 */
public final class Consumer {

    private final String userName;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String phoneNumber;
    private final boolean emailVerified;
    private final boolean smsVerified;
    private final String selectListValue;
    private final String favoriteSiteKey;

    private Consumer(final Builder builder) {
        userName = builder.userName;
        email = builder.email;
        firstName = builder.firstName;
        lastName = builder.lastName;
        phoneNumber = builder.phoneNumber;
        emailVerified = builder.emailVerified;
        smsVerified = builder.smsVerified;
        selectListValue = builder.selectListValue;
        favoriteSiteKey = builder.favoriteSiteKey;
    }

    /** @return the user name the consumer logs in with */
    public String getUserName() {
        return userName;
    }

    /** @return the email address */
    public String getEmail() {
        return email;
    }

    /** @return the first name */
    public String getFirstName() {
        return firstName;
    }

    /** @return the last name */
    public String getLastName() {
        return lastName;
    }

    /** @return the phone number */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** @return whether the email address was verified */
    public boolean getEmailVerified() {
        return emailVerified;
    }

    /** @return whether the phone number was verified */
    public boolean getSmsVerified() {
        return smsVerified;
    }

    /** @return the entries chosen in the registration's select list */
    public String getSelectListValue() {
        return selectListValue;
    }

    /** @return the key of the favourite site */
    public String getFavoriteSiteKey() {
        return favoriteSiteKey;
    }

    /**
     * Builds a consumer, new or from an existing one.
     */
    public static final class Builder {

        private String userName;
        private String email;
        private String firstName;
        private String lastName;
        private String phoneNumber;
        private boolean emailVerified;
        private boolean smsVerified;
        private String selectListValue;
        private String favoriteSiteKey;

        /** Starts an empty consumer. */
        public Builder() {
        }

        /**
         * Starts from a copy of the given consumer.
         *
         * @param consumer the consumer to copy
         */
        public Builder(final Consumer consumer) {
            userName = consumer.userName;
            email = consumer.email;
            firstName = consumer.firstName;
            lastName = consumer.lastName;
            phoneNumber = consumer.phoneNumber;
            emailVerified = consumer.emailVerified;
            smsVerified = consumer.smsVerified;
            selectListValue = consumer.selectListValue;
            favoriteSiteKey = consumer.favoriteSiteKey;
        }

        /** @param value the user name @return this builder */
        public Builder setUserName(final String value) {
            userName = value;
            return this;
        }

        /** @param value the email address @return this builder */
        public Builder setEmail(final String value) {
            email = value;
            return this;
        }

        /** @param value the first name @return this builder */
        public Builder setFirstName(final String value) {
            firstName = value;
            return this;
        }

        /** @param value the last name @return this builder */
        public Builder setLastName(final String value) {
            lastName = value;
            return this;
        }

        /** @param value the phone number @return this builder */
        public Builder setPhoneNumber(final String value) {
            phoneNumber = value;
            return this;
        }

        /** @param value whether the email address is verified (set by the server) @return this builder */
        public Builder setEmailVerified(final boolean value) {
            emailVerified = value;
            return this;
        }

        /** @param value whether the phone number is verified (set by the server) @return this builder */
        public Builder setSmsVerified(final boolean value) {
            smsVerified = value;
            return this;
        }

        /** @param value the entries chosen in the registration's select list @return this builder */
        public Builder setSelectListValue(final String value) {
            selectListValue = value;
            return this;
        }

        /** @param value the key of the favourite site @return this builder */
        public Builder setFavoriteSiteKey(final String value) {
            favoriteSiteKey = value;
            return this;
        }

        /** @return the consumer */
        public Consumer build() {
            return new Consumer(this);
        }
    }
}
