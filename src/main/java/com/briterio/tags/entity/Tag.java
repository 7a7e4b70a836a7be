/*
 * Stored tag row keyed by slug; getOrder exposes priority as the sort value.
 */
package com.briterio.tags.entity;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.base.BaseEntity;

import com.briterio.tags.repository.TagRepository;

/**
 * A tag of artists, stages, cards, ...; its slug is its id.
 */
@Entity(repositoryClass = TagRepository.class)
public class Tag implements BaseEntity {

    @PrimaryKey
    @Column
    public String slug;

    @Column
    public String name;

    @Column
    public String color;

    @Column
    public String textColor;

    /**
     * New tags default to usable as filters and visible until a stored or parsed value says
     * otherwise.
     */
    @Column
    public boolean filter = true;

    @Column
    public boolean visible = true;

    @Column
    public int priority;

    @Column
    public String category;

    /**
     * A null slug gives a null id.
     */
    @Override
    public String getId() {
        return slug;
    }

    public int getOrder() {
        return priority;
    }
}
