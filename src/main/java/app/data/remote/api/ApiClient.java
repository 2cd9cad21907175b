/*
 * Builds the Retrofit lazily under the class lock, so two first calls at once still get one
 * instance, and hands back that same instance afterwards.
 */
package app.data.remote.api;

import android.os.Handler;
import android.os.Looper;

import app.data.remote.config.ApiConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit for ApiConstants.baseUrl, whose callbacks run on the main looper.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // ApiConstants.baseUrl is read only here, on the first call, so it must be set before
            // then and must end in a slash as Retrofit requires.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
