/*
 * Keeps the edition fetched from the API in an EditionStore and exposes both the selected child
 * edition and the parent data. sync fetches and stores the edition, then saves the selected
 * edition's splash, feed and static map images, each falling back to the parent's, and broadcasts
 * ACTION locally; the map also gets its own ACTION_MAP broadcast. onCreate must run first, as it
 * creates the store and the API service every other method uses.
 */
package com.briterio.edition.model.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.selrania.android.application.util.ScreenUtils;
import co.selrania.android.orm.type.ImageSet;
import co.selrania.android.serviceprovider.core.ServiceProvider;
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService;

import com.briterio.base.model.api.Api;
import com.briterio.base.model.provider.DataProvider;
import com.briterio.edition.model.api.EditionService;
import com.briterio.edition.model.database.entity.Edition;
import com.briterio.edition.model.database.entity.EditionDate;
import com.briterio.edition.model.database.entity.EditionKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The edition (and its selected child edition), kept in {@link EditionStore}, and its sync.
 */
public class EditionDataProvider extends DataProvider {

    /**
     * The class name doubles as the local broadcast action; ACTION_MAP appends ".MAP" to it.
     */
    public static final String ACTION = EditionDataProvider.class.getName();
    private static final IntentFilter INTENT_FILTER = new IntentFilter(ACTION);
    public static final String ACTION_MAP = ACTION + ".MAP";

    private EditionStore store;
    private EditionService service;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        store = new EditionStore(context);
        service = Api.get(context).create(EditionService.class);
    }

    /** The selected child edition, else the edition itself. */
    @Nullable
    public Edition getEdition() {
        return store.getSelectedEdition();
    }

    @Nullable
    public Edition getParentEdition() {
        return store.getEditionData();
    }

    public boolean hasSelectedEdition() {
        // Needs both an id other than the literal "default" and an edition that the store resolves
        // from that id.
        return !"default".equals(store.getSelectedEditionId()) && store.getSelectedEdition() != null;
    }

    @Nullable
    public EditionDate findEditionDate(@Nullable String id) {
        // Ids are compared as strings, so date id 42 matches "42"; the first match wins and any
        // null input gives null.
        Edition edition = getEdition();
        if (id == null || edition == null || edition.dates == null) {
            return null;
        }
        for (EditionDate date : edition.dates) {
            if (id.equals(String.valueOf(date.id))) {
                return date;
            }
        }
        return null;
    }

    /**
     * Fetches the edition, stores it, saves its splash and feed images to the files the screens
     * read them from, and tells the subscribers. Blocks: not for the main thread.
     */
    public void sync() {
        try {
            // Blocking call; a failed response gives a null body and ends the sync with nothing
            // stored or broadcast.
            Edition edition = service.getEdition(Api.festival(getContext()), Api.edition(getContext())).execute().body();
            if (edition == null) {
                return;
            }
            store.setEditionData(edition);

            // Looked up only after setEditionData, so the selection is resolved against what the
            // store now holds.
            Edition selected = getEdition();
            if (selected != null) {
                // Each URL prefers the selected edition's image over the parent's; a null URL
                // skips that file.
                String splash = imageUrl(selected.splash_image, edition.splash_image);
                String background = imageUrl(selected.feed_background_image, edition.feed_background_image);
                String hero = imageUrl(selected.feed_hero_image, edition.feed_hero_image);
                download(splash, EditionKt.getSplashBgFile(selected, getContext(), splash));
                download(background, EditionKt.getFeedBgFile(selected, getContext(), background));
                download(hero, EditionKt.getFeedHeroFile(selected, getContext(), hero));
                syncStaticMap(imageUrl(selected.static_map_image, edition.static_map_image), selected);
            }

            // Sent only if no download threw; any exception lands in the catch instead.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION));
        } catch (Exception e) {
            ServiceProvider.get(CrashLoggingService.class).logException(e);
        }
    }

    @Nullable
    private String imageUrl(@Nullable ImageSet image, @Nullable ImageSet parentImage) {
        ImageSet set = image != null ? image : parentImage;
        // The URL is chosen for the screen width in pixels; a null set on both sides gives null.
        return set == null ? null : set.getUrl(ScreenUtils.getWidthPx(getContext()));
    }

    private void download(@Nullable String url, @Nullable File file) throws Exception {
        // An existing file is never fetched again.
        if (url == null || file == null || file.exists()) {
            return;
        }
        try (Response response = Api.getOkHttpClient(getContext()).newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // The whole body is read into memory before the file is created.
            byte[] bytes = response.body().bytes();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        }
    }

    /**
     * Saves the static map image where the static map screen reads it, then tells the map
     * subscribers. The image is fetched aside and moved over the old one only once complete.
     */
    private void syncStaticMap(@Nullable String url, Edition edition) throws Exception {
        File cacheDir = getContext().getExternalCacheDir();
        if (url == null || cacheDir == null) {
            return;
        }
        // E.g. route identifier r1 gives basic_map_r1.png, fetched first as basic_map_r1.png.part.
        File map = new File(cacheDir, "basic_map_" + edition.route_identifier + ".png");
        File fetched = new File(cacheDir, map.getName() + ".part");
        // download skips existing files, so a leftover part file would otherwise be renamed over
        // the map without a new fetch.
        fetched.delete();
        download(url, fetched);
        // A failed download leaves no part file, so the rename fails, the old map stays and no
        // ACTION_MAP is sent.
        if (fetched.renameTo(map)) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_MAP));
        }
    }

    public void subscribeOnMap(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(ACTION_MAP));
    }

    public void unsubscribeOnMap(BroadcastReceiver receiver) {
        // unregisterReceiver drops the receiver from every filter, so this also ends its ACTION
        // subscription, and unsubscribe ends its map one.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    public void subscribe(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, INTENT_FILTER);
    }

    public void unsubscribe(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
}
