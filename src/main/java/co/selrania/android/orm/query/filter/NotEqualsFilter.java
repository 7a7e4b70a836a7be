/*
 * Matches rows whose column differs from the value, written "column != ?".
 */
package co.selrania.android.orm.query.filter;

public class NotEqualsFilter extends CompareFilter {
	public NotEqualsFilter(String column, Object value) {
		super(column, "!=", value);
	}
}
