/*
 * Compares dotted version strings by their first three numeric parts (major, minor, patch) and
 * uses that comparison to check the running app's version name against optional lower and upper
 * bounds.
 */
package com.briterio.base.util

import android.content.Context

/**
 * Helper to compare 2 versions.
 */
object VersionComparator {

    /**
     * True when currentVersion is at least requiredVersion; for example, "2.5" against "2.4.9"
     * fails at the minor part (5 > 4), and equal versions pass.
     */
    fun isRequirementMet(requiredVersion: String, currentVersion: String): Boolean {
        val required = requiredVersion
            .split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val current = currentVersion
            .split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // A version with only one part, such as "3", is not compared at all and counts as met.
        if (required.size < 2 || current.size < 2) return true

        val requiredNumbers = IntArray(3)
        val currentNumbers = IntArray(3)

        // Convert required and current versions into a list of integer, ignoring dots
        for (i in 0 until minOf(required.size, requiredNumbers.size)) {
            // A part that is not a plain number counts as 0, so "1.2.3-beta" reads as 1.2.0; parts
            // after the third are ignored.
            requiredNumbers[i] = required[i].toIntOrNull() ?: 0
        }
        if (required.size == 2) {
            requiredNumbers[2] = 0
        }

        for (i in 0 until minOf(current.size, currentNumbers.size)) {
            currentNumbers[i] = current[i].toIntOrNull() ?: 0
        }
        if (current.size == 2) {
            currentNumbers[2] = 0
        }

        // Compare major versions
        if (requiredNumbers[0] > currentNumbers[0]) return false
        if (requiredNumbers[0] < currentNumbers[0]) return true

        // Compare minor versions
        if (requiredNumbers[1] > currentNumbers[1]) return false
        if (requiredNumbers[1] < currentNumbers[1]) return true

        // Compare patch versions
        return requiredNumbers[2] <= currentNumbers[2]
    }

    fun isAppVersionSupported(context: Context, minVersion: String?, maxVersion: String?): Boolean {
        val appVersion: String
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A missing package info or a null versionName throws here, and the method then treats
            // the app as unsupported.
            appVersion = pInfo.versionName!!
        } catch (_: Exception) {
            return false
        }

        // The upper bound swaps the arguments, making maxVersion the "current" side, so both
        // bounds are inclusive; with max "2.0", app "2.0.1" fails because patch 1 > 0.
        return (minVersion == null || isRequirementMet(minVersion, appVersion)) &&
                (maxVersion == null || isRequirementMet(appVersion, maxVersion))
    }

}
