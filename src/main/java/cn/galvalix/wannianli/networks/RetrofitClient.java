/*
 * A process-wide singleton that builds one Retrofit per base URL and caches it. Every instance
 * uses the shared Gson converter and the RxJava2 call adapter.
 */
package cn.galvalix.wannianli.networks;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final RetrofitClient instance = new RetrofitClient();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * synchronized guards the HashMap, so concurrent first calls for the same URL build only one
     * instance. Keys are compared as exact strings, so URLs that differ only by a trailing "/" are
     * cached separately. Retrofit rejects a base URL whose path does not end in "/".
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
