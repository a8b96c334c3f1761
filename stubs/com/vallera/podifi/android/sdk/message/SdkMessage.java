// Stands in for the vendor SDK (not available): the common part of the SDK's answers.
package com.vallera.podifi.android.sdk.message;

/**
 * An answer to an SDK call: its outcome.
 *
 * @param <T> the enum of outcomes
 */
public abstract class SdkMessage<T extends Enum<T>> {

    private final T type;

    /**
     * @param type the outcome
     */
    protected SdkMessage(final T type) {
        this.type = type;
    }

    /** @return the outcome */
    public T getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + type + ")";
    }
}
