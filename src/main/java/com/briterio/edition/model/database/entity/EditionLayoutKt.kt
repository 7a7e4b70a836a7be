/*
 * Turns optional dp layout values into whole pixel sizes for a Context. Each function accepts a
 * null layout, uses a default when the value is absent, returns 0 for zero or below, and otherwise
 * rounds the dp2px result to the nearest Int.
 */
@file:JvmName("EditionLayoutKt")

package com.briterio.edition.model.database.entity

import android.content.Context
import co.selrania.android.application.util.ScreenUtils
import kotlin.math.roundToInt

fun EditionLayout?.getItemPadding(context: Context): Int {
    val padding = this?.itemPadding ?: 0f
    return if (padding > 0) ScreenUtils.dp2px(context, padding).roundToInt() else 0
}

fun EditionLayout?.getContentPadding(context: Context): Int {
    // Unlike the others, a null layout or missing value falls back to 12 dp, so content keeps
    // padding unless set to zero or less.
    val padding = this?.contentPadding ?: 12f
    return if (padding > 0) ScreenUtils.dp2px(context, padding).roundToInt() else 0
}

fun EditionLayout?.getItemCornerRadius(context: Context): Int {
    val cornerRadius = this?.itemCornerRadius ?: 0f
    return if (cornerRadius > 0) ScreenUtils.dp2px(context, cornerRadius).roundToInt() else 0
}

fun EditionLayout?.getContentItemCornerRadius(context: Context): Int {
    val cornerRadius = this?.contentItemCornerRadius ?: 0f
    return if (cornerRadius > 0) ScreenUtils.dp2px(context, cornerRadius).roundToInt() else 0
}

fun EditionLayout?.getScheduleItemCornerRadius(context: Context): Int {
    val cornerRadius = this?.scheduleItemCornerRadius ?: 0f
    return if (cornerRadius > 0) ScreenUtils.dp2px(context, cornerRadius).roundToInt() else 0
}

fun EditionLayout?.getScheduleItemHostCornerRadius(context: Context): Int {
    val cornerRadius = this?.scheduleItemHostCornerRadius ?: 0f
    return if (cornerRadius > 0) ScreenUtils.dp2px(context, cornerRadius).roundToInt() else 0
}

fun EditionLayout?.getCardItemCornerRadius(context: Context): Int {
    // Reads the raw map entry through asFloat, so a missing or unparsable value becomes 0f and
    // returns 0.
    val cornerRadius = asFloat(this?.android?.get("card_item_corner_radius"))
    return if (cornerRadius > 0) ScreenUtils.dp2px(context, cornerRadius).roundToInt() else 0
}

/**
 * A null value is not a Float, so toString gives "null", which fails to parse and yields 0f.
 */
private fun asFloat(value: Any?): Float {
    return (value as? Float ?: value.toString().toFloatOrNull() ?: 0f)
}
