package com.briterio.advancedfilter.entity

/**
 * Simple enum to determine the type of a filter section
 */
enum class SectionType {
	/**
	 * Order here is the declaration order used by ordinal and values().
	 */
	Stage,
	Category,
	Tag,
}
