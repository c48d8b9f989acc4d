package briraria.com.mobile.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit for ApiService. The base URL is the system property "api.base.url" when set
 * (it ends with "/"), else Consts.WEB_BASE_URL; it is read on every call. Timeouts are
 * Consts.TIME_OUT seconds. Callbacks arrive on the main thread.
 */
public class RetrofitUtils {

    private static OkHttpClient client;

    public static Retrofit getInstance(Context context) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getClient())
                .build();
    }

    public static String getBaseUrl() {
        String baseUrl = System.getProperty("api.base.url");
        return baseUrl == null || baseUrl.isEmpty() ? Consts.WEB_BASE_URL : baseUrl;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(Consts.TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(Consts.TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(Consts.TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
