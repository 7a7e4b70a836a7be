/*
 * Runtime annotation on entity fields that names their stored column and, through version, gives
 * the default for rows older than the column.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A stored field. The column takes the field's name unless name is given; a primary key column is
 * always _id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name() default "";

	Version version() default @Version;
}
