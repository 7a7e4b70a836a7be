/*
 * The one thing entities share: an id readable as text.
 */
package co.selrania.android.orm.base;

public interface BaseEntity {
	/**
	 * The primary key as text.
	 */
	String getId();
}
