/*
 * Each call builds a fresh view model through the application's AndroidViewModelFactory; the
 * instance is not kept in the activity's ViewModelStore.
 */
package com.briterio.interests

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

object ViewModelSingleton {
    operator fun <T : InterestsViewModel> get(
        activity: FragmentActivity,
        clazz: Class<T>
    ): T {
        val application = activity.application
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(clazz)
    }
}
