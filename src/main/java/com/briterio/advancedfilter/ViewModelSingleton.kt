package com.briterio.advancedfilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Keeps one view model instance per class, so the same instance is returned
 * on every call instead of creating a new one.
 */
object ViewModelSingleton {

	private var storedViewModels: Map<Class<*>, AdvanceFilterViewModel> = emptyMap()

	fun <T : AdvanceFilterViewModel> get(activity: FragmentActivity, clazz: Class<T>): T {

		// Return stored ViewModel if any
		if (storedViewModels.containsKey(clazz)) {
			return clazz.cast(storedViewModels[clazz])!!
		}

		val application = activity.application
		// Created from the application, not the activity, so the instance outlives any single
		// activity.
		val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(clazz)

		// Builds a new map rather than mutating, so readers holding the old map are unaffected.
		storedViewModels = storedViewModels + (clazz to viewModel)

		return viewModel
	}

}
