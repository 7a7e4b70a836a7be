/*
 * Runtime field annotation linking an entity field to another entity through an id kept in the
 * field that mappedBy names.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The entity (or LazyEntity) whose id is held by this entity's field named mappedBy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ManyToOne {
	String mappedBy();
}
