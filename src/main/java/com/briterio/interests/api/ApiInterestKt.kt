/*
 * Converts an API interest into the Interest model by copying its fields, replacing a null
 * priority with 0 and a null defaultState with false.
 */
@file:JvmName("ApiInterestKt")

package com.briterio.interests.api

import com.briterio.interests.model.Interest

fun ApiInterest.toInterest(): Interest {

    return Interest().also {

        it.id = id
        it.name = name
        it.summary = summary
        it.image = image
        it.modifiedAt = modifiedAt
        it.priority = priority ?: 0
        it.defaultState = defaultState ?: false

    }
}
