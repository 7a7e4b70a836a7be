/*
 * Used as the version element of Column, with an empty defaultValue unless one is given.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a column added to an existing table: when the table is rebuilt, rows stored before the
 * column existed take defaultValue.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Version {
	String defaultValue() default "";
}
