/*
 * Stores a map floor from the API. The string id is also the entity id. deletedAt has no @Column,
 * so it is read from JSON but not stored.
 */
package com.briterio.pois.model.database.entity;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.base.BaseEntity;

import com.briterio.pois.model.database.repository.FloorRepository;
import com.google.gson.annotations.SerializedName;

@Entity(repositoryClass = FloorRepository.class)
public class Floor implements BaseEntity
{
    @PrimaryKey
    @Column
    public String id;

    @Column
    public String mapId;

    @Column
    public String name;

    @Column
    public String short_name;

    @Column
    public int number;

    @Column
    @SerializedName("is_default")
    public boolean isDefault;

    @SerializedName("deleted_at")
    public String deletedAt;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Accessor under the snake_case name that returns the same isDefault value.
     */
    public boolean is_default() {
        return isDefault;
    }
}
