/*
 * Stores a pin the user placed in the UserPoi table. Latitude and longitude are kept as two
 * doubles and combined into a new LatLng on each getLocation call, and category is mapped through
 * categoryId. getCacheFile names cached images by type and _id under the userpoi_ prefix, so they
 * never share a name with a Poi's poi_ files.
 */
package com.briterio.pois.model.database.entity;

import android.content.Context;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.ManyToOne;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.base.LazyEntity;
import co.selrania.android.orm.type.ImageSet;

import com.briterio.pois.model.database.repository.UserPoiRepository;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;

/**
 * A pin the user placed on a map; it lives only on the device.
 */
@Entity(repositoryClass = UserPoiRepository.class)
public class UserPoi implements BaseEntity
{
    @PrimaryKey
    @Column
    public String _id;

    @Column
    public String categoryId;

    @Column
    public String mapId;

    @Column
    public double locationLatitude;

    @Column
    public double locationLongitude;

    @Column
    public String name;

    @Column
    public String uniqueId;

    @Column
    public ImageSet markerImage;

    @Column
    public ImageSet backgroundImage;

    @Column
    public ImageSet listImage;

    @Column
    public ImageSet overlayImage;

    @ManyToOne(mappedBy = "categoryId")
    public transient LazyEntity<Category> category;

    @Override
    public String getId() {
        return _id;
    }

    public LatLng getLocation() {
        return new LatLng(locationLatitude, locationLongitude);
    }

    public File getCacheFile(Context context, String type) {
        // For type "marker" and _id "a1", this is userpoi_marker_a1.png in the app cache
        // directory.
        return new File(context.getCacheDir(), "userpoi_" + type + "_" + _id + ".png");
    }
}
