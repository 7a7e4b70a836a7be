/*
 * Matches rows whose column is strictly less than the value.
 */
package co.selrania.android.orm.query.filter;

public class LowerThanFilter extends CompareFilter {
	public LowerThanFilter(String column, Object value) {
		super(column, "<", value);
	}
}
