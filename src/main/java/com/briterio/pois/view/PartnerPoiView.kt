/*
 * Changes two things of AbstractPoiView: the image is as wide as the screen in pixels, and
 * coloriseNearbyText returns false.
 */
package com.briterio.pois.view

import android.content.Context
import android.util.AttributeSet
import co.selrania.android.application.util.ScreenUtils

/**
 * A POI row drawn over its background image, so the nearby text keeps its own colour.
 */
class PartnerPoiView : AbstractPoiView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val imageSizePx: Int
        get() = ScreenUtils.getWidthPx(context)

    override fun coloriseNearbyText(): Boolean = false
}
