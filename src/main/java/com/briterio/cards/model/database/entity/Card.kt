/*
 * Defines the stored card row and the constants that describe it. card_type holds one of the
 * TYPE_* codes, and tag links and sub-items hang off the card as lazy one-to-many lists joined on
 * card_id. apiTags and apiItems are not columns; they carry the API's tags and sub-items alongside
 * the entity. Identity for equality comes from serverId, not from the generated numeric id.
 */
package com.briterio.cards.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyList
import co.selrania.android.orm.type.ImageSet
import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.database.repository.CardRepository
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.database.entity.Tags
import com.briterio.tags.entity.EntityTagLink

@Entity(repositoryClass = CardRepository::class)
class Card : BaseEntity
{
	companion object
	{
		// These are the numeric codes kept in card_type. The cardType extension maps API strings
		// onto most of them, but no string maps to TYPE_PRACTICAL or TYPE_WIDGET.
		const val TYPE_INFO = 1L
		const val TYPE_CAROUSEL = 39L
		const val TYPE_FAVOURITES_CAROUSEL = 41L
		const val TYPE_PRACTICAL = 6L
		const val TYPE_COUNTDOWN = 8L
		const val TYPE_SOCIALLINK = 9L
		const val TYPE_FAVREMINDER = 10L
		const val TYPE_SOCIALLOGIN = 12L
		const val TYPE_INSTAGRAM = 13L
		const val TYPE_NEWS = 14L
		const val TYPE_PROMO = 16L
		const val TYPE_PLAYLIST = 37L
		// This is -1, the value cardType returns for an unrecognised API string, so unknown cards
		// end up with the widget code.
		const val TYPE_WIDGET = -1L

		const val NTWRK_FB = "facebook"
		const val NTWRK_TWITTER = "twitter"
		const val NTWRK_INSTAGRAM = "instagram"
		const val NTWRK_YT = "youtube"
		const val NTWRK_LINKEDIN = "linkedin"
		const val NTWRK_SPOTIFY = "spotify"
		const val NTWRK_DEEZER = "deezer"
		const val NTWRK_TIKTOK = "tiktok"
		const val NTWRK_SNAPCHAT = "snapchat"

		const val URITYPE_INTERNALLINK = "internal_link"
		const val URITYPE_LINK = "link"
		const val URITYPE_APP = "external_app"
		const val URITYPE_LINK_BROWSER = "link_browser"

		// Instagram post types
		const val INSTAGRAM_TYPE_IMAGE = "image"
		const val INSTAGRAM_TYPE_VIDEO = "video"

		const val COLUMN_PAGE_ID = "pageId"

		// Builds an unsaved card with id 0 and a null serverId, where only card_type is set.
		// Because equals compares serverId, every placeholder equals every other card that has no
		// serverId.
		fun generatePlaceholderWidgetCard() : Card {
			return Card()
				.apply { card_type = TYPE_WIDGET }
		}
	}

	// Marked for generation, so the value stays 0 until the row is given one. The Int is read
	// through numericId and written through setId, while getId hands it to BaseEntity as a String.
	@Column
	@PrimaryKey(generate = true)
	private var id: Int = 0

	val numericId get() = this.id

	fun setId(id: Int) {
		this.id = id
	}

	// The String form of the numeric id, for example 42 becomes "42".
	override fun getId() = id.toString()

	// The server's identifier for the card; equals and hashCode rely on this field alone.
	@Column
	var serverId: String? = null

	@Column
	var card_type: Long = 0

	@Column
	var published: Boolean = false

	@Column
	var android_enabled: Boolean = true

	@Column
	var priority: Int = 0

	@Column
	var bg_color: String? = null

	@Column
	var font_color: String? = null

	@Column
	var body_color: String? = null

	@Column
	var title: String? = null

	@Column
	var subtitle: String? = null

	@Column
	var body: String? = null

	@Column
	var modified_at: String? = null

	@Column
	var android_min_version: String? = null

	@Column
	var android_max_version: String? = null

	@Column
	var tag: String? = null

	@Column
	var start_date: String? = null

	@Column
	var end_date: String? = null

	@Column
	var action_tag: String? = null

	@Column
	var card_background_image: ImageSet? = null

	@Column
	var card_overview_image: ImageSet? = null

	@Column
	var card_detail_image: ImageSet? = null

	@Column
	var card_image_alignment: String? = null

	@Column
	var instagram_code: String? = null

	@Column
	var instagram_video_uri: String? = null

	@Column
	var avatar: String? = null

	@Column
	var info_state: Int = 0

	@Column
	var instagram_id: Long = 0

	@Column
	var instagram_aspectratio: Float = 0f

	@Column
	var article_body: String? = null

	@Column
	var practical_id: Long = 0

	@Column
	var artist_id: Long = 0

	@Column
	var author: String? = null

	@Column
	var link: ItemLink? = null

	// Holds a comma-separated list of interest ids, which interestIds parses.
	@Column
	var interests: String? = null

	@Column
	var condition: String? = null

	@Column
	var social_link_name: String? = null

	@Column
	var instagram_likes = 0

	@Column
	var instagram_type: String? = null

	// COLUMN_PAGE_ID holds this property's name, "pageId".
	@Column
	var pageId: String? = null

	@Column
	var itemsVisibleOnScreen: Int? = null

	@Column
	var itemHeightAspectRatio: Float? = null

	@Column
	var snapItems : Boolean = false

	// Unlike the fields above, these two carry no @Column annotation.
	var apiTags: Tags? = null
	var apiItems: List<ApiCard.ApiCardSubItem>? = null

	// Holds the EntityTagLink rows whose card_id refers to this card, loaded lazily. @Transient
	// marks the JVM field transient, and @JvmField exposes it as a plain field.
	@OneToMany(mappedBy = "card_id")
	@Transient
	@JvmField
	var tagLinks: LazyList<EntityTagLink>? = null

	// Holds the CardSubItem rows whose card_id column refers to this card.
	@OneToMany(mappedBy = "card_id")
	@Transient
	@JvmField
	var items: LazyList<CardSubItem>? = null

	// Equality compares serverId only, so two cards with null serverId are equal, and hashCode is
	// derived from serverId to match.
	override fun equals(other: Any?): Boolean
	{
		if (other is Card)
		{
			return other.serverId == this.serverId
		}
		return false
	}

	override fun hashCode(): Int
	{
		// A null serverId hashes to 0, which keeps hashCode consistent with equals treating all
		// null-serverId cards as equal.
		return serverId?.hashCode() ?: 0
	}

	fun interestIds() : List<Int> {
		// The parts are not trimmed, so "1, 2,x,3" yields [1, 3] because " 2" and "x" fail
		// toIntOrNull. A null interests value gives an empty list.
		return this.interests?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
	}
}
