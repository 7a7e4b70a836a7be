package com.briterio.tags.entity

import co.selrania.android.orm.base.LazyList

/**
 * The tags the links point at.
 */
fun asTagList(links: List<EntityTagLink>?): List<Tag> = links?.mapNotNull { it.tag?.get() } ?: emptyList()

fun LazyList<EntityTagLink>?.asTagList(): List<Tag> = asTagList(this)
