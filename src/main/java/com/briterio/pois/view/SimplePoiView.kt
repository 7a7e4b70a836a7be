/*
 * Keeps AbstractPoiView's behaviour and only fixes the image size at 48 dp, converted to pixels
 * and truncated to an Int on each read.
 */
package com.briterio.pois.view

import android.content.Context
import android.util.AttributeSet
import co.selrania.android.application.util.ScreenUtils

/**
 * A POI row with its icon, name, nearby text and capacity.
 */
class SimplePoiView : AbstractPoiView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val imageSizePx: Int
        get() = ScreenUtils.dp2px(context, 48f).toInt()
}
