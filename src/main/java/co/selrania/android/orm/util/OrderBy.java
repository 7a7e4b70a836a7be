/*
 * Renders one column and one direction as an ORDER BY term.
 */
package co.selrania.android.orm.util;

public class OrderBy {
	private final String mColumn;
	private final Order mOrder;

	private OrderBy(String column, Order order) {
		mColumn = column;
		mOrder = order;
	}

	public static OrderBy create(String column, Order order) {
		return new OrderBy(column, order);
	}

	/**
	 * The ORDER BY term, e.g. "priority ASC".
	 */
	@Override
	public String toString() {
		// Uses the constant's name, so Order.DESC on "created" gives "created DESC".
		return mColumn + " " + mOrder.name();
	}
}
