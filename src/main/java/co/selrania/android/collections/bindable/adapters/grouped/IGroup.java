/*
 * BindableGroupedRecycleViewAdapter flattens these in order and observes each group's child
 * collection for changes.
 */
package co.selrania.android.collections.bindable.adapters.grouped;

import co.selrania.android.collections.collections.observable.IObservableCollection;

/**
 * A section: a header row followed by one row per child.
 */
public interface IGroup {
	Object getHeader();

	IObservableCollection<?> getChilds();
}
