/*
 * Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services base), which
 * is not served here: the calls that return it need Google Play services. Only what the app uses.
 */
package com.google.android.gms.common.api;

/**
 * The result of a Google Play services call, delivered later.
 */
public abstract class PendingResult<R extends Result> {

    /**
     * Calls back onResult on the main thread once the result is there.
     */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
