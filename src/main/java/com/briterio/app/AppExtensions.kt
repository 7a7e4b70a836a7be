/*
 * @JvmStatic lets Java call init directly on the class; its body is empty.
 */
package com.briterio.app

import android.content.Context

/**
 * Start hook for additions of one app build; this build adds nothing.
 */
object AppExtensions {
    @JvmStatic
    fun init(context: Context) {}
}
