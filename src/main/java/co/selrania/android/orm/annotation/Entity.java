/*
 * Runtime annotation on entity classes. BaseDatabaseManager.getRepository creates repositoryClass
 * through its constructor that takes a BaseDatabaseManager.
 */
package co.selrania.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class stored in its own table. The table is named after the class unless name is given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
	String name() default "";

	Class<?> repositoryClass();
}
