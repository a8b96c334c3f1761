// Stands in for the vendor SDK (not available): the answer to a sync with the server.
package com.vallera.podifi.android.sdk.message;

/**
 * The answer to a sync with the server.
 */
public final class SyncWithServerMessage extends SdkMessage<SyncWithServerMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final SearchResultMessage searchResultMessage;

    /**
     * @param type the outcome
     * @param searchResultMessage every content and the wallet, null on failure
     */
    public SyncWithServerMessage(final Type type, final SearchResultMessage searchResultMessage) {
        super(type);
        this.searchResultMessage = searchResultMessage;
    }

    /** @return every content and the wallet, null on failure */
    public SearchResultMessage getSearchResultMessage() {
        return searchResultMessage;
    }
}
