// Stands in for Google Play services' location API: the accuracy of a location request.
package com.google.android.gms.location;

/**
 * Location request priorities.
 */
public final class Priority {

    /** The most accurate location the device can give. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
