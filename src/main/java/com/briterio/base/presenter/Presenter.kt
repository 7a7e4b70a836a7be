/*
 * Subclasses overriding onViewAttached or onViewDetached must call super, or view is never set or
 * cleared.
 */
package com.briterio.base.presenter

/**
 * Base of the presenters: holds the view while it is attached.
 */
abstract class Presenter<V> {

    var view: V? = null
        private set

    open fun onViewAttached(view: V) {
        this.view = view
    }

    open fun onViewDetached() {
        view = null
    }
}
