/*
 * Defines what an indexed collection and the listeners told of its changes agree on. get() returns
 * the items as a list, and iteration walks that list. getSize and get(position) only delegate to
 * size and getItem.
 */
package co.selrania.android.collections.collections.observable;

import java.util.Iterator;
import java.util.List;

/**
 * An indexed collection that tells its listeners, such as the adapters showing it, of every change.
 */
public interface IObservableCollection<T> extends Iterable<T> {

	interface OnCollectionChangedListener {
		void onCollectionChanged(CollectionChangedEventArg event);
	}

	/**
	 * True while there is nothing to show.
	 */
	boolean isNull();

	T getItem(int position);

	int size();

	/**
	 * Called when the item at position is about to be shown.
	 */
	void onLoad(int position);

	/**
	 * The items as a list.
	 */
	List<T> get();

	void addOnCollectionChangedListener(OnCollectionChangedListener listener);

	void removeOnCollectionChangedListener(OnCollectionChangedListener listener);

	default int getSize() {
		return size();
	}

	default T get(int position) {
		return getItem(position);
	}

	@Override
	default Iterator<T> iterator() {
		// Each iteration first builds its items through get().
		return get().iterator();
	}
}
