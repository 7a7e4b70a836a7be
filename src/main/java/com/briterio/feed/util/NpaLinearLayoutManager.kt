/*
 * Behaves as a plain LinearLayoutManager with the same orientation and reverse flag; only the
 * predictive-animation switch is turned off.
 */
package com.briterio.feed.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager without predictive item animations, which fail when the list is replaced
 * while an animation runs.
 */
class NpaLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations() = false
}
