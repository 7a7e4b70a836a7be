/*
 * Describes a field holding the rows of another entity that point back to the owner.
 */
package co.selrania.android.orm.spec;

import co.selrania.android.orm.base.LazyList;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public class OneToManySpec {
	/**
	 * The column of targetEntity holding the owner's id.
	 */
	public final String mappedBy;
	public final Class targetEntity;
	public final boolean lazy;
	public final Field field;

	public OneToManySpec(Field field, String mappedBy) {
		field.setAccessible(true);
		this.field = field;
		this.mappedBy = mappedBy;
		targetEntity = typeArgument(field);
		// Only LazyList or its subclasses count as lazy.
		lazy = LazyList.class.isAssignableFrom(field.getType());
	}

	/**
	 * X of a field typed List&lt;X&gt;, LazyList&lt;X&gt; or LazyEntity&lt;X&gt;.
	 */
	static Class typeArgument(Field field) {
		Type type = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
		if (type instanceof WildcardType) {
			// Unwraps List<? extends X> to X. A raw field type, or a type argument that is
			// parameterized or a type variable, fails the casts with ClassCastException.
			type = ((WildcardType) type).getUpperBounds()[0];
		}
		return (Class) type;
	}
}
