/*
 * Keeps an editable copy of the user's selected interests, seeded from the favorites provider, and
 * writes it back only when saveSelection is called. Selecting and deselecting change the list in
 * place and then reassign it so that observers are notified. allInterestsSelected recomputes,
 * after each change, whether every known interest is in the selection.
 */
package com.briterio.interests

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.briterio.base.model.provider.DataProviders
import com.briterio.interests.model.Interest
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider

open class InterestsViewModel constructor(app: Application) : AndroidViewModel(app) {

    private val favoritesDataProvider = DataProviders.from(app).get(FavoritesDataProvider::class.java)
    private val interestsDataProvider = DataProviders.from(app).get(InterestsDataProvider::class.java)

    /**
     * toMutableList makes a new list, so edits stay local until saveSelection runs.
     */
    private val _selectedInterests = MutableLiveData(favoritesDataProvider.favoriteInterests.toMutableList())

    fun selectInterest(interest: Interest) {
        val set = _selectedInterests.value
        if(set != null && !set.contains(interest)) {
            set.add(interest)
            // The same list is reassigned because setting value notifies observers even when the
            // instance has not changed.
            _selectedInterests.value = set
        }
    }

    fun deSelectInterest(interest: Interest) {
        val set = _selectedInterests.value
        if(set != null && set.contains(interest)) {
            set.remove(interest)
            _selectedInterests.value = set
        }
    }

    fun isInterestSelected(interest: Interest): Boolean {
        return _selectedInterests.value?.contains(interest) ?: false
    }

    fun saveSelection() {
        _selectedInterests.value?.let {
            // Only the ids, as strings, are passed to storage.
            favoritesDataProvider.storeFavoritedInterest(it.map { "${it.id}" })
        }
    }

    val allInterestsSelected: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            fun updateValue() {
                // all() is true for an empty interest list, so with no interests this reports
                // true; with interests [a,b] and selection [a] it reports false.
                val allSelected = interestsDataProvider
                    .interests
                    .all {
                        _selectedInterests.value?.contains(it) == true
                    }
                // The value is set only when it changes, so observers do not see repeated values.
                if(allSelected != value) {
                    value = allSelected
                }
            }

            addSource(_selectedInterests) {
                updateValue()
            }
        }
}
