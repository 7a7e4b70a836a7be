/*
 * Maps one entity class to its table. The constructor reads the entity class from the subclass's
 * generic superclass and gets the column spec, which also brings the table up to date. Writes run
 * the PrePersist or PreUpdate callbacks, then turn fields into ContentValues through the manager's
 * serializers. Reads go through Query, which builds SQL from an optional filter and order list and
 * binds filter values as strings. The list-returning methods close their cursors; a Cursor
 * returned to the caller is the caller's to close.
 */
package co.selrania.android.orm.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.selrania.android.orm.query.filter.AndFilter;
import co.selrania.android.orm.query.filter.EqualsFilter;
import co.selrania.android.orm.query.filter.IFilter;
import co.selrania.android.orm.serializer.core.SerializableFieldType;
import co.selrania.android.orm.serializer.core.SerializableIntegerFieldType;
import co.selrania.android.orm.serializer.core.SerializableRealFieldType;
import co.selrania.android.orm.serializer.core.SerializableTextFieldType;
import co.selrania.android.orm.spec.ColumnSpec;
import co.selrania.android.orm.spec.EntitySpec;
import co.selrania.android.orm.util.EntityInstantiator;
import co.selrania.android.orm.util.OrderBy;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Reads and writes the entities T of one table. The entity class is the type argument a subclass
 * gives, e.g. StageRepository : BaseRepository&lt;Stage&gt;; creating the repository creates or
 * rebuilds the table.
 */
public class BaseRepository<T extends BaseEntity> {
	/**
	 * Query kinds: run acts only on UPDATE and DELETE, and SELECT is served by the read methods.
	 */
	private static final int SELECT = 0;
	private static final int UPDATE = 1;
	private static final int DELETE = 2;

	protected BaseDatabaseManager mDatabaseManager;
	protected EntitySpec mEntitySpec;
	private final Class<T> mEntityClass;

