/*
 * Builds one Retrofit-backed ApiServices proxy for the news API and hands it out through a lazily
 * created shared instance, so every caller reuses the same HTTP client, timeouts and converter.
 */
package ir.ac.jz.newsapp.repository.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {

    private static ApiProvider instance;

    private ApiServices apiServices;

    private ApiProvider() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full request and response bodies of every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // The base URL comes from the newsapp.api.url system property and falls back to a built-in
        // default when that property is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("newsapp.api.url", "http://news.example/api/mobile-app/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        apiServices = retrofit.create(ApiServices.class);

    }

    public static ApiProvider getApiProvider() {
        if (instance == null) {
            instance = new ApiProvider();
        }
        return instance;
    }

    public ApiServices getApiServices() {
        return apiServices;
    }

}
