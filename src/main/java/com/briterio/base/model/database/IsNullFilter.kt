/*
 * Filter that selects rows whose given column is NULL: the column name plus " IS NULL", with no
 * placeholders, hence null values.
 */
package com.briterio.base.model.database

import co.selrania.android.orm.query.filter.IFilter

class IsNullFilter(private val mColumnName: String) : IFilter {

    override fun getSelectionString(): String? {
        val selection = StringBuilder()
        selection.append(mColumnName)
                .append(" IS NULL")
        return selection.toString()
    }

    override fun getValues(): Array<Any>? {
        return null
    }
}
