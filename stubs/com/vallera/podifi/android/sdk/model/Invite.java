// Stands in for the vendor SDK (not available): model type Invite.
package com.vallera.podifi.android.sdk.model;

import java.util.Date;

/**
 * An invite the consumer created for a friend.
 */
public interface Invite {

    /** @return the invite key */
    String getInviteKey();
    /** @return the invite text */
    String getMessage();
    /** @return when it was created */
    Date getCreatedOn();
}
