/*
 * Joins several filters into one conjunction, wrapping each clause in parentheses so that an inner
 * OR cannot bind across the AND.
 */
package co.selrania.android.orm.query.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All filters must hold: "(a) AND (b) ...", with their values in the same order; null filters are
 * left out.
 */
public class AndFilter implements IFilter {
	private final IFilter[] mFilters;

	public AndFilter(IFilter... filters) {
		mFilters = filters;
	}

	@Override
	public String getSelectionString() {
		StringBuilder selection = new StringBuilder();
		for (IFilter filter : mFilters) {
			if (filter == null) continue;
			// The first kept filter opens with "(" alone, so selections "a = ?" and "b > ?" give
			// "(a = ?) AND (b > ?)". With no kept filters the result is empty.
			selection.append(selection.length() == 0 ? "(" : " AND (").append(filter.getSelectionString()).append(")");
		}
		return selection.toString();
	}

	@Override
	public Object[] getValues() {
		List<Object> values = new ArrayList<>();
		for (IFilter filter : mFilters) {
			if (filter != null && filter.getValues() != null) {
				values.addAll(Arrays.asList(filter.getValues()));
			}
		}
		return values.toArray();
	}
}
