/*
 * Holds a point of interest both as an API payload and as a Poi table row. Gson fills the
 * JSON-only fields such as coordinatesList and apiTags, while stored text columns keep what must
 * survive: deserializeCoordinates turns serializedCoordinates back into coordinatesList, and
 * onPrePersist rebuilds searchableTags from apiTags before each insert or update. category and
 * tagLinks are transient, so Gson skips them; their annotations map them through category_id and
 * poi_id, and getLinkedTags flattens the links into tags.
 */
package com.briterio.pois.model.database.entity;

import android.content.Context;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.ManyToOne;
import co.selrania.android.orm.annotation.OneToMany;
import co.selrania.android.orm.annotation.PrePersist;
import co.selrania.android.orm.annotation.PreUpdate;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.annotation.Version;
import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.base.LazyEntity;
import co.selrania.android.orm.serializer.core.SerializableTextFieldType;
import co.selrania.android.orm.type.ImageSet;

import com.briterio.base.model.api.Api;
import com.briterio.edition.model.database.entity.ApiTag;
import com.briterio.edition.model.database.entity.Tags;
import com.briterio.pois.model.database.repository.PoiRepository;
import com.briterio.tags.entity.EntityTagLink;
import com.briterio.tags.entity.Tag;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(repositoryClass = PoiRepository.class)
public class Poi implements BaseEntity
{
    @PrimaryKey
    @Column
    public String id;

    @Column
    public String name;

    @Column
    public String body;

    @Column
    public String near;

    @Column
    public int priority;

    @Column
    public boolean published = true;

    @Column(version = @Version(defaultValue = "1"))
    public boolean show_in_search = true;

    @Column
    public String category_id;

    @Column
    public String map_id;

    @Column
    public Integer floor_id;

    /**
     * Epoch milliseconds; null means no limit on that side.
     */
    @Column
    public Long start_date;

    @Column
    public Long end_date;

    @Column
    public ImageSet map_marker_image;

    @Column
    public ImageSet map_overlay_image;

    @Column
    public ImageSet list_icon_image;

    @Column
    public ImageSet list_background_image;

    /**
     * Capacity.Serializer accepts exactly this class and stores it as JSON text.
     */
    @Column
    public Capacity capacity;

    /**
     * Not a column, so after a load from the database it stays null until deserializeCoordinates
     * runs.
     */
    @SerializedName("coordinates")
    public List<LatLng> coordinatesList;

    @Column
    public String serializedCoordinates;

    @SerializedName("ar_marker")
    public Object arMarker;

    @Column
    public String serializedArMarker;

    @Column
    public String searchableTags;

    /**
     * Read from JSON under the same names and not stored.
     */
    public String modified_at;
    public String deleted_at;

    @SerializedName("tags")
    public Tags apiTags;

    @ManyToOne(mappedBy = "category_id")
    public transient LazyEntity<Category> category;

    @OneToMany(mappedBy = "poi_id")
    public transient List<EntityTagLink> tagLinks;

    @Override
    public String getId() {
        return id;
    }

    public List<Tag> getLinkedTags() {
        // Links with no tag, or whose tag does not resolve, are skipped. A null tagLinks yields an
        // empty list, never null.
        List<Tag> tags = new ArrayList<>();
        if (tagLinks != null) {
            for (EntityTagLink link : tagLinks) {
                Tag tag = link.tag != null ? link.tag.get() : null;
                if (tag != null) tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Fills coordinatesList from the stored JSON; a POI without stored coordinates keeps its list.
     */
    public void deserializeCoordinates(Gson gson) {
        if (serializedCoordinates != null) {
            coordinatesList = gson.fromJson(serializedCoordinates, new TypeToken<List<LatLng>>() {}.getType());
        }
    }

    /**
     * Where the downloaded "marker" or "overlay" image of this POI is kept.
     */
    public File getCacheFile(Context context, String type) {
        // For type "marker" and id "42", this is poi_marker_42.png in the app cache directory.
        return new File(context.getCacheDir(), "poi_" + type + "_" + id + ".png");
    }

    @PrePersist
    @PreUpdate
    public void onPrePersist() {
        // With no tags from the API, the stored searchableTags is left unchanged.
        if (apiTags != null) {
            // Rebuilt from scratch from tags flagged filter only, each name led by a space. Tags
            // "food" (filter) and "bar" (no filter) give " food".
            searchableTags = "";
            for (ApiTag tag : apiTags) {
                if (tag.filter) searchableTags += " " + tag.name;
            }
        }
    }

    public static class Capacity implements Serializable {
        public String name;
        public String color;

        /**
         * Converts Capacity to JSON text and back with the shared Api Gson. It claims only the
         * Capacity class itself, not its subclasses.
         */
        public static class Serializer extends SerializableTextFieldType<Capacity> {
            @Override
            public Capacity deserialize(String value) {
                return Api.getGson().fromJson(value, Capacity.class);
            }

            @Override
            public String serialize(Object obj) {
                return Api.getGson().toJson(obj);
            }

            @Override
            public boolean canSerialize(Class<?> clazz) {
                return Capacity.class == clazz;
            }
        }
    }
}
