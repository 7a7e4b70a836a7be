package com.briterio.tags.entity

import co.selrania.android.orm.base.LazyList
import com.briterio.base.util.unpackLazyList

/**
 * The tags the links point at.
 */
fun asTagList(links: List<EntityTagLink>?): List<Tag> = links?.unpackLazyList()?.mapNotNull { it.tag?.get() } ?: emptyList()

fun LazyList<EntityTagLink>?.asTagList(): List<Tag> = asTagList(this)
