package com.vallera.podifi.android.client.whitelabel.lib.utils;

public final class CompletionCallback implements Callbacks.BooleanListener {
    // id of the lambda this instance stands for
    public final int classId;
    public final oh.l_2 completion;

    public CompletionCallback(oh.l_2 completion, int classId) {
        this.classId = classId;
        this.completion = completion;
    }

    @Override
    public final void onResult(boolean result) {
        oh.l_2 callback = this.completion;
        // Every classId takes the same path: the result is boxed and passed to completion, and its
        // return value is dropped.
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
