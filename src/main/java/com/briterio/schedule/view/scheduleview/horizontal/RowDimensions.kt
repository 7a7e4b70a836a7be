package com.briterio.schedule.view.scheduleview.horizontal

/**
 * The vertical extent of one stage row of the horizontal schedule: the row starts at [startY] with
 * the stage title, then the performances, then the stage hosts.
 */
data class RowDimensions(
    val startY: Float,
    val contentHeight: Float,
    val stageTitleHeight: Float,
    val stageHostHeight: Float
)
