/*
 * Adapters call bind only when the inflated row view implements this interface.
 */
package co.selrania.android.collections.bindable.view;

/**
 * A view that shows one model; adapters bind each row's view to its item.
 */
public interface IBindableView<T> {
	void bind(T model);
}
