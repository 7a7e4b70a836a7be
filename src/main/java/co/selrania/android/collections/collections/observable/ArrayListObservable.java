/*
 * Announces each single-item add and removal to its listeners, with the item and position, once
 * the list has changed. Adapters turn these into range inserts and removals.
 */
package co.selrania.android.collections.collections.observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An observable copy of a list; a null list gives an empty collection.
 */
public class ArrayListObservable<T> extends ObservableCollection<T> {
	private final List<T> mList;

	public ArrayListObservable(List<? extends T> list) {
		// The list is copied, so later changes to the caller's list are not seen here.
		mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
	}

	@Override
	public boolean isNull() {
		// Empty counts as null, so adapters show no rows.
		return mList.isEmpty();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int size() {
		return mList.size();
	}

	@Override
	public void onLoad(int position) {
	}

	@Override
	public List<T> get() {
		// The internal list itself; changes made through it send no notification.
		return mList;
	}

	public void add(T item) {
		// Appends at the end, announced as an add at the old size.
		add(item, mList.size());
	}

	@Override
	public void add(T item, int position) {
		// Position must be 0 to size, or ArrayList throws before any listener hears of it.
		mList.add(position, item);
		notifyCollectionChanged(new CollectionChangedEventArg(CollectionChangedEventArg.Action.Add, Collections.singletonList(item), position));
	}

	@Override
	public T remove(int position) {
		// The removed item goes into the event, so listeners know what left.
		T item = mList.remove(position);
		notifyCollectionChanged(new CollectionChangedEventArg(CollectionChangedEventArg.Action.Remove, Collections.singletonList(item), position));
		return item;
	}
}
