/*
 * Runtime field annotation marking the key field; generate asks for ids assigned by SQLite instead
 * of by the entity.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The _id column. With generate, an entity added with an id of 0 or null gets the next row id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	boolean generate() default false;
}
