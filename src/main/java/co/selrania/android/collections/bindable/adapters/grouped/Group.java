package co.selrania.android.collections.bindable.adapters.grouped;

import co.selrania.android.collections.collections.observable.IObservableCollection;

/**
 * Holds the header and child collection given at construction; the getters narrow IGroup's return
 * types so callers keep K and C.
 */
public class Group<K, C extends IObservableCollection<?>> implements IGroup {
	private final K mHeader;
	private final C mChilds;

	public Group(K header, C childs) {
		mHeader = header;
		mChilds = childs;
	}

	@Override
	public K getHeader() {
		return mHeader;
	}

	@Override
	public C getChilds() {
		return mChilds;
	}
}
