/*
 * Holds the lineup and explore grid styles, with a headed two-column lineup by default.
 */
package com.briterio.base

data class Configuration(
    val lineupStyle: LineupItemStyle = LineupItemStyle.GridWithHeader(2),
    val exploreLineupStyle: LineupItemStyle = LineupItemStyle.Grid(2)
)
