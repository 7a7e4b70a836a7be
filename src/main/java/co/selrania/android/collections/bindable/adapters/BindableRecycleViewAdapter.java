/*
 * Holds one observable collection at a time and registers one change listener, which it moves from
 * the old collection to the new one on setCollection. Each bind first tells the collection its
 * position through onLoad, then passes the item to the row view. Insertions and removals become
 * range updates; every other change redraws the whole list. Click handling is attached while rows
 * are created and bound, and it looks up the row's current position at click time.
 */
package co.selrania.android.collections.bindable.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.selrania.android.collections.bindable.view.IBindableView;
import co.selrania.android.collections.collections.observable.CollectionChangedEventArg;
import co.selrania.android.collections.collections.observable.IObservableCollection;

/**
 * Shows an observable collection, one row view per item: the view inflated from the layout is
 * bound to its item when it is an IBindableView, and the list follows the collection's changes.
 */
public class BindableRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Receives clicks on rows once a listener is set.
	 */
	public interface ItemClickListener {
		/**
		 * object is the clicked row view.
		 */
		void onItemClicked(Object object, int position);
	}

	private final Context mContext;
	@LayoutRes
	private final int mLayoutId;
	private IObservableCollection<T> mCollection;
	private ItemClickListener mItemClickListener;
	/**
	 * Kept as one instance, because a new method reference would not match the listener to be
	 * removed.
	 */
	private final IObservableCollection.OnCollectionChangedListener mChangeListener = this::onCollectionChanged;

	public BindableRecycleViewAdapter(Context context) {
		// With layout 0 and no collection, rows can only be inflated once a subclass overrides
		// getLayoutIdForViewType or onCreateView.
		this(context, 0, null);
	}

	public BindableRecycleViewAdapter(Context context, @LayoutRes int layoutId, IObservableCollection<T> collection) {
		mContext = context;
		mLayoutId = layoutId;
		setCollection(collection);
	}

	public void setCollection(IObservableCollection<T> collection) {
		setCollection(collection, true);
	}

	/**
	 * Shows collection instead of the previous one, redrawing the list when notify is set.
	 */
	public void setCollection(IObservableCollection<T> collection, boolean notify) {
		if (mCollection != null) {
			mCollection.removeOnCollectionChangedListener(mChangeListener);
		}
		mCollection = collection;
		if (collection != null) {
			collection.addOnCollectionChangedListener(mChangeListener);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		// Rows bound while there was no listener have no click handler, so going from none to one
		// rebinds them all.
		boolean rebind = itemClickListener != null && mItemClickListener == null;
		mItemClickListener = itemClickListener;
		if (rebind) {
			notifyDataSetChanged();
		}
	}

	public T getItem(int position) {
		return mCollection.getItem(position);
	}

	@LayoutRes
	public int getLayoutIdForViewType(int viewType) {
		return mLayoutId;
	}

	public View onCreateView(int viewType, LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(getLayoutIdForViewType(viewType), parent, false);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = onCreateView(viewType, LayoutInflater.from(mContext), parent);
		RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
		};
		bindItemClickListener(holder);
		return holder;
	}

	// Without an item click listener, a row keeps the click handling of its own view.
	private void bindItemClickListener(RecyclerView.ViewHolder holder) {
		// A handler added earlier still checks for a listener, so clearing the listener turns
		// clicks into no-ops.
		if (mItemClickListener != null) holder.itemView.setOnClickListener(v -> {
			// Read at click time, so the position is right even after items were added or removed.
			int position = holder.getBindingAdapterPosition();
			if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
				mItemClickListener.onItemClicked(v, position);
			}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The collection is told which position is bound before its item is read.
		mCollection.onLoad(position);
		bindItemClickListener(holder);
		if (holder.itemView instanceof IBindableView) {
			((IBindableView<T>) holder.itemView).bind(getItem(position));
		}
	}

	@Override
	public int getItemCount() {
		// A collection whose isNull is true shows no rows; for ArrayListObservable that means an
		// empty list.
		return mCollection == null || mCollection.isNull() ? 0 : mCollection.size();
	}

	private void onCollectionChanged(CollectionChangedEventArg event) {
		if (event.action == CollectionChangedEventArg.Action.Add) {
			// Adding one item at 2 becomes an insert of one row at 2.
			notifyItemRangeInserted(event.position, event.items.size());
		} else if (event.action == CollectionChangedEventArg.Action.Remove) {
			notifyItemRangeRemoved(event.position, event.items.size());
		} else {
			// Changes other than adding or removing redraw every row.
			notifyDataSetChanged();
		}
	}
}
