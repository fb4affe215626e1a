/*
 * Builds one Retrofit implementation of RxJavaApi and keeps it in a field that the rest of the
 * code reaches through getRxJavaApi. The constructor wires an OkHttp client, a Gson that maps Date
 * to epoch milliseconds, two converter factories and an RxJava 2 call adapter, in that order.
 */
package com.jalmelio.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalmelio.AppConstants;
import com.mallocfun.scaffold.util.AppManager;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Engine {
    private RxJavaApi mRxJavaApi;

    private Engine() {
        // Request and response bodies are logged only when AppManager reports a debug build.
        HttpLoggingInterceptor.Level level = AppManager.getInstance().isBuildDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        // Application interceptors run in the order added, so the logger records the request
        // before the header interceptor sees it. Each timeout is 10000 ms, i.e. 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(level))
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .build();

        //处理gson的时间
        JsonSerializer<Date> ser = new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                // A Date is written as its epoch milliseconds, e.g. 1000 ms after the epoch
                // becomes the number 1000.
                return src == null ? null : new JsonPrimitive(src.getTime());
            }
        };
        JsonDeserializer<Date> deser = new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // A non-numeric string makes getAsLong throw.
                return json == null ? null : new Date(json.getAsLong());
            }
        };
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, ser)
                .registerTypeAdapter(Date.class, deser).create();

        // Retrofit tries converter factories in the order added, so the null-on-empty factory is
        // asked before the Gson one. Every call is subscribed on the io scheduler, so callers need
        // no subscribeOn.
        mRxJavaApi = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", AppConstants.API_BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build().create(RxJavaApi.class);
    }

    public static Engine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RxJavaApi getRxJavaApi() {
        return Engine.getInstance().mRxJavaApi;
    }

    private static class SingletonHolder {
        /**
         * The constructor runs once, on first access, even if callers race. If it throws, e.g. on
         * a malformed base URL, that call gets ExceptionInInitializerError and later ones
         * NoClassDefFoundError.
         */
        private static final Engine INSTANCE = new Engine();
    }
}
