package com.veltanix.android.api;

import com.veltanix.android.util.SharedPrefs;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for ApiService. The base URL is read from SharedPrefs on every
 * call, so a base URL stored later (from the remote config) is used by the next request.
 */
public class RetrofitClient {

    /**
     * One HTTP client for every Retrofit built here; it logs each request and response body.
     */
    private static OkHttpClient client;

    public static Retrofit createRetrofitWithInterceptor() {
        // Retrofit rejects a base URL that does not end in '/', so the stored base URL must end
        // with one.
        return new Retrofit.Builder()
                .baseUrl(SharedPrefs.getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that first calls from several io threads still build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder().addInterceptor(logging).build();
        }
        return client;
    }
}
