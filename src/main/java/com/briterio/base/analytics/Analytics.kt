/*
 * Holds one shared analytics instance, lazily built from an environment that must be assigned
 * before first access.
 */
package com.briterio.base.analytics

object Analytics {
	lateinit var analyticsEnvironment: BriterioAnalyticsEnvironment

	/**
	 * Built once on first access, so reassigning the environment afterwards does not change it.
	 */
	val analytics: BriterioAnalytics by lazy { BriterioAnalytics(analyticsEnvironment) }

	@JvmName("analyticsInstance") fun getAnalytics() = analytics

	@JvmName("analyticsEnvironmentInstance") fun getAnalyticsEnvironment() = analyticsEnvironment
}
