/*
 * Mirrors a LiveData list into an ObservableCollection. A forever observer replaces the local copy
 * on every emission and raises a Reset event. Local add and remove edit only the copy and raise
 * Add or Remove events with the item and position. Those local edits are never written back to the
 * LiveData and are lost at the next emission. Because observeForever is not tied to a lifecycle,
 * dispose must be called to detach the observer.
 */
package com.briterio.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.selrania.android.collections.collections.observable.CollectionChangedEventArg
import co.selrania.android.collections.collections.observable.ObservableCollection

class LiveDataObservable<T>(private val liveData: LiveData<List<T>>): ObservableCollection<T>() {

    /**
     * Starts empty, so before the first emission the collection reports size 0.
     */
    private var currentList = mutableListOf<T>()

    private val observer = Observer<List<T>> { newItems ->
         val oldItems = currentList.toList()
        currentList = newItems.toMutableList()
        // A Reset, not a diff, is sent, so listeners must reload everything after each emission.
        notifyCollectionChanged(CollectionChangedEventArg(CollectionChangedEventArg.Action.Reset))
    }

    init {
        liveData.observeForever(observer)
    }

    /**
     * Empty means null here, both before the first emission and after an empty list arrives.
     */
    override fun isNull() = currentList.isEmpty()

    override fun getItem(position: Int) = currentList[position]

    override fun size() = currentList.size

    override fun onLoad(position: Int) {
    }

    override fun remove(position: Int): T {
        // Throws IndexOutOfBoundsException for a position outside 0 until size; no event is sent
        // then.
        val item = currentList.removeAt(position)
        notifyCollectionChanged(CollectionChangedEventArg(CollectionChangedEventArg.Action.Remove, listOf(item), position))
        return item
    }

    override fun add(element: T, position: Int) {
        // Position may equal size to append; anything beyond throws before any event is raised.
        currentList.add(position, element)
        notifyCollectionChanged(CollectionChangedEventArg(CollectionChangedEventArg.Action.Add, listOf(element), position))
    }

    override fun setVisibleChildrenCount(setter: Any, total: Int) {
        super.setVisibleChildrenCount(setter, total)
    }

    fun dispose() {
        // Must be called before this object is dropped, or the LiveData keeps a reference to the
        // observer and keeps updating it.
        liveData.removeObserver(observer)
        clear()
    }
}
