/*
 * Holds one page record that is filled from JSON through Gson names and stored through the ORM,
 * with PracticalRepository as its repository. getType turns the free-form pageType string into a
 * PageType value. onPrePersist runs before each insert and update and rebuilds the two
 * space-separated tag strings from apiTags. Tag links are loaded one-to-many through their
 * practical_id column.
 */
package com.briterio.practical.model.entity;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.OneToMany;
import co.selrania.android.orm.annotation.PrePersist;
import co.selrania.android.orm.annotation.PreUpdate;
import co.selrania.android.orm.annotation.PrimaryKey;
import co.selrania.android.orm.annotation.Version;
import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.type.ImageSet;

import com.briterio.cards.model.api.ApiCard;
import com.briterio.edition.model.database.entity.ApiTag;
import com.briterio.edition.model.database.entity.ItemLink;
import com.briterio.edition.model.database.entity.Tags;
import com.briterio.practical.model.repository.PracticalRepository;
import com.briterio.tags.entity.EntityTagLink;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(repositoryClass = PracticalRepository.class)
public class Practical implements BaseEntity
{
    public static final String TYPE_CARD_NEWSFEED = "card";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_COLLECTION = "collection";
    public static final String TYPE_NEWS = "news";

    /**
     * Marker for parent_id when the record has no parent; new instances start with it.
     */
    public static final int ORPHAN = -1;

    @PrimaryKey
    @Column
    public int id;

    @Column
    public int parent_id = ORPHAN;

    public enum PageType {
        Link,
        Collection,
        Article,
        News,
        CardNewsfeed
    }

    @Column
    @SerializedName("page_type")
    public String pageType;

    @Column
    public boolean is_default_info = false;

    @Column
    public int priority;

    @Column
    public String title;

    @Column
    public String author;

    public String modified_at ="";
    public String deleted_at;

    @Column
    public String date;

    @Column
    public String body;

    @Column
    public ImageSet image;

    @Column
    public ItemLink link;

    @Column
    public String searchableTags;

    @Column
    public String filterableTags;

    @Column(version = @Version(defaultValue = "1"))
    public boolean show_in_search = true;

    public boolean published = true;

    @SerializedName("tags")
    public Tags apiTags = null;

    @SerializedName("cards")
    public List<ApiCard> cards;

    @OneToMany(mappedBy = "practical_id")
    public List<EntityTagLink> tagLinks;


    @Override
    public String getId() {
        // Exposes the integer key as text for BaseEntity, e.g. id 42 gives "42".
        return String.valueOf(id);
    }

    /**
     * Compares pageType with the type constants in order; anything unmatched, including null,
     * "news" or an unknown value, falls through to News.
     */
    public PageType getType()
    {
        if (TYPE_LINK.equals(this.pageType))
            return PageType.Link;

        if (TYPE_COLLECTION.equals(this.pageType))
            return PageType.Collection;

        if (TYPE_ARTICLE.equals(this.pageType))
            return PageType.Article;

        if (TYPE_CARD_NEWSFEED.equals(this.pageType))
            return PageType.CardNewsfeed;

        return PageType.News;
    }

    @PrePersist
    @PreUpdate
    public void onPrePersist()
    {
        // A null apiTags leaves both stored strings as they were, while a non-null but empty list
        // clears both to an empty string.
        if (apiTags != null)
        {
            this.searchableTags = "";
            this.filterableTags = "";

            if (!apiTags.isEmpty())
            {
                // Each tag adds a leading space, so tags Food (filter on, slug food) and Music
                // (filter off, slug music) give searchableTags " Food" and filterableTags " food
                // music".
                for (ApiTag tag : apiTags)
                {
                    if (tag.filter)
                        this.searchableTags += " " + tag.name;

                    filterableTags += " " + tag.slug;
                }
            }
        }
    }
}
