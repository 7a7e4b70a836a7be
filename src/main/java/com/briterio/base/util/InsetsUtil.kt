package com.briterio.base.util

import androidx.core.view.WindowInsetsCompat

/**
 * Height of the navigation bar at the bottom of the window.
 */
fun WindowInsetsCompat.getNavBottomCompat(): Int = getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
