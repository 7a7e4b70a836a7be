/*
 * Turns a server card into a local Card entity, or into null when the card should not be shown.
 * `from` first filters on active state, the Android flag and the app version against the card's
 * min/max bounds. It then copies the fields across, resolves colors with a later-wins order, and
 * hands off to `applyTypeSpecificFields`. That method checks the card's condition, sets
 * `card_type`, and for each type either fills in extra fields (aspect ratio, link, image prefetch)
 * or rejects the card. Most rejections are logged through `LoggingService`, and `getAsValidColor`
 * normalises color strings.
 */
package com.briterio.cards.model.provider

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService

import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.isConditionMet
import com.briterio.base.util.VersionComparator
import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.database.entity.cardType
import com.briterio.cards.model.database.entity.Card
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.squareup.picasso.Picasso

class CardFactory {

    /**
     * @param convertCard Card object to re-use, null to create a new one
     */
    fun from(
        context: Context, editionState: Edition.State, serverCard: ApiCard,
        convertCard: Card?
    ): Card? {
        // A given `convertCard` is changed in place, and it is changed even when this method later
        // returns null. Fields set only in some branches (`instagram_aspectratio`, or `link` for
        // news cards) keep their earlier value when that branch is not taken.
        val card = convertCard ?: Card()

        val isActive = serverCard.isActive() // Check if active
        if (isActive && serverCard.android_enabled) {
            // Check if it meets the minimum/maximum version requirements
            var version = ""
            try {
                // Any failure here is swallowed, including a null `versionName` hitting `!!`,
                // which leaves `version` at its initial value; that value is still passed to both
                // comparisons below.
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                version = pInfo.versionName!!
            } catch (e: Exception) {
            }

            // The argument order differs between the two checks: the min check passes (min,
            // version) and the max check passes (version, max).
            if (serverCard.android_min_version != null && !VersionComparator.isRequirementMet(
                    serverCard.android_min_version!!, version
                )
            ) {
                ServiceProvider.get(LoggingService::class.java)
                    .log("Card", "Skipping because the min/max version doesn't match")
                return null
            }
            if (serverCard.android_max_version != null && !VersionComparator.isRequirementMet(
                    version, serverCard.android_max_version!!
                )
            ) {
                ServiceProvider.get(LoggingService::class.java)
                    .log("Card", "Skipping because the min/max version doesn't match")
                return null
            }

            card.priority = serverCard.priority
            card.start_date = serverCard.start_date
            card.end_date = serverCard.end_date
            card.android_enabled = serverCard.android_enabled
            card.android_max_version = serverCard.android_max_version
            card.android_min_version = serverCard.android_min_version
            card.modified_at = serverCard.modified_at
            card.condition = serverCard.condition

            // The numeric server id is stored in its string form.
            card.serverId = serverCard.id.toString()
            card.title = serverCard.title
            card.body = serverCard.body
            card.article_body = serverCard.article_body
            card.author = serverCard.author
            card.practical_id = serverCard.practical_id
            card.artist_id = serverCard.artist_id

            // A link whose `actionType` is null is dropped, just as a missing link is; news and
            // social-login cards may replace it later.
            card.link = serverCard.link?.takeIf { it.actionType != null }
            card.avatar = serverCard.avatar
            card.social_link_name = serverCard.social_link_name

            // The names cross over here: `font_color` comes from `title_font_color`, and
            // `body_color` comes from `font_color`.
            card.bg_color = getAsValidColor(serverCard.bg_color)
            card.font_color = getAsValidColor(serverCard.title_font_color)
            card.body_color = getAsValidColor(serverCard.font_color)

            card.card_overview_image = serverCard.card_overview_image
            card.card_background_image = serverCard.card_background_image
            card.card_image_alignment = serverCard.card_image_alignment

            card.tag = serverCard.tag
            card.action_tag = serverCard.action_tag
            card.info_state = serverCard.info_state
            card.card_detail_image = serverCard.card_detail_image

            card.instagram_code = serverCard.instagram_code
            card.instagram_id = serverCard.instagram_id
            card.instagram_likes = serverCard.instagram_likes
            card.instagram_type = serverCard.instagram_type
            card.instagram_video_uri = serverCard.instagram_video_uri

            // These styling_* colors overwrite the ones set just above when they are valid; a
            // missing or invalid one keeps the earlier bg_color, title_font_color or font_color value.
            card.bg_color = getAsValidColor(serverCard.styling_bg_color) ?: card.bg_color
            card.font_color = getAsValidColor(serverCard.styling_title_color) ?: card.font_color
            card.body_color = getAsValidColor(serverCard.styling_body_color) ?: card.body_color

            card.apiTags = serverCard.tags
            card.apiItems = serverCard.items
            card.snapItems = serverCard.items_snap

            card.itemsVisibleOnScreen = serverCard.items_visible
            card.itemHeightAspectRatio = serverCard.item_height_ratio

            // A list such as ["a", "b"] is stored as "a,b", and a null list stays null.
            card.interests = serverCard.interests?.joinToString(",")

            // The division is done in Float, so a zero width gives Infinity or NaN instead of
            // throwing.
            if (serverCard.instagram_dimensions != null) {
                // Height over width, e.g. 1350/1080 gives 1.25.
                card.instagram_aspectratio =
                    serverCard.instagram_dimensions!!.height.toFloat() / serverCard.instagram_dimensions!!.width
            }

            // The styling object is applied last and without `getAsValidColor`, so its values win
            // even when they are null. For example, bg_color "ff0000" becomes "#ff0000",
            // styling_bg_color "00ff00" turns it into "#00ff00", and then
            // `styling.background_color` replaces both.
            serverCard.styling?.let {
                card.bg_color = it.background_color
                card.body_color = it.body_color
                card.font_color = it.title_color
                card.card_image_alignment = it.image_alignment
            }

            // The condition and type checks run only after every field has been copied, so a
            // rejected reused card still holds the new server values.
            return applyTypeSpecificFields(context, card, serverCard)
        } else {
            // `isActive()` is called again here just to build the log message.
            ServiceProvider.get(LoggingService::class.java).log(
                "Card",
                "Skipping because !isActive() " + serverCard.isActive() + " or !android_enabled: " + serverCard.android_enabled
            )
            return null
        }
    }

