/*
 * Pairs a link type with its value. The Type enum carries everything a button needs: a style, an
 * accessibility label and hint, an analytics value, and the function that opens the link. The
 * element's getters forward to its type, so a caller binds a button from one element without
 * branching on the type. launch passes the activity and a value to the type's opener and returns
 * that opener's Boolean.
 */
package com.briterio.performers.model.database.entity

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.briterio.base.R
import com.briterio.base.analytics.BriterioAnalytics.ArtistClickSocialLinkLink
import com.briterio.base.util.SocialLinkUtil

/**
 * One social link of an artist or vendor, shown as a button that opens it.
 */
class SocialLinkElement(val type: Type, val value: String) {

    /**
     * These getters hold no state of their own; each read goes to type.
     */
    val a11yLabelRes: Int get() = type.a11yLabelRes
    val a11yHintRes: Int get() = type.a11yHintRes
    val analyticsLink: ArtistClickSocialLinkLink get() = type.analyticsLink

    /**
     * The value parameter, not the value property, is what reaches the opener. The activity is
     * passed on as the opener's Context.
     */
    fun launch(activity: Activity, value: String): Boolean = type.open(activity, value)

    /**
     * Every entry passes these five arguments by position: style, label, hint, analytics value,
     * opener. Reordering the parameters would need every entry reordered too. open takes a Context
     * and the raw link value.
     */
    enum class Type(
        @StyleRes val styleRes: Int,
        @StringRes val a11yLabelRes: Int,
        @StringRes val a11yHintRes: Int,
        val analyticsLink: ArtistClickSocialLinkLink,
        val open: (Context, String) -> Boolean
    ) {
        // Entry order does not set the order in which links are shown; SocialLinks.asList sets
        // that. The four *_ARTIST entries use analytics values, styles and strings whose names
        // drop that suffix.
        WEBSITE(R.style.impl_artist_detail_btn_website, R.string.accessibility_artists_detail_btn_website_label, R.string.accessibility_artists_detail_btn_website_hint, ArtistClickSocialLinkLink.WEBSITE, SocialLinkUtil::openWebsite),
        FACEBOOK(R.style.impl_artist_detail_btn_facebook, R.string.accessibility_artists_detail_btn_facebook_label, R.string.accessibility_artists_detail_btn_facebook_hint, ArtistClickSocialLinkLink.FACEBOOK, SocialLinkUtil::openFacebookPage),
        TWITTER(R.style.impl_artist_detail_btn_twitter, R.string.accessibility_artists_detail_btn_twitter_label, R.string.accessibility_artists_detail_btn_twitter_hint, ArtistClickSocialLinkLink.TWITTER, SocialLinkUtil::openTwitterProfile),
        LINKEDIN(R.style.impl_artist_detail_btn_linkedin, R.string.accessibility_artists_detail_btn_linkedin_label, R.string.accessibility_artists_detail_btn_linkedin_hint, ArtistClickSocialLinkLink.LINKEDIN, SocialLinkUtil::openLinkedInProfile),
        INSTAGRAM(R.style.impl_artist_detail_btn_instagram, R.string.accessibility_artists_detail_btn_instagram_label, R.string.accessibility_artists_detail_btn_instagram_hint, ArtistClickSocialLinkLink.INSTAGRAM, SocialLinkUtil::openInstagramProfile),
        TIKTOK(R.style.impl_artist_detail_btn_tiktok, R.string.accessibility_artists_detail_btn_tiktok_label, R.string.accessibility_artists_detail_btn_tiktok_hint, ArtistClickSocialLinkLink.TIKTOK, SocialLinkUtil::openTikTokProfile),
        SNAPCHAT(R.style.impl_artist_detail_btn_snapchat, R.string.accessibility_artists_detail_btn_snapchat_label, R.string.accessibility_artists_detail_btn_snapchat_hint, ArtistClickSocialLinkLink.SNAPCHAT, SocialLinkUtil::openSnapchatProfile),
        YOUTUBE(R.style.impl_artist_detail_btn_youtube, R.string.accessibility_artists_detail_btn_youtube_label, R.string.accessibility_artists_detail_btn_youtube_hint, ArtistClickSocialLinkLink.YOUTUBE, SocialLinkUtil::openYoutubeChannel),
        VIMEO(R.style.impl_artist_detail_btn_vimeo, R.string.accessibility_artists_detail_btn_vimeo_label, R.string.accessibility_artists_detail_btn_vimeo_hint, ArtistClickSocialLinkLink.VIMEO, SocialLinkUtil::openVimeoProfile),
        SPOTIFY_ARTIST(R.style.impl_artist_detail_btn_spotify, R.string.accessibility_artists_detail_btn_spotify_label, R.string.accessibility_artists_detail_btn_spotify_hint, ArtistClickSocialLinkLink.SPOTIFY, SocialLinkUtil::openSpotifyArtistPage),
        DEEZER_ARTIST(R.style.impl_artist_detail_btn_deezer, R.string.accessibility_artists_detail_btn_deezer_label, R.string.accessibility_artists_detail_btn_deezer_hint, ArtistClickSocialLinkLink.DEEZER, SocialLinkUtil::openDeezerArtistPage),
        APPLEMUSIC_ARTIST(R.style.impl_artist_detail_btn_applemusic, R.string.accessibility_artists_detail_btn_applemusic_label, R.string.accessibility_artists_detail_btn_applemusic_hint, ArtistClickSocialLinkLink.APPLEMUSIC, SocialLinkUtil::openAppleMusicArtistPage),
        TIDAL_ARTIST(R.style.impl_artist_detail_btn_tidal, R.string.accessibility_artists_detail_btn_tidal_label, R.string.accessibility_artists_detail_btn_tidal_hint, ArtistClickSocialLinkLink.TIDAL, SocialLinkUtil::openTidalArtistPage),
        SOUNDCLOUD(R.style.impl_artist_detail_btn_soundcloud, R.string.accessibility_artists_detail_btn_soundcloud_label, R.string.accessibility_artists_detail_btn_soundcloud_hint, ArtistClickSocialLinkLink.SOUNDCLOUD, SocialLinkUtil::openSoundCloudProfile),
        ANGHAMI(R.style.impl_artist_detail_btn_anghami, R.string.accessibility_artists_detail_btn_anghami_label, R.string.accessibility_artists_detail_btn_anghami_hint, ArtistClickSocialLinkLink.ANGHAMI, SocialLinkUtil::openAnghamiProfile),
        TWITCH(R.style.impl_artist_detail_btn_twitch, R.string.accessibility_artists_detail_btn_twitch_label, R.string.accessibility_artists_detail_btn_twitch_hint, ArtistClickSocialLinkLink.TWITCH, SocialLinkUtil::openTwitchProfile),
        RESIDENTADVISOR(R.style.impl_artist_detail_btn_resident_advisor, R.string.accessibility_artists_detail_btn_resident_advisor_label, R.string.accessibility_artists_detail_btn_resident_advisor_hint, ArtistClickSocialLinkLink.RESIDENTADVISOR, SocialLinkUtil::openResidentAdvisorProfile)
    }
}
