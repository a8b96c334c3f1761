/*
 * Adapts a Kotlin one-argument function to Callbacks.BooleanListener: onResult boxes the boolean
 * it receives and passes it to the stored completion function. The classId field is kept alongside
 * it, but both switch branches make the same call.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

public final class CompletionCallback implements Callbacks.BooleanListener {
    // id of the lambda this instance stands for
    public final int classId;
    public final kotlin.jvm.functions.Function1 completion;

    public CompletionCallback(kotlin.jvm.functions.Function1 completion, int classId) {
        this.classId = classId;
        this.completion = completion;
    }

    @Override
    public final void onResult(boolean result) {
        kotlin.jvm.functions.Function1 callback = this.completion;
        switch (this.classId) {
            case 0:
                callback.invoke(Boolean.valueOf(result));
                return;
            default:
                callback.invoke(Boolean.valueOf(result));
                return;
        }
    }
}
