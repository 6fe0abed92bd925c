/*
 * Builds Retrofit services over Gson. The main builder takes its base URL from the stored API URL
 * and falls back to BASE_URL. createService gives each service a new OkHttp client that adds an
 * Authorization header to every request. changeApiBaseUrl replaces that builder, which affects
 * only services created afterwards. createIpService always targets BASE_URL_BACK_UP through the
 * logging client. The static fields initialize on class load and read preferences through
 * AppApplication.getInstance(), so the application instance must exist before this class is first
 * used.
 */
package com.sybevia.retrofit;

import com.sybevia.AppApplication;
import com.sybevia.util.AppPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceGenerator {
    public static final String BASE_URL = "https://www.api-host.example:8081/";
    public static final String BASE_URL_BACK_UP = "https://www.api-host.example/";

    /**
     * BODY logs full request and response bodies, but only clients built from httpClient get it,
     * which means only createIpService.
     */
    static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    static OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor);

    /**
     * getBaseUrl runs once, when the class is initialized, so a URL saved later is ignored until
     * changeApiBaseUrl runs.
     */
    static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create());

    public static Retrofit.Builder checkIpBuilder = new Retrofit.Builder()
            .baseUrl(BASE_URL_BACK_UP)
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * An unset preference comes back as "" from AppPreferences.getBaseUrl, which selects BASE_URL
     * here.
     */
    private static String getBaseUrl() {
        return AppPreferences.getBaseUrl(AppApplication.getInstance()).equalsIgnoreCase("") ? BASE_URL : AppPreferences.getBaseUrl(AppApplication.getInstance());
    }

    public static <S> S createService(Class<S> serviceClass) {
        return builder.client(getHttpClient().build()).build().create(serviceClass);
    }

    /**
     * Unlike getBaseUrl there is no fallback here, so the stored URL must be a valid http or https
     * URL or Retrofit's baseUrl throws IllegalArgumentException.
     */
    public static void changeApiBaseUrl() {
        builder = new Retrofit.Builder()
                .baseUrl(AppPreferences.getBaseUrl(AppApplication.getInstance()))
                .addConverterFactory(GsonConverterFactory.create());
    }

    public static <S> S createIpService(Class<S> serviceClass) {
        return checkIpBuilder.client(httpClient.build()).build().create(serviceClass);
    }

    /**
     * Rebuilds every request with the same method and body plus an Authorization header.
     * getSecurityCode is recomputed on each request.
     */
    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            Request request = original.newBuilder()
                    .header("Authorization", AppPreferences.getSecurityCode(AppApplication.getInstance()))
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        }
    };

    /**
     * A new builder on each call keeps headerInterceptor from being added twice to a shared
     * client.
     */
    public static OkHttpClient.Builder getHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor);
    }


}
