/*
 * Converts field values to and from a REAL column's Double.
 */
package co.selrania.android.orm.serializer.core;

public abstract class SerializableRealFieldType<T> implements SerializableFieldType {
	public abstract T deserialize(Double value);

	public abstract Double serialize(Object obj);
}
