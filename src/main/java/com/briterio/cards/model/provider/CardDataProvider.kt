/*
 * Keeps the local card tables in step with the server and serves the cards the current user should
 * see. sync pages through the cards endpoint and collects published cards. storeApiCards then
 * removes cards the server no longer lists and writes the rest with their tags and sub items, and
 * publish sends a local broadcast. getAllCards reads the cards of one page, or the top-level cards
 * when pageId is null, and filters them by condition, favourite interests, and favourites or
 * recommendations. onCreate must run before sync because the service is created there, and
 * loadConfig must run before storing.
 */
package com.briterio.cards.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.database.IsNullFilter
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.isConditionMet
import com.briterio.base.util.unpackLazyList
import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.api.CardsService
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.database.entity.CardSubItem
import com.briterio.cards.model.database.repository.CardRepository
import com.briterio.cards.model.database.repository.CardSubItemRepository
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.recommendations.provider.RecommendationsDataProvider
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import com.briterio.tags.repository.TagRepository

import java.util.Calendar
import java.util.Vector

import retrofit2.Call

class CardDataProvider : DBDataProvider() {

	 internal var mDataService: CardsService? = null

	private var mCardFactory: CardFactory? = null

	/**
	 * Set by publish and cleared at the start of sync; subscribe uses it to resend the broadcast
	 * to receivers that register after a sync has finished.
	 */
	private var mPublished = false

	/**
	 * Each access calls getRepository again and casts the result; a repository of another type
	 * registered for Card throws ClassCastException here.
	 */
	private val cardRepository: CardRepository
		@Suppress("UNCHECKED_CAST")
		get() = getRepository(Card::class.java) as CardRepository

	private val cardSubItemRepository: CardSubItemRepository
		get() = getRepository(CardSubItem::class.java) as CardSubItemRepository


	private val tagRepository: TagRepository
		@Suppress("UNCHECKED_CAST")
		get() = getRepository(Tag::class.java) as TagRepository


	private val tagLinkRepository: EntityTagLinkRepository
		@Suppress("UNCHECKED_CAST")
		get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

	private val favoritesDataProvider: FavoritesDataProvider
		get() = DataProviders.from(context).get(FavoritesDataProvider::class.java)

	override fun onCreate(context: Context) {
		super.onCreate(context)
		this.mDataService = Api.get(this.context).create(CardsService::class.java)

		// Reading both properties runs getRepository and the casts at creation, so a wrong
		// repository type fails here instead of during a sync.
		cardRepository
		cardSubItemRepository

	}

	/**
	 * Until this runs, storeApiCards returns null, so every sync stores and deletes nothing.
	 */
	fun loadConfig() {
		mCardFactory = CardFactory()
	}

	fun findCardByServerId(serverId: String): Card? {
		return cardRepository.findByServerId(serverId)
	}

	/**
	 * Sorting by priority ascending follows server order, because storeApiCards sets priority to
	 * index + 1; cards with equal priority show the latest start_date first. A null pageId selects
	 * only top-level cards, which matches the pageId that storeApiCards writes when parentPageId
	 * is null.
	 */
	fun getAllCards(pageId: String? = null): List<Card> {
		val orders = Vector<OrderBy>()
		orders.add(OrderBy.create("priority", Order.ASC))
		orders.add(OrderBy.create("start_date", Order.DESC))

		val topLevel = if (pageId != null) {
			EqualsFilter("pageId", pageId)
		} else {
			IsNullFilter("pageId")
		}

		val cards = cardRepository.select()
			.where(topLevel)
			.orderBy(*orders.toTypedArray())
			.all()
		// Favourite interest ids are compared as strings, so every card or sub-item interest is
		// converted with toString before the lookup.
		val favoriteInterestIds = favoritesDataProvider.favoriteInterestIds

		 return cards
			 .filter { card -> card.condition.isConditionMet(context) }
			 .filter { card ->
				 if (card.card_type == Card.TYPE_CAROUSEL) {

					 val subItems: List<CardSubItem>? = card.items?.unpackLazyList()

					 if (!subItems.isNullOrEmpty()) {
						 // Hidden unless at least one sub item is visible for the user's interests
						 var hasVisibleItem = false
						 // Example: with favourites {"5"}, sub items with interests [3] and []
						 // make the card visible through the empty one, while [3] alone hides it.
						 // A carousel with no sub items skips this check.
						 for (cardItem in subItems) {
							 if (cardItem.interestIds().isEmpty() || cardItem.interestIds().any { interest ->
									 favoriteInterestIds.contains(
										 interest.toString()
									 )
								 }) {
								 hasVisibleItem = true
								 break
							 }
						 }
						 if (!hasVisibleItem) {
							 return@filter false
						 }
					 }
				 }

				 // The card is hidden only when the user has no favourite artists and no
				 // recommendation is marked matchExactly; either one keeps it.
				 if (card.card_type == Card.TYPE_FAVOURITES_CAROUSEL) {
					 val recommendationsProvider =
						 DataProviders.from(context).get(RecommendationsDataProvider::class.java)
					 val recommends = recommendationsProvider.getArtistsFromRecommendations()

					 val recommendsMatchExactly = recommends.filter {
						 it.recommendation.matchExactly == true
					 }

					 if (favoritesDataProvider.favoriteArtistIds.isEmpty() && recommendsMatchExactly.isEmpty()) {
						 return@filter false
					 }
				 }

				 // This check applies to every card type, so a carousel that passed the sub-item
				 // check is still hidden when its own interests match none of the favourites.
				 if (card.interestIds().isNotEmpty()) {
					 return@filter card.interestIds().any { interest ->
						 favoriteInterestIds.contains(
							 interest.toString()
						 )
					 }
				 } else {
					 return@filter true
				 }
			 }
		 }

