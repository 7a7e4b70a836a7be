/*
 * Supplies the built-in converters between Java field values and SQLite column values. Each one
 * accepts exactly its own wrapper class and matching primitive, so no two of them claim the same
 * field type.
 */
package co.selrania.android.orm.serializer.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Strings as TEXT; int, long and boolean (0 or 1) as INTEGER; float and double as REAL.
 */
public final class BasicFieldTypes {

	public static List<SerializableFieldType> create() {
		// Returns a fresh mutable list on each call, so callers can append types such as
		// ISO8601Date.Serializer without affecting other callers.
		return new ArrayList<>(Arrays.asList(new Text(), new Int(), new LongInt(), new Bool(), new FloatReal(), new DoubleReal()));
	}

	static class Text extends SerializableTextFieldType<String> {
		public boolean canSerialize(Class<?> c) { return c == String.class; }
		public String deserialize(String value) { return value; }
		public String serialize(Object obj) { return (String) obj; }
	}

	static class Int extends SerializableIntegerFieldType<Integer> {
		public boolean canSerialize(Class<?> c) { return c == int.class || c == Integer.class; }
		/**
		 * intValue keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
		 */
		public Integer deserialize(Long value) { return value.intValue(); }
		public Long serialize(Object obj) { return ((Number) obj).longValue(); }
	}

	static class LongInt extends SerializableIntegerFieldType<Long> {
		public boolean canSerialize(Class<?> c) { return c == long.class || c == Long.class; }
		public Long deserialize(Long value) { return value; }
		public Long serialize(Object obj) { return ((Number) obj).longValue(); }
	}

	static class Bool extends SerializableIntegerFieldType<Boolean> {
		public boolean canSerialize(Class<?> c) { return c == boolean.class || c == Boolean.class; }
		/**
		 * Any nonzero value reads as true; for example, 2 gives true.
		 */
		public Boolean deserialize(Long value) { return value != 0; }
		public Long serialize(Object obj) { return (Boolean) obj ? 1L : 0L; }
	}

	static class FloatReal extends SerializableRealFieldType<Float> {
		public boolean canSerialize(Class<?> c) { return c == float.class || c == Float.class; }
		/**
		 * Narrowing to float keeps only about 7 significant digits.
		 */
		public Float deserialize(Double value) { return value.floatValue(); }
		/**
		 * Widening a float is exact but exposes its binary value, so 0.1f is stored as
		 * 0.10000000149011612.
		 */
		public Double serialize(Object obj) { return ((Number) obj).doubleValue(); }
	}

	static class DoubleReal extends SerializableRealFieldType<Double> {
		public boolean canSerialize(Class<?> c) { return c == double.class || c == Double.class; }
		public Double deserialize(Double value) { return value; }
		public Double serialize(Object obj) { return ((Number) obj).doubleValue(); }
	}
}
