/*
 * Presents the children of a one-to-many relation as a list that runs no query until it is first
 * used. The first call to get, size, contains, add or remove builds a cursor-backed collection of
 * target entities whose mappedBy column equals the owner id. Reads are answered from that
 * collection, not from the Vector's own storage. Writes persist through the target repository,
 * requery the cursor so later reads see the change, and also update the inherited Vector storage.
 */
package co.selrania.android.orm.base;

import co.selrania.android.collections.collections.observable.CursorCollection;
import co.selrania.android.orm.spec.OneToManySpec;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

public class LazyList<E extends BaseEntity> extends Vector<E> {	
	
	/**
	 * Stays null until loadDataset runs, then is reused for the list's lifetime and refreshed only
	 * by requery.
	 */
	private CursorCollection<E> mDataset;
	private OneToManySpec mSpec;
	private BaseDatabaseManager mDatabaseManager;
	private String mId;
	private BaseRepository<E> mRepository;

	public LazyList(BaseDatabaseManager databaseManager, OneToManySpec spec, String id) {
		mDatabaseManager = databaseManager;
		mSpec = spec;
		mId = id;
	}
	
	/**
	 * Returns early once the dataset exists, so every public method can call this first and the
	 * query runs once. Example: owner id "7" with mappedBy "parentId" selects target rows whose
	 * parentId equals "7".
	 */
	private void loadDataset() {
		if(mDataset != null) {
			return;
		}

		HashMap<String, Object> equalityMap = new HashMap<String, Object>();
		equalityMap.put(mSpec.mappedBy, mId);
		mRepository = mDatabaseManager.getRepository(mSpec.targetEntity);
		mDataset = new CursorCollection<E>(mRepository, mRepository.cursorFindBy(equalityMap));
	}

	@Override
	public E get(int i) {
		loadDataset();
		return mDataset.getItem(i);
	}

	@Override
	public int size() {
		loadDataset();
		return mDataset.size();
	}

	@Override
	public boolean contains(Object object) {
		loadDataset();
		return mDataset.contains((E) object);
	}

	@Override
	public boolean isEmpty() {
		// Goes through size, so checking for emptiness also triggers the lazy query.
		return size() == 0;
	}

	@Override
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			private int mIndex = 0;
			private int mLast = -1;

			@Override
			public boolean hasNext() {
				// Calls size on each step, so the bound follows removals made through this
				// iterator.
				return mIndex < size();
			}

			@Override
			public E next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				mLast = mIndex;
				return get(mIndex++);
			}

			@Override
			public void remove() {
				if (mLast < 0) {
					throw new IllegalStateException();
				}
				LazyList.this.remove(mLast);
				// Once index mLast is removed, the next element shifts into it, so iteration
				// resumes at that index; clearing mLast makes a second remove without next throw.
				mIndex = mLast;
				mLast = -1;
			}
		};
	}

	@Override
	public synchronized boolean add(E entity) {
		loadDataset();

		try {
			// getField finds only public fields, inherited ones included; if none matches, add
			// returns false and nothing is saved.
			Field f = entity.getClass().getField(mSpec.mappedBy);
			f.setAccessible(true);
			f.set(entity, mId);
			mRepository.add(entity);
			mDataset.requery();
			return super.add(entity);
		} catch (NoSuchFieldException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	@Override
	public boolean remove(Object object) {
		loadDataset();
		mRepository.deleteById(((E) object).getId());
		mDataset.requery();
		return super.remove(object);
	}

	@Override
	public synchronized E remove(int i) {
		// Reads the entity first so that remove(Object) can delete it by id.
		E object = get(i);
		remove(object);
		mDataset.requery();
		return object;
	}
}
