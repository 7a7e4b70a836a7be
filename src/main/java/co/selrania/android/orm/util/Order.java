/*
 * Sort direction; its constant name is written as is into ORDER BY terms.
 */
package co.selrania.android.orm.util;

public enum Order {
	ASC,
	DESC
}
