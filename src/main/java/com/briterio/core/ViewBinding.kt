/*
 * Reading the property calls requireView, so it throws outside the fragment's view lifetime; the
 * cache holds one binding and is replaced, never cleared.
 */
package com.briterio.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's current view on first access and again whenever the view was recreated.
 */
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB): ReadOnlyProperty<Fragment, VB> {
    var cached: VB? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        cached?.takeIf { it.root === view } ?: bind(view).also { cached = it }
    }
}
