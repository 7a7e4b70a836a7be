/*
 * Matches rows whose column holds any one of a set of values.
 */
package co.selrania.android.orm.query.filter;

import java.util.Collection;

/**
 * "column IN (?, ...)" with one placeholder per value; no values match no row.
 */
public class InFilter implements IFilter {
	private final String mColumn;
	private final Object[] mValues;

	public InFilter(String column, Collection<?> values) {
		mColumn = column;
		// Copies the values once, so later changes to the collection don't affect this filter.
		mValues = values.toArray();
	}

	@Override
	public String getSelectionString() {
		StringBuilder selection = new StringBuilder(mColumn).append(" IN (");
		for (int i = 0; i < mValues.length; i++) {
			// For example, three values give "id IN (?, ?, ?)".
			selection.append(i == 0 ? "?" : ", ?");
		}
		return selection.append(")").toString();
	}

	@Override
	public Object[] getValues() {
		return mValues;
	}
}
