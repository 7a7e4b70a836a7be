/*
 * Converts field values to and from a TEXT column's String.
 */
package co.selrania.android.orm.serializer.core;

public abstract class SerializableTextFieldType<T> implements SerializableFieldType {
	public abstract T deserialize(String value);

	public abstract String serialize(Object obj);
}
