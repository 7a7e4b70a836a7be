/*
 * Kotlin extensions for everyday view work. The size and margin helpers reassign layoutParams so
 * that the view requests a new layout.
 */
package co.selrania.android.ui.util

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/**
 * Runs the action once, after the next layout pass of this view.
 */
inline fun <T : View> T.afterLayout(crossinline action: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before the action runs, so the action fires only once even if it changes the
            // layout and causes another pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

fun View.setHeight(height: Int) {
    // Throws NullPointerException when the view has no layoutParams yet, for example a view
    // created in code that has not been added to a parent.
    layoutParams = layoutParams.also { it.height = height }
}

fun View.setWidth(width: Int) {
    layoutParams = layoutParams.also { it.width = width }
}

/**
 * Sets the given margins, in pixels; a null margin keeps its value.
 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Throws ClassCastException when the params hold no margins. For example, setMargin(top = 8)
    // changes only the top margin, setting it to 8 px.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
        it.setMargins(left ?: it.leftMargin, top ?: it.topMargin, right ?: it.rightMargin, bottom ?: it.bottomMargin)
    }
}

/**
 * The activity this view's context belongs to, or null when it belongs to none.
 */
fun View.getActivity(): Activity? {
    var context = context
    // Unwraps ContextWrappers, such as themed contexts, until an Activity turns up; the first
    // context that is not a wrapper ends the search.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

val View.parentView: ViewGroup?
    get() = parent as? ViewGroup

/**
 * Builds a new list on each read, so the list does not follow later changes to the children.
 */
val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/**
 * Reads the attributes of [attrs] for the styleable [attrIds] in [block], then recycles the array.
 */
fun View.useStyledAttributes(attrs: AttributeSet?, attrIds: IntArray, block: TypedArray.() -> Unit) {
    context.obtainStyledAttributes(attrs, attrIds).apply(block).recycle()
}
