/*
 * Resolves tag links to their tags, dropping links that have none.
 */
package com.briterio.tags.entity

import com.briterio.base.util.unpackLazyList

/**
 * The tags the links point at.
 */
fun asTagList(links: List<EntityTagLink>?): List<Tag> = links?.unpackLazyList()?.mapNotNull { it.tag?.get() } ?: emptyList()

/**
 * Renamed on the JVM so it does not clash with the function above.
 */
@JvmName("asTagListOf")
fun List<EntityTagLink>?.asTagList(): List<Tag> = asTagList(this)
