/*
 * Defines a stored sub-item of a card. It is keyed by a string _id and tied to its parent through
 * the card_id column that Card.items is mapped on. Equality and hashing use both _id and
 * modifiedAt, so an updated copy of the same item counts as a different value.
 */
package com.briterio.cards.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.cards.model.database.repository.CardSubItemRepository
import com.briterio.edition.model.database.entity.ItemLink
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = CardSubItemRepository::class)
class CardSubItem : BaseEntity
{
	@Column
	@PrimaryKey
	var _id: String? = null

	@Column
	@SerializedName("image")
	var image: ImageSet? = null

	@Column
	var title: String? = null

	@Column
	var subtitle: String? = null

	@Column
	var link: ItemLink? = null

	@Column(name = "card_id")
	var cardId: String? = null

	@Column
	var modifiedAt: String? = null

	@Column
	var priority: Int? = null

	@Column
	var interests: String? = null

	// The !! throws if getId is called while _id is still null.
	override fun getId() = _id!!

	fun interestIds() : List<Int> {
		// Parses the list the same way as Card.interestIds: untrimmed parts that fail toIntOrNull
		// are dropped, and null gives an empty list.
		return this.interests?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
	}

	override fun equals(other: Any?): Boolean
	{
		return other is CardSubItem && other._id == _id && other.modifiedAt == modifiedAt
	}

	// Hashing the pair of _id and modifiedAt keeps hashCode consistent with equals.
	override fun hashCode(): Int = listOf(_id, modifiedAt).hashCode()
}
