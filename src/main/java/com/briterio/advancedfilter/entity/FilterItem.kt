package com.briterio.advancedfilter.entity

import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Category
import com.briterio.tags.entity.Tag

/**
 * Simple Sealed class to determine the type of item in a filter section
 */
sealed class FilterItem {
	/**
	 * Each item wraps exactly one entity, so a section holds one kind per SectionType.
	 */
	data class TagItem(val tag: Tag) : FilterItem()
	data class StageItem(val stage: Stage) : FilterItem()
	data class CategoryItem(val category: Category) : FilterItem()
}
