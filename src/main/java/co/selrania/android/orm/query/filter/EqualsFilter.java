/*
 * Matches rows whose column equals the value, written "column = ?".
 */
package co.selrania.android.orm.query.filter;

public class EqualsFilter extends CompareFilter {
	public EqualsFilter(String column, Object value) {
		super(column, "=", value);
	}
}