	public BaseRepository(BaseDatabaseManager databaseManager) {
		Class<?> c = getClass();
		// Walks up to the first superclass written with type arguments, e.g. StageRepository
		// extends BaseRepository<Stage> gives Stage. That first argument must be a concrete class
		// for the cast below to hold.
		while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
			c = c.getSuperclass();
		}
		Type entityType = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
		mDatabaseManager = databaseManager;
		mEntityClass = (Class<T>) entityType;
		// Creating a repository therefore touches the database, the first time for each entity
		// class.
		mEntitySpec = databaseManager.getEntitySpec(mEntityClass);
	}

	public Query select() {
		return new Query(SELECT);
	}

	public Query update() {
		return new Query(UPDATE);
	}

	public Query delete() {
		return new Query(DELETE);
	}

	public T select(Object id) {
		return findById(id);
	}

	public T findById(Object id) {
		// Matches on the primary-key column, with id bound as String.valueOf(id), e.g. 42 is bound
		// as "42".
		return select().where(new EqualsFilter(ColumnSpec.PRIMARY_KEY, id)).first();
	}

	public boolean exists(Object id) {
		// count runs SELECT COUNT(*) with the same filter, so no entity is built.
		return select().where(new EqualsFilter(ColumnSpec.PRIMARY_KEY, id)).count() > 0;
	}

	public List<T> findAll() {
		return select().all();
	}

	public List<T> findBy(Map<String, ?> equalityMap) {
		// Every row matches when the map is null or empty, because equalityFilter then gives no
		// filter.
		return getObjectListFromCursor(cursorFindBy(equalityMap));
	}

	public Cursor cursorFindBy(Map<String, ?> equalityMap, OrderBy... orderBy) {
		return select().where(equalityFilter(equalityMap)).orderBy(orderBy).cursor();
	}

	public Cursor cursorFindBy(Map<String, ?> equalityMap, List<OrderBy> orderBy) {
		return cursorFindBy(equalityMap, orderBy.toArray(new OrderBy[0]));
	}

	/**
	 * Rows whose columns equal all values of the map; a null or empty map counts every row.
	 */
	public Long countBy(Map<String, ?> equalityMap) {
		return select().where(equalityFilter(equalityMap)).count();
	}

	public void add(T entity) {
		insert(entity, SQLiteDatabase.CONFLICT_NONE);
	}

	public void addOrReplace(T entity) {
		// CONFLICT_REPLACE deletes a row whose key or unique value clashes and then inserts the
		// new one.
		insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void update(T entity) {
		// PreUpdate callbacks run before serialization, so the fields they change are written.
		invoke(mEntitySpec.preUpdates, entity);
		ContentValues values = contentValues(entity);
		mDatabaseManager.getDatabase().update(mEntitySpec.name, values, ColumnSpec.PRIMARY_KEY + " = ?",
				new String[]{values.getAsString(ColumnSpec.PRIMARY_KEY)});
	}

	public void addOrUpdate(T entity) {
		Object id = primaryKey(entity);
		// A null key, or one not found in the table, leads to an insert; otherwise the row is
		// updated. Each call costs a COUNT query first.
		if (id != null && exists(id)) {
			update(entity);
		} else {
			add(entity);
		}
	}

	public void deleteById(Object id) {
		deleteByFilter(new EqualsFilter(ColumnSpec.PRIMARY_KEY, id));
	}

	public void deleteByFilter(IFilter filter) {
		delete().where(filter).run();
	}

	public void deleteAll() {
		delete().run();
	}

	public T getObjectFromCursor(Cursor cursor) {
		return EntityInstantiator.fromCursor(mDatabaseManager, mEntitySpec, cursor, mEntityClass);
	}

	/**
	 * Reads every row of the cursor, then closes it.
	 */
	public Vector<T> getObjectListFromCursor(Cursor cursor) {
		Vector<T> list = new Vector<>();
		try {
			// moveToFirst is false for an empty cursor, which gives an empty list; finally closes
			// the cursor even when building an entity throws.
			for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
				list.add(getObjectFromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * With a generated key, an id of null or 0 is left to SQLite and the new row id is written back
	 * into the entity.
	 */
	private void insert(T entity, int conflictAlgorithm) {
		invoke(mEntitySpec.prePersists, entity);
		ContentValues values = contentValues(entity);
		ColumnSpec key = mEntitySpec.primaryKey;
		// The current id is read, as a Long, only for a generated key; an id of 0 or null counts
		// as unset.
		Long id = key != null && key.generate ? values.getAsLong(key.columnName) : null;
		boolean generate = key != null && key.generate && (id == null || id == 0);
		if (generate) {
			// Leaving out the key column lets SQLite assign the next row id.
			values.remove(key.columnName);
		}
		// For a generated integer key, the returned row id is the key SQLite assigned.
		long rowId = mDatabaseManager.getDatabase().insertWithOnConflict(mEntitySpec.name, null, values, conflictAlgorithm);
		if (generate) {
			// The key's serializer turns the row id back into the field's own type before it is
			// set on the entity.
			SerializableIntegerFieldType type = (SerializableIntegerFieldType) mDatabaseManager.findSerializableFieldType(key.typeClass);
			set(key, entity, type.deserialize(rowId));
		}
	}

	private Object primaryKey(T entity) {
		try {
			return mEntitySpec.primaryKey.field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void set(ColumnSpec column, T entity, Object value) {
		try {
			column.field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private ContentValues contentValues(T entity) {
		ContentValues values = new ContentValues();
		for (ColumnSpec column : mEntitySpec.columns) {
			SerializableFieldType type = mDatabaseManager.findSerializableFieldType(column.typeClass);
			Object value;
			try {
				value = column.field.get(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			// A field without a serializer is skipped, as createTable made no column for it.
			if (type == null) {
				continue;
			}
			// Null fields are written as SQL NULL without calling a serializer.
			if (value == null) {
				values.putNull(column.columnName);
			} else if (type instanceof SerializableTextFieldType) {
				values.put(column.columnName, ((SerializableTextFieldType) type).serialize(value));
			} else if (type instanceof SerializableIntegerFieldType) {
				values.put(column.columnName, ((SerializableIntegerFieldType) type).serialize(value));
			} else if (type instanceof SerializableRealFieldType) {
				values.put(column.columnName, ((SerializableRealFieldType) type).serialize(value));
			}
		}
		return values;
	}

	private void invoke(List<Method> callbacks, T entity) {
		for (Method callback : callbacks) {
			try {
				// Callbacks are invoked with no arguments; an exception thrown inside one arrives
				// as InvocationTargetException and is rethrown wrapped.
				callback.invoke(entity);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static IFilter equalityFilter(Map<String, ?> equalityMap) {
		// Returning null instead of an empty AndFilter drops the WHERE clause, so a delete or
		// update run with it affects every row.
		if (equalityMap == null || equalityMap.isEmpty()) {
			return null;
		}
		List<IFilter> filters = new ArrayList<>();
		for (Map.Entry<String, ?> entry : equalityMap.entrySet()) {
			filters.add(new EqualsFilter(entry.getKey(), entry.getValue()));
		}
		// Entries are joined with AND in the map's iteration order.
		return new AndFilter(filters.toArray(new IFilter[0]));
	}

	/**
	 * select(), update() or delete() on this repository's table, narrowed by where(), ordered by
	 * orderBy(); values from the filters are bound as parameters.
	 */
	public class Query {
		private final int mKind;
		private IFilter mFilter;
		private OrderBy[] mOrderBy = new OrderBy[0];
		/**
		 * Column values for an update; set stores each one as a string.
		 */
		private final ContentValues mValues = new ContentValues();

		private Query(int kind) {
			mKind = kind;
		}

		public Query where(IFilter filter) {
			mFilter = filter;
			return this;
		}

		public Query orderBy(OrderBy... orderBy) {
			mOrderBy = orderBy;
			return this;
		}

		public Query set(String column, String value) {
			mValues.put(column, value);
			return this;
		}

		public List<T> all() {
			return getObjectListFromCursor(cursor());
		}

		public T first() {
			// LIMIT 1 is appended after any ORDER BY, so first keeps the requested order.
			List<T> list = getObjectListFromCursor(query("*", " LIMIT 1"));
			return list.isEmpty() ? null : list.get(0);
		}

		public long count() {
			try (Cursor cursor = query("COUNT(*)", "")) {
				// COUNT(*) always yields exactly one row, so moveToFirst finds it.
				cursor.moveToFirst();
				return cursor.getLong(0);
			}
		}

		/**
		 * Runs an update() or a delete().
		 */
		public void run() {
			SQLiteDatabase database = mDatabaseManager.getDatabase();
			// A SELECT query does nothing here; with no filter, selection and arguments are null
			// and every row is updated or deleted.
			if (mKind == UPDATE) {
				database.update(mEntitySpec.name, mValues, selection(), arguments());
			} else if (mKind == DELETE) {
				database.delete(mEntitySpec.name, selection(), arguments());
			}
		}

		/**
		 * Package-private; whoever receives the cursor must close it, and cursorFindBy passes it
		 * on to its caller.
		 */
		Cursor cursor() {
			return query("*", "");
		}

		private Cursor query(String columns, String limit) {
			// The table name comes from the spec and each OrderBy goes in through its toString;
			// only filter values are bound.
			StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(mEntitySpec.name);
			if (mFilter != null) {
				sql.append(" WHERE ").append(selection());
			}
			for (int i = 0; i < mOrderBy.length; i++) {
				sql.append(i == 0 ? " ORDER BY " : ", ").append(mOrderBy[i]);
			}
			return mDatabaseManager.getDatabase().rawQuery(sql.append(limit).toString(), arguments());
		}

		private String selection() {
			return mFilter == null ? null : mFilter.getSelectionString();
		}

		private String[] arguments() {
			// Filter values are bound in order to the ? marks of the selection, each through
			// String.valueOf, e.g. 42 becomes "42".
			Object[] values = mFilter == null ? null : mFilter.getValues();
			if (values == null) {
				return null;
			}
			String[] arguments = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				arguments[i] = String.valueOf(values[i]);
			}
			return arguments;
		}
	}
}
