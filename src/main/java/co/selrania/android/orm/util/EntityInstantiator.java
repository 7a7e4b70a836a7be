/*
 * Builds an entity from the current row of a cursor, guided by an EntitySpec that lists its
 * columns, relations and post-load methods. fromCursor creates the instance and copies each column
 * value through loadColumnIntoObject. It then fills one-to-many and many-to-one fields, either
 * eagerly through the target repository or with lazy placeholders, and finally runs the post-load
 * methods. Relations are filled after columns because each many-to-one lookup reads its key from a
 * field that the column pass sets. Most reflection failures are logged through the manager's
 * optional logger and skipped.
 */
package co.selrania.android.orm.util;

import android.database.Cursor;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseEntity;
import co.selrania.android.orm.base.BaseRepository;
import co.selrania.android.orm.base.LazyEntity;
import co.selrania.android.orm.base.LazyList;
import co.selrania.android.orm.logging.Logger;
import co.selrania.android.orm.serializer.core.SerializableFieldType;
import co.selrania.android.orm.serializer.core.SerializableIntegerFieldType;
import co.selrania.android.orm.serializer.core.SerializableRealFieldType;
import co.selrania.android.orm.serializer.core.SerializableTextFieldType;
import co.selrania.android.orm.spec.ColumnSpec;
import co.selrania.android.orm.spec.EntitySpec;
import co.selrania.android.orm.spec.ManyToOneSpec;
import co.selrania.android.orm.spec.OneToManySpec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class EntityInstantiator {
	
	/**
	 * Declared as Object so that passing it to Method.invoke's varargs sends one null argument
	 * rather than a null argument array.
	 */
	public final static Object nullObject = null;
	
	public static <T extends BaseEntity> T fromCursor(
			BaseDatabaseManager databaseManager, 
			EntitySpec spec, Cursor cursor, Class<T> clazz) {
		BaseEntity object = null;

		// Needs an accessible no-argument constructor. An instantiation failure is logged and
		// rethrown, while an access failure is only logged and leads to the null return below.
		try {
			object = clazz.newInstance();
		} catch (InstantiationException e) {
			Logger logger = databaseManager.getLogger();
			if(logger != null) {
				logger.onLogThrowable(e);
			}
			throw new RuntimeException(e.getMessage());
		} catch (IllegalAccessException e) {
			Logger logger = databaseManager.getLogger();
			if(logger != null) {
				logger.onLogThrowable(e);
			}
		}
		
		if(object == null) {
			return null;
		}

		for (ColumnSpec column : spec.columns) {
			loadColumnIntoObject(object, databaseManager, cursor, column);
		}
		
		for(OneToManySpec oneToMany : spec.oneToMany) {
			try {
				// A lazy relation gets a LazyList keyed by this entity's id; an eager one loads
				// every matching row now.
				if(oneToMany.lazy) {
					oneToMany.field.set(object, new LazyList(databaseManager, oneToMany, object.getId()));
				} else {
					HashMap<String, Object> equalityMap = new HashMap<String, Object>();
					equalityMap.put(oneToMany.mappedBy, object.getId());
					BaseRepository repository = databaseManager.getRepository(oneToMany.targetEntity);
					oneToMany.field.set(object, repository.findBy(equalityMap));
				}
			} catch (IllegalAccessException e) {
				Logger logger = databaseManager.getLogger();
				if(logger != null) {
					logger.onLogThrowable(e);
				}
			}
		}

		for(ManyToOneSpec manyToOne : spec.manyToOne) {
			try {
				// Reads the foreign key from a field already filled by the column pass; a null key
				// leaves the relation field untouched. String.valueOf turns a numeric key such as
				// 42 into "42" for the lookup.
				Object mappedValue = manyToOne.mappedByField.get(object);
				if(mappedValue == null) {
					continue;
				}
				String value = String.valueOf(mappedValue);

				if(manyToOne.lazy) {
					manyToOne.field.set(object, new LazyEntity(databaseManager, manyToOne, value));
				} else {
					BaseRepository repository = databaseManager.getRepository(manyToOne.targetEntity);
					manyToOne.field.set(object, repository.findById(value));
				}
			} catch (IllegalAccessException e) {}
		}

		if (spec.postLoads != null) {
			// Post-load methods run last so they see both columns and relations; an exception from
			// one is ignored and the rest still run.
			for (Method m: spec.postLoads) {
				try {
					m.invoke(object);
				} catch (Exception e) {}
			}
		}

		return (T) object;
	}
	
	private static void loadColumnIntoObject(BaseEntity object, BaseDatabaseManager databaseManager, Cursor cursor, ColumnSpec column) {
		// The resolved index is cached in the shared ColumnSpec and reused for later rows and
		// cursors, which assumes every cursor used with this spec puts the column at the same
		// position. A column absent from the cursor stays at -1 and is looked up again on the next
		// call.
		if(column.cursorIndex == -1) {
			column.cursorIndex = cursor.getColumnIndex(column.columnName);
		}
		
		// column does not exists
		if(column.cursorIndex == -1) {
			return;
		}
		
		try {
			SerializableFieldType databaseType = databaseManager.findSerializableFieldType(column.typeClass);
			
			// no databasetype found for this column
			if(databaseType == null) {
				Logger logger = databaseManager.getLogger();
				if (logger != null) {
					logger.onLogMessage("Unknown columntype: " + column.type + " for column " + column.name);
				}
				return;
			}
			
			// SQL NULL becomes null whatever the field type; a primitive field rejects null with
			// IllegalArgumentException, which is caught and logged below.
			if(cursor.isNull(column.cursorIndex)) {
				if (column.setter != null) {
					column.setter.invoke(object, nullObject);
				} else {
					column.field.set(object, null);
				}
				return;
			}
			
		    // The serializer's class decides how the raw value is read: text as String, integer as
		    // long, real as double. Each branch prefers the setter over direct field access, and a
		    // serializer matching none of the three leaves the field unchanged.
		    if (SerializableTextFieldType.class.isAssignableFrom(databaseType.getClass()))
		    {
		    	SerializableTextFieldType text = (SerializableTextFieldType) databaseType;
		    	String serialized = cursor.getString(column.cursorIndex);
		    	
		    	if (column.setter != null) {
		    		column.setter.invoke(object, text.deserialize(serialized));
		    	} else {
		    		column.field.set(object, text.deserialize(serialized));
		    	}
		    	return;
			}
			
			if (SerializableIntegerFieldType.class.isAssignableFrom(databaseType.getClass()))
		    {
				SerializableIntegerFieldType integer = (SerializableIntegerFieldType) databaseType;
				Long serialized = cursor.getLong(column.cursorIndex);
				
				if (column.setter != null) {
					column.setter.invoke(object, integer.deserialize(serialized));
				} else {
		    		column.field.set(object, integer.deserialize(serialized));
		    	}
				return;
		    }
			
			if (SerializableRealFieldType.class.isAssignableFrom(databaseType.getClass())) {
				SerializableRealFieldType real = (SerializableRealFieldType) databaseType;
				Double serialized = cursor.getDouble(column.cursorIndex);
				
				if (column.setter != null) {
					column.setter.invoke(object, real.deserialize(serialized));
				} else {
					column.field.set(object, real.deserialize(serialized));
				}
			}

			
		} catch (InvocationTargetException e) {
			// Failures from a setter, a mismatched value type or access are logged only, so the
			// caller still loads the remaining columns.
			Logger logger = databaseManager.getLogger();
			if(logger != null) {
				logger.onLogThrowable(e);
			}
		} catch (IllegalArgumentException e) {
			Logger logger = databaseManager.getLogger();
			if(logger != null) {
				logger.onLogThrowable(e);
			}
		} catch (IllegalAccessException e) {
			Logger logger = databaseManager.getLogger();
			if(logger != null) {
				logger.onLogThrowable(e);
			}
		}
	}
}
