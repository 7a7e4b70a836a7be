/*
 * Holds the listener list shared by all observable collections and sends every change event to
 * each listener in the order they were registered. Subclasses supply size, getItem, add and
 * remove, and clear and get are built only from those.
 */
package co.selrania.android.collections.collections.observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the observable collections: subclasses change their items and report each change
 * through notifyCollectionChanged.
 */
public abstract class ObservableCollection<T> implements IObservableCollection<T> {
	/**
	 * A copy-on-write list lets a listener add or remove listeners while an event is being sent,
	 * without breaking the sending loop.
	 */
	private final List<OnCollectionChangedListener> mListeners = new CopyOnWriteArrayList<>();

	public abstract T remove(int position);

	public abstract void add(T item, int position);

	/**
	 * Tells the collection how many of its children a view shows; collections that load their
	 * items in parts override it.
	 */
	public void setVisibleChildrenCount(Object setter, int total) {
	}

	/**
	 * Removes the items one by one, last first.
	 */
	public void clear() {
		// Going from the end keeps the indexes of the items not yet removed unchanged.
		for (int i = size() - 1; i >= 0; i--) {
			remove(i);
		}
	}

	@Override
	public List<T> get() {
		List<T> items = new ArrayList<>();
		for (int i = 0; i < size(); i++) {
			items.add(getItem(i));
		}
		return items;
	}

	@Override
	public void addOnCollectionChangedListener(OnCollectionChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void removeOnCollectionChangedListener(OnCollectionChangedListener listener) {
		mListeners.remove(listener);
	}

	public void notifyCollectionChanged(CollectionChangedEventArg event) {
		for (OnCollectionChangedListener listener : mListeners) {
			listener.onCollectionChanged(event);
		}
	}
}
