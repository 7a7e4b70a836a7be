/*
 * Database entity holding the display options of one map, stored through MapRepository. Boxed
 * columns stay null when the API sent no value, so "unset" differs from false or 0.
 * getLatLongBounds rebuilds the bounding box from the four stored coordinates.
 */
package com.briterio.fullmap.model.repository;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.base.BaseEntity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The display options of one interactive map.
 */
@Entity(repositoryClass = MapRepository.class)
public class DynamicMap implements BaseEntity
{
    @PrimaryKey
    @Column
    public int id;

    @Column
    public boolean published;

    @Column
    public Boolean limitToBounds;

    @Column
    public Integer minZoomLevel;

    @Column
    public Integer maxZoomLevel;

    @Column
    public boolean showUserLocation = true;

    @Column
    public Boolean isTiltEnabled;

    @Column
    public Boolean isRotationEnabled;

    @Column
    public String backgroundColor;

    @Column
    public String mapType;

    @Column
    public Double boundingBoxTopLeftLatitude;

    @Column
    public Double boundingBoxTopLeftLongitude;

    @Column
    public Double boundingBoxBottomRightLatitude;

    @Column
    public Double boundingBoxBottomRightLongitude;

    /**
     * The entity's identifier is exposed as a string, so id 0 becomes "0".
     */
    @Override
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * The bounding box, or null when a corner is missing.
     */
    public LatLngBounds getLatLongBounds() {
        // All four coordinates are required; a single null one gives no bounds rather than a
        // partial box.
        if (boundingBoxTopLeftLatitude == null || boundingBoxTopLeftLongitude == null
                || boundingBoxBottomRightLatitude == null || boundingBoxBottomRightLongitude == null) {
            return null;
        }
        // The builder keeps the smallest box covering both points, whichever corner is actually
        // north. For example, top-left (52.0, 4.0) and bottom-right (51.9, 4.1) give southwest
        // (51.9, 4.0) and northeast (52.0, 4.1).
        return new LatLngBounds.Builder()
                .include(new LatLng(boundingBoxTopLeftLatitude, boundingBoxTopLeftLongitude))
                .include(new LatLng(boundingBoxBottomRightLatitude, boundingBoxBottomRightLongitude))
                .build();
    }
}
