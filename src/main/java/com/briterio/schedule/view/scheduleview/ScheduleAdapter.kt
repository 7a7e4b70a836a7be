/*
 * Feeds a schedule RecyclerView one flat list of performances, then stage hosts, then stages. Each
 * block is as long as its list, or empty when that list is null. getItemViewType and
 * onBindViewHolder both map a position back to its block by subtracting the sizes of the blocks
 * before it, so all three list sizes take part in every lookup. Each bound view receives a start
 * time, an end time and a category index taken from stageIndexes, where -1 marks an entry with no
 * known stage.
 */
package com.briterio.schedule.view.scheduleview

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.schedule.R
import com.briterio.schedule.view.PerformanceView
import com.briterio.schedule.view.StageView
import com.briterio.stagehosts.entity.StageHost
import kotlin.math.max
import kotlin.math.min

class ScheduleAdapter(private val isHorizontal: Boolean,
                      private val stageIndexes: Map<Int, Int>,
                      private val stageColors: Map<Int, Int>,
                      private val date: EditionDate?,
                      private val performances: List<Performance>?,
                      private val stages: List<Stage>?,
                      private val stageHosts: List<StageHost>?,
                      private val timeWindow: Pair<Long, Long>?) : RecyclerView.Adapter<MyViewHolder>()
{
    init
    {
        // Stable ids come from performance ids; stage hosts and stages get negative ids derived
        // from their position, and null performances fall back to the default id.
        setHasStableIds(true)
    }

    companion object
    {
        private const val TYPE_PERFORMANCE = 1
        private const val TYPE_STAGEHOST = 2
        private const val TYPE_STAGE = 3
    }

    /**
     * Performance positions use the performance id. Every later position p maps to -(p + 2), which
     * is -2 or lower and so never equals RecyclerView.NO_ID (-1). For example, with three
     * performances, position 3 gets -5.
     */
    override fun getItemId(position: Int): Long
    {
        return if (performances != null && performances.size > position)
        {
            performances[position]?.id?.toLong() ?: super.getItemId(position)
        }
        else
        {
            -(position.toLong() + 2L)
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        // Example with two performances, one stage host and three stages: positions 0 and 1 are
        // performances, 2 is the host, and 3 to 5 are stages. The elvis operator binds tighter
        // than <, so a null list counts as size 0.
        return when
        {
            position < performances?.size ?: 0                              -> TYPE_PERFORMANCE
            position - (performances?.size ?: 0) < stageHosts?.size ?: 0    -> TYPE_STAGEHOST
            else                                                            -> TYPE_STAGE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder
    {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType)
        {
            // Only performances have a vertical layout; hosts and stages use horizontal layouts in
            // both orientations.
            TYPE_PERFORMANCE    ->
            {
                if (isHorizontal) MyViewHolder(inflater.inflate(R.layout.schedule_view_performance_horizontal, viewGroup, false))
                else MyViewHolder(inflater.inflate(R.layout.schedule_view_performance_vertical, viewGroup, false))
            }

            TYPE_STAGEHOST      ->
            {
                MyViewHolder(inflater.inflate(R.layout.schedule_view_stagehost_horizontal, viewGroup, false))
            }

            TYPE_STAGE          ->
            {
                MyViewHolder(inflater.inflate(R.layout.schedule_view_stage_horizontal, viewGroup, false))
            }

            else                -> throw Exception("Invalid viewtype: $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int)
    {
        val type = getItemViewType(position)
        // A performance is bound only when the date is known; without a date its view receives no
        // values in this call.
        if (type == TYPE_PERFORMANCE && performances != null && date != null)
        {
            performances[position]?.let { performance ->
                with(viewHolder.itemView as PerformanceView) {
                    startTime = performance.startMillis
                    this.endTime = performance.endMillis
                    visibility = View.VISIBLE
                    if (performance.stage_id != null)
                    {
                        // A stage id missing from stageIndexes makes the view invisible but keeps
                        // its space, while a null stage id leaves it visible. In both cases bind
                        // is skipped and categoryIndex ends up as -1.
                        val stageIndex = stageIndexes[performance.stage_id!!.toInt()]

                        if (stageIndex != null)
                        {
                            visibility = View.VISIBLE
                            categoryIndex = stageIndex

                            val stageColor = stageColors[performance.stage_id!!.toInt()]
                            // A stage with no entry in stageColors is bound with colour 0.
                            bind(performance, stageColor ?: 0, date, isHorizontal)
                            // Because let and with are inline, this return leaves onBindViewHolder
                            // itself, so the categoryIndex = -1 line below is skipped.
                            return
                        }
                        else visibility = View.INVISIBLE
                    }

                    categoryIndex = -1
                }
            }
        }
        else if (type == TYPE_STAGEHOST && stageHosts != null)
        {
            // Host positions are offset by the performance count; with two performances, position
            // 2 reads stageHosts[0].
            stageHosts[position - (performances?.size ?: 0)]?.let { stageHost ->
                with(viewHolder.itemView as StageHostView) {
                    bind(stageHost)
                    // A stage id that is null or not an integer becomes -1. The category index is
                    // -1 whenever the lookup finds no entry.
                    val stageIdInt = stageHost.stage_id?.toIntOrNull() ?: -1
                    categoryIndex = stageIndexes[stageIdInt] ?: -1
                    // Clamps the host's time span to the time window. Without a window the end
                    // stays the host's own end.
                    startTime = max(stageHost.startMillis, timeWindow?.first ?: 0L)
                    endTime = min(stageHost.endMillis, timeWindow?.second ?: Long.MAX_VALUE)
                }
            }
        }
        else if (type == TYPE_STAGE && stages != null)
        {
            // Stage positions skip both earlier blocks; with two performances and one host,
            // position 3 reads stages[0].
            stages[position - (performances?.size ?: 0) - (stageHosts?.size ?: 0)]?.let { stage ->
                val stageIndex = stageIndexes[stage.id]
                with(viewHolder.itemView as StageView) {
                    categoryIndex = stageIndex ?: -1
                    // A stage spans the whole time window; without a window, both its start and
                    // end are 0.
                    startTime = timeWindow?.first ?: 0L
                    endTime = timeWindow?.second ?: 0L
                    bind(stage)
                }
            }
        }
    }

    override fun getItemCount(): Int
    {
        return (performances?.size ?: 0) + (stageHosts?.size ?: 0) + (stages?.size ?: 0)
    }
}