	fun subscribe(receiver: BroadcastReceiver) {
		// The receiver is registered before the resend, so it gets the repeated broadcast; every
		// other registered receiver gets it as well.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
		if (mPublished) {
			ServiceProvider.get(LoggingService::class.java).log("Card", "Already published, resending broadcast")
			val intent = Intent(ACTION)
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
		}
	}

	fun unsubscribe(receiver: BroadcastReceiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
	}

	fun sync(update: Boolean) {
		// Cleared first so that a receiver subscribing during the sync waits for the new publish
		// instead of getting a resend of the earlier one.
		mPublished = false
		ServiceProvider.get(LoggingService::class.java).log("Card", "mPublished = false")
		syncServerCards(
			Api.festival(context),
			Api.edition(context),
			Api.childEdition(context)
		)
	}

	private fun syncServerCards(festival: String, edition: String, childEdition: String?) {
		// Each repository is fetched once into a local, so all the paged callbacks use the same
		// instances.
		val cardRepository = cardRepository
		val cardSubItemRepository = this.cardSubItemRepository
		val tagRepository = this.tagRepository
		val tagLinkRepository = this.tagLinkRepository

		// Nothing is written per page; published cards collect in newData and are stored in one
		// pass when paging completes or fails.
		object : PagedCall<ApiCard>(context) {
			val newData = mutableListOf<ApiCard>()
			override fun getFirstPageCall(): Call<ApiResult<ApiCard>> {
				return mDataService!!.getCards(
					festival,
					edition,
					childEdition,
					Api.userSegmentToken(this@CardDataProvider.context)
				)
			}

			override fun onReceivedObject(
				obj: ApiCard,
				latestLocalChangeDate: Calendar?
			): Boolean {

				// Don't add the object to the db, api based db
				// We collect the data and only do the edits afterwards
				if (obj.published) {
					newData.add(obj)
					announceModificationDate(obj.modified_at)
				}
				return false
			}

			override fun onFailure(page: Int, error: Exception) {
				super.onFailure(page, error)
				ServiceProvider.get(CrashLoggingService::class.java).logException(error)
				// When nothing was received, the stored cards stay as they were and nothing is
				// published, so mPublished stays false.
				if (!newData.isEmpty()) {
					storeApiCards(
						newData,
						null,
						cardRepository,
						cardSubItemRepository,
						tagRepository,
						tagLinkRepository
					)
					publish()
				}
			}

			/**
			 * storeApiCards runs even when newData is empty; once loadConfig has run,
			 * removeAllOldData then deletes every top-level card before the publish.
			 */
			override fun onCompleted() {
				super.onCompleted()

				// Success
				storeApiCards(
					newData,
					null,
					cardRepository,
					cardSubItemRepository,
					tagRepository,
					tagLinkRepository
				)
				publish()
			}
		}.start(context, ApiCard::class.java, "cards")
	}

	 /**
	  * Deletes each card under the given page, or each top-level card when parentPageId is null,
	  * whose serverId is not among the newData ids, along with its card tag links and sub items.
	  * Example: stored serverIds "1", "2" and "3" with newData ids 1 and 3 remove card "2".
	  */
	 fun removeAllOldData(
		newData: List<ApiCard>,
		parentPageId: String? = null,
		cardRepository: CardRepository,
		cardSubItemRepository: CardSubItemRepository,
		 tagLinkRepository: EntityTagLinkRepository
	) {

		val newDataServerIds = newData.map { it.id.toString() }

		val topLevel = if (parentPageId == null) {
			IsNullFilter("pageId")
		} else {
			EqualsFilter("pageId", parentPageId)
		}

		cardRepository.select()
			.where(topLevel)
			.all()
			.filter {
				!newDataServerIds.contains(it.serverId)
			}.forEach {
				cardRepository.deleteById(it.getId())
				tagLinkRepository.deleteTagLinks("card", it.getId())
				cardSubItemRepository.deleteByCardId(it.getId())
			}
	}

