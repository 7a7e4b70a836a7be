/*
 * Turns the API card's free-text card_type into one of the numeric Card type codes, so that a
 * server payload can be stored as a Card row.
 */
package com.briterio.cards.model.database.entity

import com.briterio.cards.model.api.ApiCard
import java.util.Locale

val ApiCard.cardType: Long get() {
	// Lowercasing with Locale.ROOT makes the match ignore case, so "Music" gives TYPE_PLAYLIST
	// (37). A null or unknown string gives -1, which is the same value as Card.TYPE_WIDGET.
	return when (card_type?.lowercase(Locale.ROOT)) {
		"favreminder" -> Card.TYPE_FAVREMINDER
		"promo" -> Card.TYPE_PROMO
		"instagrampost" -> Card.TYPE_INSTAGRAM
		"countdown" -> Card.TYPE_COUNTDOWN
		"info" -> Card.TYPE_INFO
		"social" -> Card.TYPE_SOCIALLINK
		"connect" -> Card.TYPE_SOCIALLOGIN
		"newspost" ->  Card.TYPE_NEWS
		"carousel" ->  Card.TYPE_CAROUSEL
		"favcarousel" ->  Card.TYPE_FAVOURITES_CAROUSEL
		"music" -> Card.TYPE_PLAYLIST
		else -> -1
	}
}
