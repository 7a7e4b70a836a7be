package com.briterio.base

/**
 * How a line-up list lays out its items.
 */
sealed class LineupItemStyle {
    data class GridWithHeader(val columnCount: Int) : LineupItemStyle()
    data class Grid(val columnCount: Int) : LineupItemStyle()

    /**
     * Columns of the grid, the span count of its layout manager.
     */
    val totalSpan: Int
        get() = when (this) {
            is GridWithHeader -> columnCount
            is Grid -> columnCount
        }
}
