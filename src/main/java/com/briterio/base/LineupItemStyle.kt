/*
 * Closed set of grid styles that give span sizes to a grid layout manager. Every item takes one
 * column, so GridWithHeader(3) means a span count of 3, a first cell of 3 and items of 1.
 */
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

    /**
     * Columns of the first cell: a grid with a header opens with one cell across the whole row.
     */
    val headerSpan: Int
        get() = if (this is GridWithHeader) columnCount else 1

    val itemSpan: Int
        get() = 1
}
