/*
 * Shared contract that lets AndFilter combine any filters, including nested ones.
 */
package co.selrania.android.orm.query.filter;

/**
 * A WHERE clause with ? placeholders, and the values bound to them in order (null for none).
 */
public interface IFilter {
	String getSelectionString();

	Object[] getValues();
}
