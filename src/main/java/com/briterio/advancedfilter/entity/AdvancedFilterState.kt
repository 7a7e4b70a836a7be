/*
 * Holds the chosen filters as one immutable value, where every field defaults to false or an empty
 * list.
 */
package com.briterio.advancedfilter.entity

import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Category
import com.briterio.tags.entity.Tag

data class AdvancedFilterState(
	val favoritesOnly: Boolean = false,
	val tags: List<Tag> = emptyList(),
	val stages: List<Stage> = emptyList(),
	val categories: List<Category> = emptyList(),
)
