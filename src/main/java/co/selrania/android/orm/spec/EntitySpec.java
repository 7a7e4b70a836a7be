/*
 * Builds the mapping by walking the entity class and each superclass up to Object. Annotated
 * fields become columns or relations, and annotated methods become lifecycle callbacks. Every list
 * holds a subclass's members before its superclasses' members.
 */
package co.selrania.android.orm.spec;

import co.selrania.android.orm.annotation.Column;
import co.selrania.android.orm.annotation.Entity;
import co.selrania.android.orm.annotation.ManyToOne;
import co.selrania.android.orm.annotation.OneToMany;
import co.selrania.android.orm.annotation.PostLoad;
import co.selrania.android.orm.annotation.PrePersist;
import co.selrania.android.orm.annotation.PreUpdate;
import co.selrania.android.orm.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * How one entity class maps onto its table, read from its annotations.
 */
public class EntitySpec {
	public final String name;
	public final List<ColumnSpec> columns = new ArrayList<>();
	public ColumnSpec primaryKey;
	public final List<OneToManySpec> oneToMany = new ArrayList<>();
	public final List<ManyToOneSpec> manyToOne = new ArrayList<>();
	public final List<Method> postLoads = new ArrayList<>();
	public final List<Method> prePersists = new ArrayList<>();
	public final List<Method> preUpdates = new ArrayList<>();

	public EntitySpec(Class<?> entityClass) {
		Entity entity = entityClass.getAnnotation(Entity.class);
		// An @Entity name only counts when it is non-empty; otherwise the simple class name is
		// used, so class Article maps to "Article".
		name = entity != null && !entity.name().isEmpty() ? entity.name() : entityClass.getSimpleName();

		for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Each annotation check below runs independently, so one field can be both a
				// column and a relation.
				if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(PrimaryKey.class)) {
					ColumnSpec column = new ColumnSpec(field);
					columns.add(column);
					if (column.primaryKey) {
						// Stays null when no field is a primary key; when there are several, the
						// last one scanned wins.
						primaryKey = column;
					}
				}
				OneToMany oneToManyAnnotation = field.getAnnotation(OneToMany.class);
				if (oneToManyAnnotation != null) {
					oneToMany.add(new OneToManySpec(field, oneToManyAnnotation.mappedBy()));
				}
				ManyToOne manyToOneAnnotation = field.getAnnotation(ManyToOne.class);
				if (manyToOneAnnotation != null) {
					try {
						// mappedBy is looked up only among fields declared in the same class c,
						// not inherited ones. A missing field stops the build with an
						// IllegalArgumentException naming the class and the field.
						manyToOne.add(new ManyToOneSpec(field, c.getDeclaredField(manyToOneAnnotation.mappedBy())));
					} catch (NoSuchFieldException e) {
						throw new IllegalArgumentException(c.getName() + " has no field " + manyToOneAnnotation.mappedBy(), e);
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(PostLoad.class)) {
					postLoads.add(method);
				}
				if (method.isAnnotationPresent(PrePersist.class)) {
					prePersists.add(method);
				}
				if (method.isAnnotationPresent(PreUpdate.class)) {
					preUpdates.add(method);
				}
			}
		}
	}
}
