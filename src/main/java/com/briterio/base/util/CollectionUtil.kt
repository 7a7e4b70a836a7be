/*
 * List helpers that copy nested or lazily loaded lists into plain lists.
 */
package com.briterio.base.util

import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyList

/**
 * Joins the inner lists in order into a new list.
 */
fun <T> List<List<T>>.flattenList(): List<T> {
    return mutableListOf<T>().apply {
        for (list in this@flattenList) {
            addAll(list)
        }
    }
}

fun <T : BaseEntity> List<T>.unpackLazyList() : List<T> {
    // Only a LazyList is copied, element by element through its index getter; any other list is
    // returned as it is.
    if (this is LazyList) {
       return mutableListOf<T>().apply {
           for (i in 0 until this@unpackLazyList.size) {
               add(this@unpackLazyList[i])
           }
       }
    }
   return this
}