	fun deleteByPageId(
		pageId: String,
		cardRepository: CardRepository,
		cardSubItemRepository: CardSubItemRepository,
		tagLinkRepository: EntityTagLinkRepository
	) {
		// An empty list matches no server id, so every card stored under pageId is removed.
		removeAllOldData(emptyList(), pageId, cardRepository, cardSubItemRepository, tagLinkRepository)
	}

	fun storeApiCards(
		apiCards: MutableList<ApiCard>,
		parentPageId: String? = null,
		cardRepository: CardRepository,
		cardSubItemRepository: CardSubItemRepository,
		tagRepository: TagRepository,
		tagLinkRepository: EntityTagLinkRepository
	): MutableList<Card>? {

		// Null means loadConfig has not run; nothing is deleted or stored in that case.
		if (mCardFactory == null) {
			return null
		}

		removeAllOldData(apiCards, parentPageId, cardRepository, cardSubItemRepository, tagLinkRepository)

		// Priority is the card's position in the server response, starting at 1, and getAllCards
		// sorts by it.
		apiCards.forEachIndexed { index, apiCard ->
			apiCard.priority = index + 1
		}

		val edition = DataProviders.from(context).get(EditionDataProvider::class.java).edition
		val list: MutableList<Card> = mutableListOf()
		val state = edition?.currentState ?: Edition.State.UNKNOWN

		for (apiCard in apiCards) {

			// Inactive or soft-deleted cards are skipped, yet removeAllOldData has already kept
			// them because their server id is in apiCards, so an earlier stored copy is removed here.
			if (!apiCard.isActive() || apiCard.deleted_at != null) {
				cardRepository.findByServerId(apiCard.id.toString())?.let { stale ->
					cardRepository.deleteById(stale.getId())
					tagLinkRepository.deleteTagLinks("card", stale.getId())
					cardSubItemRepository.deleteByCardId(stale.getId())
				}
				continue
			}

			// The stored row, if any, is passed to the factory; a null result skips storing the
			// card, its tags and its sub items.
			val existingCard = cardRepository.findByServerId(apiCard.id.toString())
			val card: Card? =
				mCardFactory!!.from(context, state, apiCard, existingCard)
			if (card != null) {
				card.published = true
				// pageId ties the card to the scope that removeAllOldData and getAllCards filter
				// on.
				card.pageId = parentPageId
				cardRepository.addOrReplace(card)
			}

			// Split apiTags into dbTags and DBTagLinks
			if (card?.apiTags != null) {
				for (apiTag in card.apiTags!!) {
					if (apiTag.slug == null) {
						continue
					}

					val dbTag = apiTag.asDbTag()

					tagRepository.addOrReplace(dbTag)

					val link = EntityTagLink()
					link.card_id = card.getId()
					link.itemType = "card"
					link.tag_id = dbTag.id
					// The id is built from the tag id, item type and card id, so storing the same
					// tag on the same card again gives the same linkId.
					link.linkId = "${link.tag_id}-${link.itemType}-${link.card_id}"

					tagLinkRepository.addOrReplace(link)
				}
			}

			// Save sub Items
			val apiCardSubItems = card?.apiItems
			// When apiItems is null, the stored sub items are left untouched; an empty list still
			// deletes them all below. Items for which asCardSubItem returns null are dropped.
			val dbCardSubItems: MutableList<CardSubItem>? =
				if (card == null || apiCardSubItems == null) {
					null
				} else {
					val subItemList: MutableList<CardSubItem> = mutableListOf()

					for (apiCardSubItem in apiCardSubItems) {
						val dbCardSubItem =
							apiCardSubItem.asCardSubItem(card.getId())
						if (dbCardSubItem != null) {
							subItemList.add(dbCardSubItem)
						}
					}

					subItemList
				}
			if (dbCardSubItems != null) {
				// The old sub items are removed first, so the card ends up with exactly the new
				// set.
				card?.let { cardSubItemRepository.deleteByCardId(it.getId()) }
				for (dbCardSubItem in dbCardSubItems) {
					cardSubItemRepository.addOrReplace(dbCardSubItem)
				}
			}

		}

		ServiceProvider.get(LoggingService::class.java).log("Card", "CardsList " + list.size)

		return list
	}

	fun deleteAll() {
		cardRepository.deleteAll()
		tagLinkRepository.deleteAllTagLinks("card")
	}
	/**
	 * The intent carries only the action; mPublished is set after sending so that subscribe can
	 * resend the broadcast later.
	 */
	internal fun publish() {
		val intent = Intent(ACTION)
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
		mPublished = true
		ServiceProvider.get(LoggingService::class.java).log("Card", "mPublished = true")
	}

	companion object {

		/**
		 * The action is the fully qualified class name, and INTENT_FILTER matches only that
		 * action.
		 */
		val ACTION = CardDataProvider::class.java.name

		val INTENT_FILTER = IntentFilter(ACTION)
	}
}
