package com.briterio.base.view

import com.briterio.edition.model.database.entity.EditionDate

/**
 * An edition day as an entry of the day selector.
 */
data class EditionDateEntry(val date: EditionDate)
