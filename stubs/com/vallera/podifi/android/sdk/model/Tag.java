// Stands in for the vendor SDK (not available): model type Tag.
package com.vallera.podifi.android.sdk.model;

/**
 * A tag that groups offers and loyalty schemes.
 */
public interface Tag {

    /** @return the name */
    String getName();
    /** @return the tag key */
    String getTagKey();
}
