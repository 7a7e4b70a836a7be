/*
 * Base class for intake pages that lets a fragment drive paging in its host; when the fragment is
 * detached or hosted elsewhere, both helpers fall back to false.
 */
package com.briterio.intake

import androidx.annotation.LayoutRes
import com.briterio.base.view.CoreFragment
import com.briterio.intake.view.IntakeActivity

abstract class IntakeFragment : CoreFragment {

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    constructor() : super()

    // Delegates paging to the hosting IntakeActivity, if there is one
    fun moveToNextPage(): Boolean {
        val intakeActivity = (activity as? IntakeActivity)
        intakeActivity?.moveToNextPage()
        // True only when the call reached an IntakeActivity, not whether a next page existed.
        return intakeActivity != null
    }

    fun hasNextPage(): Boolean {
        return (activity as? IntakeActivity)?.hasNextPage() ?: false
    }
}
