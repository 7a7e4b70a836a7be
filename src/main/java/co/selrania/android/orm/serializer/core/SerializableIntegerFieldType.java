/*
 * Converts field values to and from an INTEGER column's Long.
 */
package co.selrania.android.orm.serializer.core;

public abstract class SerializableIntegerFieldType<T> implements SerializableFieldType {
	public abstract T deserialize(Long value);

	public abstract Long serialize(Object obj);
}
