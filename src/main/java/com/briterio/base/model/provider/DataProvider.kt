/*
 * Holds the context a provider receives through onCreate; reading context before that call throws,
 * since it is lateinit.
 */
package com.briterio.base.model.provider

import android.content.Context

/**
 * Base of the app's providers; [DataProviders] creates one of each class and hands it the context.
 */
abstract class DataProvider {
    lateinit var context: Context
        private set

    open fun onCreate(context: Context) {
        this.context = context
    }
}
