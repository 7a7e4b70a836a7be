/*
 * Describes a field that references one row of another entity, together with the field holding
 * that row's id.
 */
package co.selrania.android.orm.spec;

import co.selrania.android.orm.base.LazyEntity;

import java.lang.reflect.Field;

public class ManyToOneSpec {
	/**
	 * The owner's field holding the id of the targetEntity row.
	 */
	public final Field mappedByField;
	public final Class targetEntity;
	public final boolean lazy;
	public final Field field;

	public ManyToOneSpec(Field field, Field mappedByField) {
		field.setAccessible(true);
		mappedByField.setAccessible(true);
		this.field = field;
		this.mappedByField = mappedByField;
		lazy = LazyEntity.class.isAssignableFrom(field.getType());
		// A LazyEntity<Article> field targets Article; any other field targets its own declared
		// type.
		targetEntity = lazy ? OneToManySpec.typeArgument(field) : field.getType();
	}
}
