/*
 * Converts a server sub-item into a `CardSubItem` entity tied to the given card id. It returns
 * null for items that are unpublished or have a `deleted_at` value.
 */
@file:JvmName("CardFactoryKt")

package com.briterio.cards.model.provider

import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.database.entity.CardSubItem

fun ApiCard.ApiCardSubItem.asCardSubItem(cardId: String): CardSubItem? {
    if (this.published && this.deleted_at == null) {
        val entity = CardSubItem()
        entity._id = this.id
        entity.cardId = cardId
        entity.title = this.title
        entity.subtitle = this.subtitle
        entity.image = this.image
        entity.link = this.link
        entity.modifiedAt = this.modified_at
        entity.priority = this.priority
        // The interest list is joined with commas, and a null list stays null.
        entity.interests = this.interests?.joinToString(",")

        return entity
    } else {
        return null
    }
}
