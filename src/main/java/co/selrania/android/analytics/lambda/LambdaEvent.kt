/*
 * Holds one tracked event as it is queued, cached as JSON and posted.
 */
package co.selrania.android.analytics.lambda

data class LambdaEvent(val name: String?,
                       val type: String?,
                       val timestamp: String?,
                       val properties: Map<String, Any?>)
