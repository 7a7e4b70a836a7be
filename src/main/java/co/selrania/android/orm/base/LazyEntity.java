/*
 * Defers loading a many-to-one target until the first get(), then keeps the result. The repository
 * is looked up by the spec's target class.
 */
package co.selrania.android.orm.base;

import co.selrania.android.orm.spec.ManyToOneSpec;

/**
 * The entity with the given id, read from its repository on the first get().
 */
public class LazyEntity<T extends BaseEntity> {
	private final BaseDatabaseManager mDatabaseManager;
	private final ManyToOneSpec mSpec;
	private final String mId;
	/**
	 * Kept apart from mEntity so that a null from findById is cached too and is not looked up
	 * again.
	 */
	private boolean mLoaded;
	private T mEntity;

	public LazyEntity(BaseDatabaseManager databaseManager, ManyToOneSpec spec, String id) {
		mDatabaseManager = databaseManager;
		mSpec = spec;
		mId = id;
	}

	public synchronized T get() {
		if (!mLoaded) {
			BaseRepository<T> repository = mDatabaseManager.getRepository(mSpec.targetEntity);
			mEntity = repository.findById(mId);
			mLoaded = true;
		}
		return mEntity;
	}
}
