/*
 * View and context helpers for a selection pop animation, a check of the system animator setting,
 * and key-press haptics.
 */
package com.briterio.base.util

import android.content.Context
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

fun View.runSelectedScaleAnimation(selected: Boolean) {
    // A two-stage pop: when selected, it grows to 1.5x in 50ms, then eases back to 1x over 150ms;
    // when deselected, it uses 1.25x, 25ms and 75ms.
    this.animate()
        .scaleX(if (selected) 1.5f else 1.25f)
        .scaleY(if (selected) 1.5f else 1.25f)
        .setInterpolator(LinearInterpolator())
        .setDuration(if (selected) 50 else 25)
        .withEndAction {
            this.animate()
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(if (selected) 150 else 75)
                .scaleX(1f)
                .scaleY(1f)
        }
}

fun Context.areAnimationsEnabled(): Boolean {
    // A missing setting counts as 1, so animations are reported as off only when the scale is
    // explicitly 0.
    return Settings.Global.getFloat(this.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
}

/**
 * The short key-press vibration the favourite toggles give on a tap.
 */
fun View.provideHapticFeedbackForClick() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