    /**
     * `from`, the only caller in this class, always passes a non-null `serverCard`. With null, the
     * card keeps its existing `card_type`, and Instagram cards fall back to a 1f ratio.
     */
    private fun applyTypeSpecificFields(
        context: Context,
        card: Card,
        serverCard: ApiCard?
    ): Card? {
        // A blank condition always passes. A failing condition returns null without any log entry,
        // unlike the other rejections.
        if (!TextUtils.isEmpty(card.condition) && !card.condition.isConditionMet(context)) {
            return null
        }

        if (serverCard != null) {
            card.card_type = serverCard.cardType
        }

        // The info, countdown, playlist, carousel and favourites-carousel types pass through
        // unchanged. Any type not listed in this chain is rejected at the end.
        if (card.card_type == Card.TYPE_INFO) {
            return card
        } else if (card.card_type == Card.TYPE_INSTAGRAM) {
            if (serverCard != null) {
                // An explicit non-zero ratio wins, then one computed from the dimensions, then 1f.
                // For example, ratio 0 with dimensions 1080x1350 gives 1.25. This overwrites the
                // value set in `from`.
                if (serverCard.instagram_aspectratio == 0f && serverCard.instagram_dimensions != null) {
                    card.instagram_aspectratio =
                        serverCard.instagram_dimensions!!.height.toFloat() / serverCard.instagram_dimensions!!.width
                } else if (serverCard.instagram_aspectratio != 0f) {
                    card.instagram_aspectratio = serverCard.instagram_aspectratio
                } else {
                    card.instagram_aspectratio = 1f
                }
            } else {
                card.instagram_aspectratio = 1f
            }
            return card
        } else if (card.card_type == Card.TYPE_NEWS) {
            // A non-empty external news URL replaces the link copied in `from` with a plain "link"
            // item.
            if (serverCard != null && !TextUtils.isEmpty(serverCard.news_feed_external_url)) {
                card.link = ItemLink(
                    "link",
                    serverCard.news_feed_external_url,
                    null,
                    null,
                    null,
                    null,
                    false
                )
            }
            return card

        } else if (card.card_type == Card.TYPE_FAVREMINDER) {
            //performances card
            val myFavorites =
                DataProviders.from(context).get(FavoritesDataProvider::class.java).bookmarkedPerformanceIds
            val artistDataProvider = DataProviders.from(context).get(ArtistDataProvider::class.java)
            val totalPerformances = artistDataProvider.getTotalPerformances()

            // The card is hidden once the user has 8 or more favorites, or has bookmarked every
            // performance. With 20 performances and 7 favorites it shows; with 5 performances and
            // 5 favorites it hides. With 0 performances, even 0 favorites count as enough.
            val hasEnoughFavorites = myFavorites.size >= 8 || myFavorites.size >= totalPerformances

            if (!hasEnoughFavorites) {
                return card
            } else {
                ServiceProvider.get(LoggingService::class.java).log(
                    "Card",
                    "Skipping because the user has already enough favorites"
                )
                return null
            }

        } else if (card.card_type == Card.TYPE_COUNTDOWN) {
            return card
        } else if (card.card_type == Card.TYPE_SOCIALLOGIN) {
            // Skip facebook cards because it's no longer being supported
            if ("facebook" == card.social_link_name) {
                ServiceProvider.get(LoggingService::class.java).log(
                    "Card", "Skipping because Facebook is no longer supported"
                )
                return null
            }

            // Do not show the music card if the music player isn't enabled
            if (!CoreApp.from(context).hasModule("com.briterio.musicplayer")) {
                ServiceProvider.get(LoggingService::class.java)
                    .log("Card", "Skipping because the musicplayer is disabled")
                return null
            }

            // Do not show the Spotify card if the user is logged in with Spotify
            if ("spotify" == card.social_link_name && UserPreferences.isSpotifyLoggedIn(context)) {
                ServiceProvider.get(LoggingService::class.java)
                    .log("Card", "Skipping because user is logged in with Spotify")
                return null
            }

            // Do not show the Deezer card if the user is logged in with Deezer
            if ("deezer" == card.social_link_name) {
                val module = CoreApp.from(context).getModuleFeature("com.briterio.musicplayer", IModule::class.java)
                // A null login status from the module leaves the card visible; only an explicit
                // true hides it.
                module!!.getData<Boolean>(context, "musicloginstatus")?.let { islogged ->
                    if (islogged) {
                        ServiceProvider.get(LoggingService::class.java)
                            .log("Card", "Skipping because user is logged in with Deezer")
                        return null
                    }
                }
            }

            // Music cards point to the settings
            card.link = ItemLink(
                "internal_link",
                null,
                CoreApp.from(context).uriBuilder.setPath("settings").build().toString(),
                null,
                null,
                null,
                false
            )
            // Every social-login card that survives has its server link discarded in favour of the
            // internal settings link.
            return card
        } else if (card.card_type == Card.TYPE_PROMO) {
            // Preload image for the card detail visual
            card.card_detail_image?.let {
                // Picasso's `fetch()` warms the image cache in the background without a target.
                // The URL is chosen for the screen width in pixels, and a null URL skips the
                // prefetch.
                it.getUrl(ScreenUtils.getWidthPx(context))?.let{ imageUrl ->
                    Picasso.get().load(imageUrl).fetch()
                }
            }

            return card
        } else if (card.card_type == Card.TYPE_PLAYLIST) {
            return card
        } else if (card.card_type == Card.TYPE_CAROUSEL) {
            return card
        } else if (card.card_type == Card.TYPE_FAVOURITES_CAROUSEL) {
            return card
        } else {
            // Reaching this branch means the type matched none of the known constants, so the card
            // is dropped.
            ServiceProvider.get(LoggingService::class.java).log("Card", "Skipping because no type could be matched")
            return null
        }
    }

    companion object {

        // Checks if a string can be used as a valid color and returns it if so, otherwise null.
        private fun getAsValidColor(color: String?): String? {
            // The returned value is the normalised string, not the parsed int. Characters up to
            // and including space are trimmed and a "#" is added if missing, then
            // `Color.parseColor` validates the result by throwing on bad input. For example, "
            // FF0000 " gives "#FF0000", while "red" becomes "#red", fails to parse and gives null;
            // null or empty input also gives null.
            var tmpColor = color

            if (!TextUtils.isEmpty(tmpColor)) {
                try {
                    tmpColor = tmpColor!!.trim { it <= ' ' }

                    if (!tmpColor.startsWith("#")) {
                        tmpColor = "#$tmpColor"
                    }

                    tmpColor?.let {
                        Color.parseColor(it)
                    }

                    return tmpColor
                } catch (e: Exception) {
                    // Not a parsable color
                }

            }

            return null
        }


    }
}
