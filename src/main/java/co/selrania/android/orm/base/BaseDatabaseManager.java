package co.selrania.android.orm.base;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.logging.Logger;
import co.selrania.android.orm.serializer.core.BasicFieldTypes;
import co.selrania.android.orm.serializer.core.SerializableFieldType;
import co.selrania.android.orm.serializer.core.SerializableIntegerFieldType;
import co.selrania.android.orm.serializer.core.SerializableRealFieldType;
import co.selrania.android.orm.serializer.core.SerializableTextFieldType;
import co.selrania.android.orm.spec.ColumnSpec;
import co.selrania.android.orm.spec.EntitySpec;
import co.selrania.android.orm.type.ISO8601Date;
import co.selrania.android.orm.type.ImageSet;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One SQLite database file of the app, opened on first use. Each entity's table is created the
 * first time its repository is asked for, and rebuilt when the entity's columns have changed
 * since; rows are kept, and columns new to them take their @Version default.
 */
public class BaseDatabaseManager {
	private final Context mContext;
	private final String mName;
	private SQLiteDatabase mDatabase;
	private Logger mLogger;
	/**
	 * Holds the built-in types first, then the ImageSet and ISO8601Date serializers appended in
	 * the constructor.
	 */
	private final List<SerializableFieldType> mFieldTypes = new CopyOnWriteArrayList<>(BasicFieldTypes.create()); // read while sync threads add
	private final Map<Class<?>, EntitySpec> mEntitySpecs = new HashMap<>();
	private final Map<Class<?>, BaseRepository<?>> mRepositories = new HashMap<>();

	public BaseDatabaseManager(Context context, String name) {
		mContext = context.getApplicationContext();
		mName = name;
		mFieldTypes.add(new ImageSet.Serializer());
		mFieldTypes.add(new ISO8601Date.Serializer());
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (mDatabase == null) {
			// The database is opened lazily and stays open; MODE_PRIVATE keeps the file to the
			// app, and a missing file is created.
			mDatabase = mContext.openOrCreateDatabase(mName, Context.MODE_PRIVATE, null);
		}
		return mDatabase;
	}

	/**
	 * The repository named by the entity's @Entity(repositoryClass), one per database.
	 */
	public synchronized <T extends BaseEntity> BaseRepository<T> getRepository(Class<T> entityClass) {
		// getRepository and the getEntitySpec call made by the repository constructor nest under
		// the same reentrant lock, so the inner call does not block.
		BaseRepository<T> repository = (BaseRepository<T>) mRepositories.get(entityClass);
		if (repository == null) {
			try {
				// Throws NullPointerException when the class has no @Entity. A repository class
				// without a public constructor taking BaseDatabaseManager ends in
				// IllegalArgumentException.
				repository = (BaseRepository<T>) entityClass.getAnnotation(Entity.class).repositoryClass()
						.getConstructor(BaseDatabaseManager.class).newInstance(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No repository for " + entityClass.getName(), e);
			}
			mRepositories.put(entityClass, repository);
		}
		return repository;
	}

	/**
	 * Adds a field type ahead of the others, e.g. an entity's own serializer.
	 */
	public void addSerializableFieldType(SerializableFieldType fieldType) {
		// Index 0 puts the new type before the built-ins, so findSerializableFieldType picks it
		// for any class it can serialize.
		mFieldTypes.add(0, fieldType);
	}

	public SerializableFieldType findSerializableFieldType(Class<?> clazz) {
		for (SerializableFieldType fieldType : mFieldTypes) {
			if (fieldType.canSerialize(clazz)) {
				return fieldType;
			}
		}
		// Null means no serializer; createTable then makes no column for that field and
		// BaseRepository.contentValues leaves it out.
		return null;
	}

	public Logger getLogger() {
		return mLogger;
	}

	public void setLogger(Logger logger) {
		mLogger = logger;
	}

	synchronized EntitySpec getEntitySpec(Class<?> entityClass) {
		EntitySpec spec = mEntitySpecs.get(entityClass);
		if (spec == null) {
			// The table is brought up to date before the spec is cached, so if it fails the class
			// stays uncached and the next call tries again.
			spec = new EntitySpec(entityClass);
			createTable(spec);
			mEntitySpecs.put(entityClass, spec);
		}
		return spec;
	}

	private void createTable(EntitySpec spec) {
		Map<String, String> wanted = new LinkedHashMap<>();
		StringBuilder definition = new StringBuilder();
		for (ColumnSpec column : spec.columns) {
			SerializableFieldType fieldType = findSerializableFieldType(column.typeClass);
			// Checked in the order text, integer, real; a field type outside these three families
			// becomes no column.
			String type = fieldType instanceof SerializableTextFieldType ? "TEXT"
					: fieldType instanceof SerializableIntegerFieldType ? "INTEGER"
					: fieldType instanceof SerializableRealFieldType ? "REAL" : null;
			if (type == null) {
				if (mLogger != null) {
					mLogger.onLogMessage("Unknown columntype: " + column.type + " for column " + column.name);
				}
				continue;
			}
			wanted.put(column.columnName, type);
			definition.append(definition.length() == 0 ? "" : ", ").append(column.columnName).append(" ").append(type);
			if (column.primaryKey) {
				definition.append(column.generate ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			if (!column.defaultValue.isEmpty()) {
				// The default is quoted as an SQL string literal, e.g. 0 becomes '0'.
				definition.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.defaultValue));
			}
		}

		SQLiteDatabase database = getDatabase();
		Map<String, String> existing = new LinkedHashMap<>();
		// table_info gives one row per column, with the name at index 1 and the declared type at
		// index 2; a missing table gives no rows.
		try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + spec.name + ")", null)) {
			while (cursor.moveToNext()) {
				existing.put(cursor.getString(1), cursor.getString(2));
			}
		}
		if (existing.isEmpty()) {
			database.execSQL("CREATE TABLE " + spec.name + " (" + definition + ")");
			return;
		}
		// Map equality ignores order, so reordering fields alone causes no rebuild, while a
		// changed name or type does. Only names and types are compared.
		if (existing.equals(wanted)) {
			return;
		}

		// kept lists the columns present in both schemas, and only those are copied. Data in
		// dropped columns is lost, and new columns take their DEFAULT or null.
		StringBuilder kept = new StringBuilder();
		for (String column : wanted.keySet()) {
			if (existing.containsKey(column)) {
				kept.append(kept.length() == 0 ? "" : ", ").append(column);
			}
		}
		String rebuilt = spec.name + "_rebuilt";
		// Create, copy, drop and rename run in one transaction, so a failure partway leaves the
		// original table as it was.
		database.beginTransaction();
		try {
			database.execSQL("CREATE TABLE " + rebuilt + " (" + definition + ")");
			if (kept.length() > 0) {
				database.execSQL("INSERT INTO " + rebuilt + " (" + kept + ") SELECT " + kept + " FROM " + spec.name);
			}
			database.execSQL("DROP TABLE " + spec.name);
			database.execSQL("ALTER TABLE " + rebuilt + " RENAME TO " + spec.name);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
