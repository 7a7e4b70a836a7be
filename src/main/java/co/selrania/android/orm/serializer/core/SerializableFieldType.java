/*
 * Lets a converter be chosen by asking which field class it handles.
 */
package co.selrania.android.orm.serializer.core;

/**
 * Stores the values of one field type in a TEXT, INTEGER or REAL column, by the subclass it
 * extends.
 */
public interface SerializableFieldType {
	boolean canSerialize(Class<?> clazz);
}
