/*
 * Builds and caches the shared networking objects: one OkHttpClient, one Gson and one Retrofit
 * instance, each created on first request and reused for the life of the process.
 * createRestAdapterBuilder layers request headers on a client derived from the shared one and
 * plugs in the shared Gson. get caches the result of that builder. The other static helpers read
 * route identifiers, the selected child edition and the user segment token. They also keep
 * per-type modification dates in ApiMetadataDataProvider, storing a new one only when it is later
 * than the saved one.
 */
package com.briterio.base.model.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import co.selrania.android.orm.type.ISO8601Date;

import com.briterio.base.CoreApp;
import com.briterio.base.R;
import com.briterio.base.model.api.interceptor.HeaderInterceptor;
import com.briterio.base.model.provider.ApiMetadataDataProvider;
import com.briterio.base.model.provider.DataProviders;
import com.briterio.edition.model.database.entity.Edition;
import com.briterio.edition.model.provider.EditionDataProvider;
import com.briterio.user.model.provider.UserProfileProvider;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.Transient;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static OkHttpClient sOkHttpClient;
    private static Gson sGson;
    private static Retrofit sRestAdapter;


    /**
     * The context is used only on the first call; later calls return the cached client no matter
     * which context is passed.
     */
    public static OkHttpClient getOkHttpClient(final Context context) {

        if (sOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1, TimeUnit.MINUTES);
            // Interceptors added by CoreApp go onto the builder before HeaderInterceptor, so they
            // run ahead of it in the application interceptor chain.
            OkHttpClient.Builder okHttpBuilder = CoreApp.from(context).addInterceptors(builder);
            okHttpBuilder.addInterceptor(new HeaderInterceptor(context));
            File cacheDir = new File(context.getCacheDir(), "okHttp");
            // Response cache of 128 * 1024 * 1024 = 134,217,728 bytes, stored in the okHttp folder
            // under the app's cache directory.
            okHttpBuilder.cache(new Cache(cacheDir, 128 * 1024 * 1024));
            sOkHttpClient = okHttpBuilder.build();
        }

        return sOkHttpClient;
    }

    public static Gson getGson() {
        if (sGson == null) {
            ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {

                @Override
                public boolean shouldSkipField(FieldAttributes f) {

                    // Also skips, in both directions, any field carrying the kotlin.jvm.Transient
                    // annotation, in addition to the transient and static modifiers excluded by
                    // the builder below.
                    if (f.getAnnotation(Transient.class) != null) {
                        return true;
                    }

                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // Values whose class is the reflection type Field or Method are never
                    // serialized or deserialized.
                    return clazz == Field.class || clazz == Method.class;
                }
            };

            sGson = new GsonBuilder()
                    .excludeFieldsWithModifiers(
                            Modifier.TRANSIENT, Modifier.STATIC
                    )
                    .addDeserializationExclusionStrategy(exclusionStrategy)
                    .addSerializationExclusionStrategy(exclusionStrategy)
                    .registerTypeAdapter(LatLng.class, new JsonDeserializer<LatLng>() {

                        public static final String LAT = "lat";
                        public static final String LNG = "lng";
                        public static final String LATITUDE = "latitude";
                        public static final String LONGITUDE = "longitude";

                        @Override
                        public LatLng deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                            JsonObject object = json.getAsJsonObject();

                            // The short lat/lng pair wins when both naming styles are present. An
                            // object with neither full pair yields a null LatLng, and a JSON value
                            // that is not an object makes getAsJsonObject throw.
                            if (object.has(LAT) && object.has(LNG)) {
                                return new LatLng(
                                        object.get(LAT).getAsDouble(),
                                        object.get(LNG).getAsDouble()
                                );
                            }
                            else if (object.has(LATITUDE) && object.has(LONGITUDE)) {
                                return new LatLng(
                                        object.get(LATITUDE).getAsDouble(),
                                        object.get(LONGITUDE).getAsDouble()
                                );
                            }
                            else {
                                return null;
                            }
                        }
                    })
                    .registerTypeAdapter(ISO8601Date.class, new JsonDeserializer<ISO8601Date>() {
                        @Override
                        public ISO8601Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            // Only deserialization is customized; the JSON value is read as a
                            // string and handed to ISO8601Date unchanged.
                            return new ISO8601Date(json.getAsString());
                        }
                    })
                    .create();
        }

        return sGson;
    }

    public static Retrofit get(final Context context) {

        if (sRestAdapter == null) {

            // Built once from createRestAdapterBuilder; calling createRestAdapterBuilder directly
            // instead yields a fresh client and builder each time.
            sRestAdapter = createRestAdapterBuilder(context).build();
        }

        return sRestAdapter;
    }

    public static Retrofit.Builder createRestAdapterBuilder(final Context context) {

        // newBuilder derives a client from the shared one, so the extra interceptor applies only
        // to this Retrofit client while the cache, timeouts and earlier interceptors carry over.
        OkHttpClient client = getOkHttpClient(context).newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // header replaces any existing x-protect value, while addHeader appends, so a
                    // request that already carries Accept or Content-Type ends up with both
                    // values.
                    Request newRequest = request.newBuilder().header("x-protect", context.getString(R.string.x_Protect))
                            .addHeader("Accept", "application/json")
                            .addHeader("Content-Type", "application/json")
                            .build();
                    return chain.proceed(newRequest);
                })
                .build();

        return new Retrofit.Builder()
                .client(client)
                .baseUrl(CoreApp.from(context).getApiUrl())
                .addConverterFactory(GsonConverterFactory.create(getGson()));
    }

    /**
     * Returns what API identifier the applications uses in the root of it.
     *
     * @param context The Android context.
     * @return The edition identifier.
     */
    public static String edition(Context context) {
        return context.getString(R.string.editionRouteIdentifier);
    }

    /**
     * Returns what API identifier the applications uses in the root of it.
     *
     * @param context The Android context.
     * @return The festival identifier.
     */
    public static String festival(Context context) {
        return context.getString(R.string.festivalRouteIdentifier);
    }

    public static String childEdition(Context context) {

        // Returns null whenever no child edition applies: the selectedition module is absent, no
        // edition is selected, or the provider returns no edition.
        if (!CoreApp.from(context).hasModule("com.briterio.selectedition")) {
            return null;
        }

        EditionDataProvider provider = DataProviders.from(context).get(EditionDataProvider.class);

        if (!provider.hasSelectedEdition()) {
            return null;
        }

        Edition edition = provider.getEdition();

        if (edition == null) {
            return null;
        }

        return edition.route_identifier;
    }

    /**
     * Returns the token of the user segment the applications uses for its content.
     *
     * @param context The Android context.
     * @return The User segment token.
     */
    @Nullable
    public static String userSegmentToken(Context context) {
        return DataProviders.from(context).get(UserProfileProvider.class).getUserSegmentToken();
    }

    /**
     * Saves modified date.
     *
     * @param context      The context
     * @param type         The conent type
     * @param modifiedDate The date
     */
    public static void modified(Context context, String type, String modifiedDate) {

        String currentModified = modified(context, type);

        // When both dates are present, the new one is stored only if both parse and it is strictly
        // later than the stored one. An equal or earlier date leaves the stored value as is, and
        // so does a parse failure, whose exception is discarded.
        if (!TextUtils.isEmpty(currentModified) && !TextUtils.isEmpty(modifiedDate)) {
            try {
                if (ISO8601Date.ISO8601.toCalendar(modifiedDate).after(ISO8601Date.ISO8601.toCalendar(currentModified))) {
                    DataProviders.from(context).get(ApiMetadataDataProvider.class).setModificationDate(type, modifiedDate);
                }
            } catch (Exception ex) {
            }
        } else if (!TextUtils.isEmpty(modifiedDate)) {
            // With nothing stored yet, any non-empty date is saved without parsing; an empty or
            // null modifiedDate is never saved.
            DataProviders.from(context).get(ApiMetadataDataProvider.class).setModificationDate(type, modifiedDate);
        }
    }

    /**
     * Returns the previously saved modified date
     *
     * @param context The context
     * @param type    The content type
     */
    public static String modified(Context context, String type) {
        return DataProviders.from(context).get(ApiMetadataDataProvider.class).getModificationDate(type);
    }
}
