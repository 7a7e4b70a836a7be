package com.briterio.advancedfilter.entity

/**
 * Section data class: a typed, titled group of filter items
 */
data class FilterItemSection(
	val type: SectionType,
	val sectionHeader: String,
	val items: List<FilterItem>
)
