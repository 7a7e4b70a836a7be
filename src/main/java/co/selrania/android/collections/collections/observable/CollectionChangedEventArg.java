/*
 * Describes one change of an observable collection for its listeners: the kind of change, the
 * affected items and the index where they start.
 */
package co.selrania.android.collections.collections.observable;

import java.util.List;

/**
 * What changed: everything (Reset), or items added or removed starting at position.
 */
public class CollectionChangedEventArg {
	public enum Action {
		Reset,
		Add,
		Remove
	}

	public final Action action;
	public final List<?> items;
	public final int position;

	public CollectionChangedEventArg(Action action) {
		// Reset carries no items and position -1.
		this(action, null, -1);
	}

	public CollectionChangedEventArg(Action action, List<?> items, int position) {
		this.action = action;
		this.items = items;
		this.position = position;
	}
}
