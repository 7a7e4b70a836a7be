/*
 * Turns a collection of groups into one flat list, with each group's header row followed by its
 * child rows. Every lookup walks the groups from the start, subtracting each group's header and
 * children, so the cost of a lookup grows with the number of groups. Listeners sit on the group
 * collection and on each child collection. A change to the groups registers them on the children
 * again; any change redraws everything, because flat positions shift.
 */
package co.selrania.android.collections.bindable.adapters.grouped;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import co.selrania.android.collections.bindable.view.IBindableView;
import co.selrania.android.collections.collections.observable.IObservableCollection;

/**
 * Shows a collection of groups as one list: each group's header row (view type 0) followed by
 * its children (view type 1 unless getItemViewType says otherwise). Positions count both kinds
 * of rows.
 */
public class BindableGroupedRecycleViewAdapter<G extends IGroup> extends RecyclerView.Adapter<BindableGroupedRecycleViewAdapter.BindableViewHolder> {

	public interface ItemClickListener {
		void onItemClicked(View view, int position);
	}

	public static class BindableViewHolder extends RecyclerView.ViewHolder {
		public BindableViewHolder(View itemView) {
			super(itemView);
		}
	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_CHILD = 1;

	private final Context mContext;
	@LayoutRes
	private final int mHeaderLayoutId;
	@LayoutRes
	private final int mChildLayoutId;
	private IObservableCollection<G> mCollection;
	private ItemClickListener mItemClickListener;
	/**
	 * Child collections that hold mChildChangeListener, so it can be removed from all of them
	 * before the next registration.
	 */
	private final List<IObservableCollection<?>> mObservedChilds = new ArrayList<>();
	/**
	 * Children changing moves every later row, so the whole list is redrawn.
	 */
	private final IObservableCollection.OnCollectionChangedListener mChildChangeListener = event -> notifyDataSetChanged();
	/**
	 * Groups may have been added or removed, so child listeners are registered again before the
	 * redraw.
	 */
	private final IObservableCollection.OnCollectionChangedListener mChangeListener = event -> {
		observeChilds();
		notifyDataSetChanged();
	};

	public BindableGroupedRecycleViewAdapter(Context context, @LayoutRes int headerLayoutId) {
		// Child layout 0 inflates nothing unless a subclass overrides getLayoutIdForViewType.
		this(context, headerLayoutId, 0, null);
	}

	public BindableGroupedRecycleViewAdapter(Context context, @LayoutRes int headerLayoutId, @LayoutRes int childLayoutId, IObservableCollection<G> collection) {
		mContext = context;
		mHeaderLayoutId = headerLayoutId;
		mChildLayoutId = childLayoutId;
		setCollection(collection);
	}

	public Context getContext() {
		return mContext;
	}

	public IObservableCollection<G> getCollection() {
		return mCollection;
	}

	public void setCollection(IObservableCollection<G> collection) {
		if (mCollection != null) {
			mCollection.removeOnCollectionChangedListener(mChangeListener);
		}
		mCollection = collection;
		if (collection != null) {
			collection.addOnCollectionChangedListener(mChangeListener);
		}
		observeChilds();
		notifyDataSetChanged();
	}

	private void observeChilds() {
		for (IObservableCollection<?> childs : mObservedChilds) {
			childs.removeOnCollectionChangedListener(mChildChangeListener);
		}
		mObservedChilds.clear();
		int groups = mCollection == null ? 0 : mCollection.size();
		for (int i = 0; i < groups; i++) {
			Object childs = mCollection.getItem(i).getChilds();
			// Null child collections are skipped.
			if (childs instanceof IObservableCollection) {
				IObservableCollection<?> observable = (IObservableCollection<?>) childs;
				observable.addOnCollectionChangedListener(mChildChangeListener);
				mObservedChilds.add(observable);
			}
		}
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		// Handlers set up in onCreateViewHolder read this field at click time, so no rebind is
		// needed.
		mItemClickListener = itemClickListener;
	}

	/**
	 * The group's header at a header row, else the child shown at position.
	 *
	 * @throws IndexOutOfBoundsException past the last row
	 */
	public Object getChildItem(int position) {
		// With groups of 2 and 1 children, position 4 skips 3 rows of the first group and leaves
		// 1, which is the first child of the second group.
		int groups = mCollection == null ? 0 : mCollection.size();
		for (int i = 0; i < groups; i++) {
			IGroup group = mCollection.getItem(i);
			if (position == 0) {
				return group.getHeader();
			}
			int children = group.getChilds().size();
			if (position <= children) {
				return group.getChilds().getItem(position - 1);
			}
			position -= children + 1;
		}
		throw new IndexOutOfBoundsException("No row " + position);
	}

	/**
	 * The child layout; header rows always use the header layout.
	 */
	@LayoutRes
	public int getLayoutIdForViewType(int viewType) {
		// Subclasses can override this to pick a child layout by view type.
		return mChildLayoutId;
	}

	@Override
	public int getItemViewType(int position) {
		int groups = mCollection == null ? 0 : mCollection.size();
		// Once position goes negative the row lies inside an earlier group, so it is a child. With
		// groups [2,1], position 3 reaches 0 at the second group and gives a header.
		for (int i = 0; i < groups && position >= 0; i++) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			position -= mCollection.getItem(i).getChilds().size() + 1;
		}
		return TYPE_CHILD;
	}

	@NonNull
	@Override
	public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Header rows never go through getLayoutIdForViewType.
		int layoutId = viewType == TYPE_HEADER ? mHeaderLayoutId : getLayoutIdForViewType(viewType);
		View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		BindableViewHolder holder = new BindableViewHolder(view);
		// The reported position is the flat one, with headers counted.
		view.setOnClickListener(v -> {
			int position = holder.getBindingAdapterPosition();
			if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
				mItemClickListener.onItemClicked(v, position);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
		if (holder.itemView instanceof IBindableView) {
			((IBindableView<Object>) holder.itemView).bind(getChildItem(position));
		}
	}

	@Override
	public int getItemCount() {
		int count = 0;
		int groups = mCollection == null ? 0 : mCollection.size();
		for (int i = 0; i < groups; i++) {
			// Each group counts its header plus its children; groups [2,1] give 5 rows.
			count += mCollection.getItem(i).getChilds().size() + 1;
		}
		return count;
	}
}
