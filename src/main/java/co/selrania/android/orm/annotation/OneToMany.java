/*
 * Runtime field annotation declaring a to-many relation; mappedBy names the column on the other
 * side that holds this entity's id.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A List (loaded with the entity) or LazyList (loaded on first use) of the rows whose mappedBy
 * column holds this entity's id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OneToMany {
	String mappedBy();
}
