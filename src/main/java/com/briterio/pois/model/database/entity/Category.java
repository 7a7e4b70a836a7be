/*
 * Describes a map category both as a row of the CategoryV7 table and as Gson reads it from the
 * API. Its columns hold colours, zoom bounds, z-index, images and permission flags for the POIs
 * and pins under it. @SerializedName maps the snake_case JSON keys. Apart from getId, its methods
 * are plain accessors.
 */
package com.briterio.pois.model.database.entity;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.type.ImageSet;

import com.briterio.pois.model.database.repository.CategoryRepository;
import com.google.gson.annotations.SerializedName;

@Entity(name = "CategoryV7", repositoryClass = CategoryRepository.class)
public class Category implements BaseEntity
{
    /**
     * Values of the type column. CategoryRepository filters on the literals 'poi' and 'user'.
     */
    public static final String TYPE_POI = "poi";
    public static final String TYPE_FRIEND = "friend";
    public static final String TYPE_USER = "user";

    /**
     * Integer key, which getId hands out as text: id 12 becomes "12".
     */
    @PrimaryKey
    @Column
    public int id;

    @Column
    public String name;

    @Column
    public String color;

    @Column
    private String strokeColor;

    @Column
    public String fixed_id;

    /**
     * One of TYPE_POI, TYPE_FRIEND or TYPE_USER (categories users may add pins under).
     */
    @Column
    public String type;

    @Column
    public String mapId;

    @Column
    public int priority;

    @Column
    @SerializedName("show_marker")
    public boolean showMarker;

    @Column
    @SerializedName("show_polygon")
    public boolean showPolygon;

    @Column
    public boolean clickable;

    @Column
    @SerializedName("show_in_list")
    public boolean showInList;

    @Column
    @SerializedName("can_move")
    public boolean canMove;

    @Column
    @SerializedName("can_delete")
    public boolean canDelete;

    @Column
    @SerializedName("can_rename")
    public boolean canRename;

    /**
     * The zoom bounds and zIndex stay 0 when the JSON leaves them out.
     */
    @Column
    @SerializedName("min_zoom_level")
    public float minZoomLevel;

    @Column
    @SerializedName("max_zoom_level")
    public float maxZoomLevel;

    @Column
    @SerializedName("z_index")
    public float zIndex;

    /**
     * The four images are private and exposed only through getters. Gson fills them by reflection.
     */
    @Column
    @SerializedName("list_icon_image")
    private ImageSet listIconImage;

    @Column
    @SerializedName("list_background_image")
    private ImageSet listBackgroundImage;

    @Column
    @SerializedName("map_marker_image")
    private ImageSet mapMarkerImage;

    @Column
    @SerializedName("map_overlay_image")
    private ImageSet mapOverlayImage;

    @SerializedName("deleted_at")
    public String deletedAt;

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public ImageSet getListIconImage() {
        return listIconImage;
    }

    public ImageSet getListBackgroundImage() {
        return listBackgroundImage;
    }

    public ImageSet getMapMarkerImage() {
        return mapMarkerImage;
    }

    public ImageSet getMapOverlayImage() {
        return mapOverlayImage;
    }
}
