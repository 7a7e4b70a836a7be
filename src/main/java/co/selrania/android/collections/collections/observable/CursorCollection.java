/*
 * Presents a database cursor as an observable collection of entities and builds each entity from
 * its row only when it is asked for by index. Writes go through the repository. The cursor is then
 * re-queried and listeners get a Reset event, so the row order after a write comes from the query,
 * not from the position passed in. getItem and requery are synchronized on the collection because
 * both move or refresh the one shared cursor.
 */
package co.selrania.android.collections.collections.observable;

import android.database.Cursor;

import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.base.BaseRepository;

/**
 * The entities of a repository query, read from the cursor row by row as they are asked for.
 * Adding or removing writes to the repository and re-runs the query.
 */
public class CursorCollection<T extends BaseEntity> extends ObservableCollection<T> {
	private final BaseRepository<T> mRepository;
	private final Cursor mCursor;

	public CursorCollection(BaseRepository<T> repository, Cursor cursor) {
		mRepository = repository;
		mCursor = cursor;
	}

	@Override
	public boolean isNull() {
		return mCursor == null;
	}

	@Override
	public synchronized T getItem(int position) {
		// moveToPosition returns false for an index outside 0..count-1, which gives null instead
		// of an entity.
		return mCursor.moveToPosition(position) ? mRepository.getObjectFromCursor(mCursor) : null;
	}

	@Override
	public int size() {
		return mCursor == null ? 0 : mCursor.getCount();
	}

	@Override
	public void onLoad(int position) {
	}

	/**
	 * True when an entity with the same id is in the collection.
	 */
	public boolean contains(T entity) {
		// This is a linear scan that builds every entity by index, so its cost grows with the row
		// count.
		for (int i = 0; i < size(); i++) {
			T item = getItem(i);
			if (item != null && item.getId().equals(entity.getId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void add(T item, int position) {
		mRepository.add(item);
		requery();
	}

	@Override
	public T remove(int position) {
		T item = getItem(position);
		mRepository.deleteById(item.getId());
		requery();
		return item;
	}

	/**
	 * Runs the query again, so the collection shows the rows as they are now.
	 */
	public synchronized void requery() {
		mCursor.requery();
		notifyCollectionChanged(new CollectionChangedEventArg(CollectionChangedEventArg.Action.Reset));
	}

	public void close() {
		mCursor.close();
	}
}
