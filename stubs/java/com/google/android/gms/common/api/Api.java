/*
 * Stand-in for com.google.android.gms.common.api.Api (Google Play services base), which is not
 * served here: the client it names needs Google Play services. Only what the app uses.
 */
package com.google.android.gms.common.api;

/**
 * Names a Google Play services API that a GoogleApiClient is built with (e.g.
 * LocationServices.API).
 */
public final class Api<O extends Api.ApiOptions> {

    /**
     * Options an API takes when it is added to a client.
     */
    public interface ApiOptions {

        /**
         * For an API that takes no options.
         */
        interface NoOptions extends ApiOptions {
        }
    }
}
