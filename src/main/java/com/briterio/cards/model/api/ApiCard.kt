/*
 * ApiCard holds one card as read from JSON through Gson, with each field matched to the JSON key
 * of the same name unless a SerializedName annotation gives another. The nested types hold grouped
 * JSON objects: styling colors, Instagram dimensions, a replacement artist reference and the
 * card's sub-items. isActive reads start_date and end_date, parses them with one SimpleDateFormat
 * kept in the companion object, and checks that the current time falls between them.
 */
package com.briterio.cards.model.api

import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.database.entity.Tags
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

class ApiCard : BaseEntity {

    @JvmField var id: Long = 0
    @JvmField var practical_id: Long = 0
    @JvmField var artist_id: Long = 0
    @JvmField var priority: Int = 0
    var news_feed_external_id: String? = null
    @JvmField var news_feed_external_url: String? = null
    @JvmField var tag: String? = null
    @JvmField var tags: Tags? = null
    @JvmField var social_link_name: String? = null
    @JvmField var action_tag: String? = null
    @JvmField var card_background_image: ImageSet? = null
    /**
     * The JSON key is card_image, so renaming this field will not change which key fills it.
     */
    @SerializedName("card_image")
    @JvmField var card_overview_image: ImageSet? = null
    @JvmField var card_detail_image: ImageSet? = null
    var card_type: String? = null
    @JvmField var title: String? = null
    @JvmField var bg_color: String? = null
    @JvmField var font_color: String? = null
    @JvmField var title_font_color: String? = null
    @JvmField var body: String? = null
    @JvmField var author: String? = null

    var deleted_at: String? = null
    @JvmField var condition: String? = null
    @JvmField var start_date: String? = null
    @JvmField var end_date: String? = null
    @JvmField var avatar: String? = null
    @JvmField var article_body: String? = null
    @JvmField var card_image_alignment: String? = null
    @JvmField var android_min_version: String? = null
    @JvmField var android_max_version: String? = null

    /**
     * Returns the numeric id as text, so an unset id gives "0".
     */
    override fun getId(): String {
        return id.toString()
    }

    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    @JvmField var modified_at: String? = ""

    @JvmField var info_state: Int = -1

    @JvmField var link: ItemLink? = null
    var styling: Styling? = null
    @JvmField var styling_bg_color: String? = null
    @JvmField var styling_body_color: String? = null
    @JvmField var styling_title_color: String? = null
    @JvmField var published: Boolean = true
    var items_visible: Int = 1
    @JvmField var items_snap: Boolean = false
    var item_height_ratio: Float = 1f
    @JvmField var android_enabled: Boolean = true
    var replace_artist: ArtistRef? = null
    var replace_artist_id: Int = 0

    @JvmField var interests: IntArray? = null

    var items: List<ApiCardSubItem>? = null

    @JvmField var instagram_id:Long = 0

    @JvmField var instagram_video_uri:String? = null

    @JvmField var instagram_code:String? = null

    @JvmField var instagram_type:String? = null

    @JvmField var instagram_aspectratio: Float = 0.0f

    var instagram_dimensions: InstagramDimensions? = null

    @JvmField var instagram_likes: Int = 0

    /**
     * Maps the nested styling object. Each property takes its value from the JSON key named in its
     * annotation.
     */
    inner class Styling {
        @SerializedName("background_color")
        var background_color: String? = null

        @SerializedName("title_color")
        var title_color: String? = null

        @SerializedName("body_color")
        var body_color: String? = null

        @SerializedName("image_alignment")
        var image_alignment: String? = null
    }

    inner class InstagramDimensions {
        var width: Int = 0
        var height: Int = 0
    }

    inner class ArtistRef {
        var id: Int = 0
    }

    /**
     * The only var is deleted_at. published defaults to true and deleted_at to null when they are
     * not passed.
     */
    data class ApiCardSubItem
    (
        val id: String?,
        val link: ItemLink?,
        val title: String?,
        val subtitle: String?,
        val image: ImageSet?,
        val modified_at: String?,
        val priority: Int?,
        val published: Boolean = true,
        var deleted_at: String? = null,
        val interests: IntArray?
    )

    // -----------------------------------------------------------------------------------------------------------------
    // Helper functions
    // -----------------------------------------------------------------------------------------------------------------
    fun isActive(): Boolean {
        // The properties are copied into locals so that, after the null check below, they can be
        // used as non-null values. A mutable property cannot be smart-cast this way.
        val start_date = this.start_date
        val end_date = this.end_date
        ServiceProvider.get(LoggingService::class.java).log("Card", "start_date(" + start_date + "), end_date(" + end_date + ")")

        // A card that lacks either date is always treated as inactive.
        if (start_date == null || end_date == null) {
            return false
        }

        try {
            // Parse the dates
            val start = sDateFormat.parse(start_date)?.time ?: return false
            val end = sDateFormat.parse(end_date)?.time ?: return false
            val now = System.currentTimeMillis()

            // Both bounds are exclusive. With start at 10:00, end at 12:00 and now at 11:00, the
            // result is true. If now equals start or end exactly, the result is false.
            return start < now && end > now

        } catch (e: Exception) {
            // Any exception thrown while parsing is logged and the card counts as inactive.
            ServiceProvider.get(LoggingService::class.java).log("Card", "Error parsing date: " + e.localizedMessage)
            e.printStackTrace()
            return false
        }
    }

    companion object {
        /**
         * Dates must have the form year-month-dayThour:minute:second followed by a numeric offset
         * such as +0200. This single instance is shared by every ApiCard.
         */
        private val sDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
    }
}
