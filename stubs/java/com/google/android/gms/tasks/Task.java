package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services Tasks (served only as an Android library that needs several
 * more): a task that has already completed; its listeners are called on the main looper.
 */
public class Task<TResult> {

    /**
     * The listener always runs as for a task that succeeded, where a real Task may still be
     * pending or fail.
     */
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
