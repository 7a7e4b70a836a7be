/*
 * Turns "stages" deep-link URIs into the matching screen fragment. A single path segment opens one
 * stage's detail, a second segment of "lineup" opens that stage's performers, and any other stages
 * URI opens the stage list. URIs with other hosts go to the IModule default.
 */
package com.briterio.stages

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.stages.performances.view.StagePerformersListFragment
import com.briterio.stages.view.StagesDetailFragment
import com.briterio.stages.view.StagesFragment

class Module : IModule
{
    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if ("stages" == uri.host && uri.pathSegments.size == 1) {
            val fragment = StagesDetailFragment().apply {
                stageId = uri.path?.removePrefix("/")
            }
            uri.getQueryParameter("nav_title")?.let { fragment.arguments?.putString("nav_title", it) }
            // Only the exact text "true" or "false" parses; any other value, such as "1", stores
            // false. Both options are stored only if the fragment already holds an arguments
            // bundle.
            uri.getQueryParameter("use_external_id")?.let { fragment.arguments?.putBoolean("use_external_id", it.toBooleanStrictOrNull() ?: false) }
            return fragment
        } else if ("stages" == uri.host && uri.pathSegments.size == 2 && uri.pathSegments[1] == "lineup") {
            // For stages/42/lineup, the first segment "42" is the stage id.
            val fragment = StagePerformersListFragment.forStage(uri.pathSegments[0])
            uri.getQueryParameter("nav_title")?.let { fragment.arguments?.putString("nav_title", it) }
            uri.getQueryParameter("use_external_id")?.let { fragment.arguments?.putBoolean("use_external_id", it.toBooleanStrictOrNull() ?: false) }
            return fragment
        } else if ("stages" == uri.host) {
            // The caller's options bundle is reused when given, so the URI's query params are
            // written into it.
            var bundle = options ?: Bundle()
            bundle.loadUriQueryParams(uri)
            val fragment = StagesFragment().apply {
                arguments = bundle
            }
            return fragment
        }

        return super.open(context, uri, options)
    }
}
