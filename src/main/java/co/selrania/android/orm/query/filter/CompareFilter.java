/*
 * Base of the single-value comparison filters; the subclasses only fix the operator.
 */
package co.selrania.android.orm.query.filter;

/**
 * "column operator ?" with the value bound to the placeholder.
 */
public class CompareFilter implements IFilter {
	private final String mColumn;
	private final String mOperator;
	private final Object mValue;

	public CompareFilter(String column, String operator, Object value) {
		mColumn = column;
		mOperator = operator;
		mValue = value;
	}

	@Override
	public String getSelectionString() {
		return mColumn + " " + mOperator + " ?";
	}

	@Override
	public Object[] getValues() {
		// Always one value, even a null one; for example ("age", ">=", 18) yields "age >= ?" with
		// [18].
		return new Object[]{mValue};
	}
}
