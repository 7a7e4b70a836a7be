/*
 * Matches rows whose column is strictly greater than the value.
 */
package co.selrania.android.orm.query.filter;

public class HigherThanFilter extends CompareFilter {
	public HigherThanFilter(String column, Object value) {
		super(column, ">", value);
	}
}
