/*
 * Reads one annotated field's mapping by reflection: its Java types, its SQL column name and its
 * primary key flags.
 */
package co.selrania.android.orm.spec;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ColumnSpec {
	public static final String PRIMARY_KEY = "_id";

	/**
	 * Index of the column in the cursors read so far; -1 until looked up.
	 */
	public int cursorIndex = -1;
	public final String name;
	public final String columnName;
	/**
	 * Keeps generic arguments, such as List<String>, while typeClass holds only the erased class
	 * List.
	 */
	public final Type type;
	public final Class<?> typeClass;
	/**
	 * Always null: columns are written straight into their field.
	 */
	public Method setter;
	public final Field field;
	public final boolean primaryKey;
	public final boolean generate;
	/**
	 * The @Version default for rows stored before this column existed; empty for none.
	 */
	public final String defaultValue;

	public ColumnSpec(Field field) {
		Column column = field.getAnnotation(Column.class);
		PrimaryKey key = field.getAnnotation(PrimaryKey.class);
		// Lets private fields be read and written through field; without this, that access throws
		// IllegalAccessException.
		field.setAccessible(true);
		this.field = field;
		name = field.getName();
		type = field.getGenericType();
		typeClass = field.getType();
		primaryKey = key != null;
		generate = key != null && key.generate();
		// A primary key always maps to "_id" and ignores any @Column name. Otherwise a non-empty
		// @Column name wins over the field name.
		if (primaryKey) {
			columnName = PRIMARY_KEY;
		} else if (column != null && !column.name().isEmpty()) {
			columnName = column.name();
		} else {
			columnName = name;
		}
		defaultValue = column == null ? "" : column.version().defaultValue();
	}
}
