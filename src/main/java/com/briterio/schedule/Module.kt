package com.briterio.schedule

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.schedule.presentation.ScheduleFragment
import com.briterio.schedule.schedulelist.ScheduleListFragment

class Module : IModule {
    companion object {
        const val KEY_DAY_ID = "args.day_id" // Show specific day if available
        const val TYPE_VERTICAL = "vertical"
        //        Type Horizontal is used to open the day-list horizontal pager
//        briterio://schedule/1#horizontal
        const val TYPE_HORIZONTAL = "horizontal"
//        This key helps identifying from where the schedule list is opened.
        const val KEY_ORIGINAL_SCHEDULE_TYPE = "arg.original_schedule_type"
        const val KEY_IS_HORIZONTAL = "args.is_horizontal"
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // Make sure the correct fragment is opened.
        if ("schedule" == uri.host && "list" == uri.fragment) {
            val fragment = ScheduleListFragment()

            val arguments = Bundle()

            //day id
            val day_id = uri.path?.removePrefix("/")
            // isDigitsOnly is true for an empty string, so the isNotEmpty check keeps toInt from
            // throwing on "/" or an empty path. A digit run beyond the int range is left out.
            if (day_id != null && TextUtils.isDigitsOnly(day_id) && day_id.isNotEmpty()) {
                day_id.toIntOrNull()?.let { arguments.putInt(KEY_DAY_ID, it) }
            }

            //show back button
            val showBackButton = uri.getQueryParameter("CoreFragment.ShowBackButton")
            // toBoolean maps any value other than "true" (ignoring case) to false.
            if (showBackButton != null) arguments.putBoolean("CoreFragment.ShowBackButton", showBackButton.toBoolean())

            //schedule type
            val originalScheduleType = uri.getQueryParameter(KEY_ORIGINAL_SCHEDULE_TYPE)
            if (originalScheduleType != null) arguments.putString(KEY_ORIGINAL_SCHEDULE_TYPE, originalScheduleType)



            // Remaining query parameters are copied after the explicit keys and may overwrite
            // them.
            arguments.loadUriQueryParams(uri)

            fragment.arguments = arguments
            return fragment

        } else if ("schedule" == uri.host)
        {
            val fragment = ScheduleFragment()

            val arguments = Bundle()

            //day id
            val day_id = uri.path?.removePrefix("/")
            if (day_id != null && TextUtils.isDigitsOnly(day_id) && day_id.isNotEmpty()) {
                day_id.toIntOrNull()?.let { arguments.putInt(KEY_DAY_ID, it) }
            }

            //show back button
            val showBackButton = uri.getQueryParameter("CoreFragment.ShowBackButton")
            if (showBackButton != null) arguments.putBoolean("CoreFragment.ShowBackButton", showBackButton.toBoolean())

            arguments.loadUriQueryParams(uri)

            arguments.putBoolean(KEY_IS_HORIZONTAL, TYPE_HORIZONTAL == uri.fragment )


            fragment.arguments = arguments
            return fragment
        }
        // URIs with any other host fall back to the default IModule handling.
        return super.open(context, uri, options)
    }
}
